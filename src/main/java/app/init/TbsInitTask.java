/*
 * Startup task whose create hands the application to TbsX5Manager.initTBS, and which returns false
 * from waitOnMainThread.
 */
package app.init;

import android.app.Application;

import com.elbevik.app.klxt.student.common.widget.tbsx5.TbsX5Manager;

import startup.StartupTask;

public class TbsInitTask extends StartupTask {
    public final Application application;

    public TbsInitTask(Application app) {
        this.application = app;
    }

    @Override
    public void create() {
        TbsX5Manager.initTBS(this.application);
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
