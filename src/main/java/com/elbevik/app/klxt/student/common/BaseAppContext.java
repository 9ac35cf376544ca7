/*
 * Runs app-wide startup and tracks whether any activity is visible. onCreate publishes the static
 * context, registers the lifecycle callbacks and then calls initialize, which in the main process
 * sets up storage and routing and, once the user has agreed to the main dialog, runs the init task
 * chain. The callbacks count started activities: the rise from zero saves a timestamp and the fall
 * back to zero starts the duration tracker from it and uploads.
 */
package com.elbevik.app.klxt.student.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.tencent.mmkv.MMKV;

import app.init.TbsInitTask;
import app.init.ConfigInitTask;

import app.data.AppPrefs;

import app.ui.util.AppContextHolder;
import util.ProcessUtil;

import app.analytics.ActivityAnalytics;
import app.log2.LogDurationTracker;
import app.init.UserSessionInitTask;
import app.init.ThirdPartyInitTask;
import app.init.CrashReportInitTask;
import app.data.UserStore;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.library.video.widget.header.CustomRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import startup.RxChain;

/**
 * Application初始化
 */
public class BaseAppContext extends MultiDexApplication {

    public static Context appContext;
    /**
     * Activities started but not yet stopped; zero means none is visible. Example: A starts (1), B
     * starts (2), A stops (1), B stops (0), so the background branch runs once.
     */
    public int activityNumber = 0;

    public void initialize() {
        // Other processes of the app skip all setup below, including MMKV and ARouter.
        if (ProcessUtil.isMainProcess(appContext)) {
            AppContextHolder.init(this);
            try {
                // Class.forName initializes the class, so AsyncTask's static state is set up here
                // on the main thread during onCreate rather than on whichever thread first uses
                // it.
                Class.forName("android.os.AsyncTask");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }


            MMKV.initialize(appContext);

            // Log and debug modes are switched on before ARouter.init so they apply to it.
            if (CommonConfig.isDebugEnv()) {
                ARouter.openLog();
                ARouter.openDebug();
            }
            ARouter.init(this);
            // A refresh layout without its own header gets the app's; without one, autoRefresh never refreshes.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new CustomRefreshHeader(context));
            // Without prior agreement none of these tasks run during this process start.
            if (UserStore.isMainDialogAgreed()) {
                RxChain.getInstance()
                        .init(this)
                        .addTask(new UserSessionInitTask(this))
                        .addTask(new TbsInitTask(this))
                        .addTask(new ThirdPartyInitTask(this))
                        .addTask(new ConfigInitTask(this))
                        .addTask(new CrashReportInitTask(this))
                        .start().await();
            }
        }
    }

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activityNumber == 0) {
                //app回到前台
                Log.d("BaseAppContext", "app回到前台");
                AppPrefs.saveCurrentTimeMillis(BaseAppContext.this);
            }
            activityNumber++;
            Log.d("BaseAppContext", "activityNumber = " + activityNumber);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityAnalytics.onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityAnalytics.onPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityNumber--;
            Log.d("BaseAppContext", "activityNumber = " + activityNumber);
            if (activityNumber == 0) {
                //app回到后台
                Log.d("BaseAppContext", "app回到后台");
                // The tracker gets the time saved when the app last came to the foreground, then
                // is stopped and uploaded at once.
                LogDurationTracker.getInstance().startTracking(AppPrefs.getCurrentTimeMillis(BaseAppContext.this));
                LogDurationTracker.getInstance().stopAndUpload();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext is set before initialize, which reads it for the process check and for MMKV.
        appContext = this;
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        initialize();
    }

    /**
     * Android calls onTerminate only in emulated processes, not on production devices, so this
     * cleanup cannot be relied on to run.
     */
    @Override
    public void onTerminate() {
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        super.onTerminate();
        MMKV.onExit();
    }
}
