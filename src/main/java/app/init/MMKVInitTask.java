/*
 * Startup task that calls MMKV.initialize with the application, which MMKV needs before any
 * instance is used, and returns false from waitOnMainThread.
 */
package app.init;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import startup.StartupTask;

/**
 * 初始化 MMKV 组件
 */
public class MMKVInitTask extends StartupTask {
    public final Application application;

    public MMKVInitTask(Application app) {
        this.application = app;
    }

    @Override
    public void create() {
        MMKV.initialize(this.application);
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
