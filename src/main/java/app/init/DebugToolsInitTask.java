package app.init;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.CommonConfig;

import startup.StartupTask;

public class DebugToolsInitTask extends StartupTask {
    public final Application application;

    public DebugToolsInitTask(Application app) {
        this.application = app;
    }

    @Override
    public void create() {
        // debug 模式才开启
        if (CommonConfig.isDebugEnv()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // This call runs in every build. Only the log and debug switches above are limited to
        // debug.
        ARouter.init(this.application);
    }

    @Override
    public boolean callCreateOnMainThread() {
        // Reports that create() is to be called on the main thread, without making the main thread
        // wait.
        return true;
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
