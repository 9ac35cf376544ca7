/*
 * Startup task that sets up Bugly crash reporting for the application outside the debug
 * environment and does nothing in debug.
 */
package app.init;

import android.app.Application;

import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import startup.StartupTask;

public class CrashReportInitTask extends StartupTask {
    public final Application application;

    public CrashReportInitTask(Application app) {
        this.application = app;
    }

    @Override
    public List<Class<? extends StartupTask>> dependencies() {
        return super.dependencies();
    }

    @Override
    public void create() {
        // 初始化 Bugly
        if (!CommonConfig.isDebugEnv()) {
            // This block runs only when isDebugEnv() is false, so both this call and the debug
            // flag passed to initCrashReport receive false.
            CrashReport.setIsDevelopmentDevice(application, CommonConfig.isDebugEnv());
            CrashReport.UserStrategy userStrategy =
                    new CrashReport.UserStrategy(application);
            // The app id is read from the bugly_appid string resource.
            CrashReport.initCrashReport(application,
                    application.getString(R.string.bugly_appid),
                    CommonConfig.isDebugEnv(),
                    userStrategy);
        }
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
