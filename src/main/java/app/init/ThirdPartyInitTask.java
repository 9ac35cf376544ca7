/*
 * Startup task whose create passes the application to TaskManagerHolder.init, and which returns
 * false from waitOnMainThread.
 */
package app.init;

import android.app.Application;

import startup.StartupTask;
import app.log2.TaskManagerHolder;

public class ThirdPartyInitTask extends StartupTask {
    public final Application application;

    public ThirdPartyInitTask(Application app) {
        this.application = app;
    }

    @Override
    public void create() {
        TaskManagerHolder.init(this.application);
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
