/*
 * Startup task that initializes the ApiManager singleton with the application and the current
 * debug flag. It returns true from callCreateOnMainThread and false from waitOnMainThread.
 */
package app.init;

import android.app.Application;

import com.elbevik.app.klxt.student.common.CommonConfig;

import api2.ApiManager;
import startup.StartupTask;

public class UserSessionInitTask extends StartupTask {
    public final Application application;

    public UserSessionInitTask(Application app) {
        this.application = app;
    }

    @Override
    public void create() {
        ApiManager.getInstance().init(this.application, CommonConfig.isDebugEnv());
    }

    @Override
    public boolean callCreateOnMainThread() {
        return true;
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
