package app.init;

import android.app.Application;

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
            m.a_2.q();
            m.a_2.p();
        }
        // This call runs in every build. Only q and p above are limited to debug.
        m.a_2.j(this.application);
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
