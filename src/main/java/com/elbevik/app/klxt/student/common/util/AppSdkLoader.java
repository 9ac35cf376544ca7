/*
 * Starts the app's third-party SDKs from one lazily created shared instance.
 * initSdkOnApplicationCreate runs a fixed sequence: AsyncTask class loading, crash reporting,
 * ApiManager, the b_2/d calls, JPush, video recording paths, then c_2.a. initIflytek and
 * initChiVox are public and separate, so callers decide when they run. initChiVox configures
 * AIConfig, extracts the provision file in the background, and creates the core only if that
 * succeeds. The resulting engine lands in the engine field, which getChiVoxEngine reads and
 * destoryChiVoxEngine tears down; the field stays null until onCompletion runs.
 */
package com.elbevik.app.klxt.student.common.util;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.b.a.d;
import com.b.b.b_2;
import com.chivox.AIConfig;
import com.chivox.AIEngineProxy;
import com.chivox.core.CoreService;
import com.chivox.core.Engine;
import com.chivox.core.OnCreateProcessListener;
import com.chivox.cube.param.CoreCreateParam;
import com.chivox.cube.util.FileHelper;
import com.chivox.cube.util.constant.ErrorCode;
import com.elbevik.android.app.base.api.ApiManager;
import com.elbevik.android.common.task.AsyncExecutor;
import com.elbevik.app.klxt.student.DebugConfig;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.iflytek.cloud.SpeechUtility;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.c_2;

import java.io.File;

import org.json.JSONException;

public class AppSdkLoader {
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * instance, and the second null test inside the lock stops two racing callers from each
     * creating one.
     */
    private static volatile AppSdkLoader instance;

    public static AppSdkLoader getInstance() {
        if (instance == null) {
            synchronized (AppSdkLoader.class) {
                if (instance == null) {
                    instance = new AppSdkLoader();
                }
            }
        }
        return instance;
    }

    private AppSdkLoader() {
        super();
    }

    public void initSdkOnApplicationCreate(Application application) {
        try {
            // Loads and statically initialises AsyncTask on the thread that calls this method,
            // before the SDK setup that follows; a missing class is only printed.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        initBugly(application);
        initApiManger(application);
        initUmeng(application);
        initPush(application);
        initSmallVideo(application);
        c_2.a(application);
    }

    /**
     * 初始化bugly
     * @param application
     */
    private void initBugly(Application application) {
        // Crash reporting is set up only in non-debug builds, so the isDebug() value passed below
        // is false whenever this code runs.
        if (!DebugConfig.isDebug()) {
            // 是否是开发设备
            CrashReport.setIsDevelopmentDevice(application, false);
            CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(application);
            CrashReport.initCrashReport(application, application.getString(R.string.bugly_appid), DebugConfig.isDebug(), userStrategy);
        }
    }

    /**
     * 初始化接口管理
     */
    private void initApiManger(Application application) {
        ApiManager.getInstance().init(application, DebugConfig.isDebug());
    }

    /**
     * 视频初始化
     */
    private void initSmallVideo(Application application) {
        String parentFilePath = DebugConfig.getFileDir(application, "medias/video/");
        JianXiCamera.setVideoCachePath(parentFilePath);
        //初始化拍摄
        JianXiCamera.initialize(DebugConfig.isDebug(), DebugConfig.getFileDir(application, "sys/"));
    }

    private void initPush(Application application) {
        JPushInterface.setDebugMode(DebugConfig.isDebug());
        JPushInterface.init(application);
        // Sets JPush's latest-notification count to 15.
        JPushInterface.setLatestNotificationNumber(application, 15);
    }

    private void initUmeng(Application application) {
        // Any exception from this block is printed and swallowed, so push, video and the rest of
        // initSdkOnApplicationCreate still run.
        try {
            b_2.a(DebugConfig.isDebug());
            b_2.a(application, application.getString(R.string.umeng_appkey), application.getString(R.string.umeng_channel), 1, "");
            d.d(false);
            d.b(1000L);
            d.a(application, d.a_2.E_UM_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 讯飞语音初始化
     *
     * @param application
     */
    public void initIflytek(Application application) {
        try {
            // The resource value is sent in the form appid=<value>; any exception is printed and
            // not rethrown.
            SpeechUtility.createUtility(application, "appid=" + application.getString(R.string.kdxf_app_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化驰声引擎
     */
    public void initChiVox(final Application context) {
        final AIConfig aiConfig = AIConfig.getInstance();
        aiConfig.setAppKey(context.getString(R.string.chivox_appkey));
        aiConfig.setSecretKey(context.getString(R.string.chivox_secretkey));
        aiConfig.setUserId(UserInfoManager.getUserId(context));
        aiConfig.setDebugEnable(DebugConfig.isDebug());
        String downloadFilePath = DebugConfig.getFileDir(context, "medias/audio/");
        aiConfig.setDownloadFilePath(downloadFilePath);

        // Each call makes its own AsyncExecutor, so repeated calls each extract the file and each
        // create a core; whichever onCompletion runs last sets the engine field.
        AsyncExecutor provision_file = new AsyncExecutor();
        provision_file.execute(new AsyncExecutor.Task<Boolean>() {

            @Override
            protected Boolean doInBackground() {
                try {
                    // Extraction runs in the background. Any exception is logged and yields false,
                    // and then no engine is created.
                    File provisionFile = FileHelper.extractProvisionOnce(context, "aiengine.provision");
                    AIConfig.getInstance().setProvisionFile(provisionFile.getAbsolutePath());
                    return true;
                } catch (Exception e) {
                    Log.e("ChiVox", "provision file extraction failed", e);
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // A null or false result skips core creation and leaves engine as it was.
                if (result != null && result.booleanValue()) {
                    CoreCreateParam coreCreateParam = new CoreCreateParam(context.getString(R.string.chivox_clound_server), 20, 60, false);
                    String cfgText = null;
                    try {
                        // cfgText is only logged. If building it throws JSONException, it stays
                        // null and initCore is still called with the same coreCreateParam.
                        cfgText = coreCreateParam.getCoreCreateParams();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("ChiVox", "new cfgText:" + cfgText);
                    CoreService.getInstance().initCore(context, coreCreateParam, new OnCreateProcessListener() {
                        @Override
                        public void onError(int errorCode, ErrorCode.ErrorMsg errorMsg) {
                            Log.e("ChiVox", "errorMsg->" + errorMsg);
                        }

                        @Override
                        public void onCompletion(int errorCode, Engine engine) {
                            // Publishes the engine for getChiVoxEngine; onError leaves the field
                            // untouched.
                            AppSdkLoader.this.engine = engine;
                            Log.d("ChiVox", "engine->" + engine.getPointer());
                            byte[] buf = new byte[1024];
                            AIEngineProxy.aiengineOpt(engine, AIEngineProxy.AIENGINE_OPT_GET_MODULES, buf, 1024);
                            // aiengineOpt fills the 1024-byte buffer, and trim() drops trailing
                            // NUL bytes (they are below U+0020) before logging. The bytes are
                            // decoded with the platform default charset.
                            Log.e("ChiVox", "modules->" + new String(buf).trim());

                        }
                    });
                }
            }
        });
    }


    /**
     * Written only in onCompletion, so it is null until a core has been created.
     */
    protected Engine engine;

    public Engine getChiVoxEngine() {
        return engine;
    }

    /**
     * 销毁驰声引擎
     */
    public void destoryChiVoxEngine() {
        // Does nothing while no engine has been created.
        if (engine != null) {
            Log.e("ChiVox", "engine destory->" + engine.getPointer());
            engine.destory();
        }
    }
}
