/*
 * Startup task whose create initializes the VideoCompressor singleton's SDK with the application,
 * and which returns false from waitOnMainThread.
 */
package app.init;

import android.app.Application;

import startup.StartupTask;
import video.compress.VideoCompressor;

public class ConfigInitTask extends StartupTask {
    public final Application application;

    public ConfigInitTask(Application app) {
        this.application = app;
    }

    @Override
    public void create() {
        VideoCompressor.getInstance().initSdk(this.application);
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
