/*
 * Stand-in for the Chivox speech-scoring SDK (com.chivox), which no registry serves. Written from the app's
 * calls: configuration, the engine start and its handle. The engine needs the provision (licence) file
 * that the SDK extracts from the app's assets; without it no engine is created, as with the real SDK.
 */
package com.chivox.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chivox.AIConfig;
import com.chivox.cube.param.CoreCreateParam;
import com.chivox.cube.util.constant.ErrorCode;

import java.io.File;

public class CoreService {
    private static final CoreService INSTANCE = new CoreService();
    static final String[] MODULES = {"en.word.score", "en.sent.score", "en.pred.score"};

    public static CoreService getInstance() {
        return INSTANCE;
    }

    /** Creates the engine once the app key and a non-empty provision file are set; else reports why not. */
    public void initCore(Context context, CoreCreateParam param, final OnCreateProcessListener listener) {
        AIConfig config = AIConfig.getInstance();
        Handler main = new Handler(Looper.getMainLooper());
        String provision = config.getProvisionFile();
        if (provision == null || !new File(provision).isFile() || new File(provision).length() == 0) {
            main.post(() -> listener.onError(ErrorCode.NO_PROVISION,
                    new ErrorCode.ErrorMsg(ErrorCode.NO_PROVISION, "provision file missing")));
            return;
        }
        if (config.getAppKey() == null || config.getAppKey().isEmpty()) {
            main.post(() -> listener.onError(ErrorCode.NO_APP_KEY,
                    new ErrorCode.ErrorMsg(ErrorCode.NO_APP_KEY, "app key missing")));
            return;
        }
        final Engine engine = new Engine(MODULES.clone());
        main.post(() -> listener.onCompletion(ErrorCode.SUCCESS, engine));
    }
}
