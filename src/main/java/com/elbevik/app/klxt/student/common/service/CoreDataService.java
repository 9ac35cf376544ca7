/*
 * Receives actions as started-service intents and runs each one on a single worker thread. The
 * work covers deleting temp media, reporting push tokens and receipts, queuing log uploads and
 * uploading usage statistics. onStartCommand maps the intent action to an ActionConstants value
 * and passes it, with a non-null Bundle, to handle. handle dispatches by the action. Because there
 * is one worker, actions run one at a time in the order they arrive.
 */
package com.elbevik.app.klxt.student.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.CommonDatabase;
import com.elbevik.app.klxt.student.common.model.LogUser;
import com.elbevik.app.klxt.student.common.model.StatisticsParam;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.constant.ActionConstants;
import app.constant.UserLogType;
import app.data.MediaUtils;
import app.data.UserStore;
import app.log2.LogUploadJob;
import app.log2.TaskManagerHolder;
import app.request.ApiClient;
import json.JsonParams;
import statistics.StatisticsDispatcher;

/**
 * 后台数据服务: carries out the actions ServiceLauncher sends, one at a time off the main thread.
 */
public class CoreDataService extends Service {
    private static final String TAG = "CoreDataService";
    /**
     * Exactly one thread, so actions never overlap. A slow request delays every action queued
     * behind it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // shutdown lets tasks already queued finish but refuses new ones.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // An action string that ActionConstants does not know maps to null, and the intent is
            // then dropped without work.
            final ActionConstants action = ActionConstants.get(intent.getAction());
            // Falls back to an empty Bundle so that handle and its helpers never receive null
            // extras.
            final Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            if (action != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handle(action, extras);
                        } catch (Exception e) {
                            // Failures are logged with the action name instead of propagating, so
                            // one bad action does not interrupt the queue.
                            Log.e(TAG, action + " failed", e);
                        }
                    }
                });
            }
        }
        // START_NOT_STICKY: if the process is killed, the service is not restarted to redeliver a
        // lost intent.
        return START_NOT_STICKY;
    }

    /**
     * The unchecked warning comes from casting the serialized extra to HashSet<String>.
     */
    @SuppressWarnings("unchecked")
    private void handle(ActionConstants action, Bundle extras) {
        switch (action) {
            case ACTION_BASICDATA:
                // Temp media files that were uploaded, or all of them.
                MediaUtils.deleteTempFiles(this, (HashSet<String>) extras.getSerializable("extra.service.param.tempfile"),
                        extras.getBoolean("extra.service.param.flag"));
                break;
            case ACTION_PUSH:
                reportPush(extras);
                break;
            case ACTION_USER_LOG_LOCATION:
                uploadLogs(UserLogType.USER_LOG_LOCATION);
                break;
            case ACTION_USER_LOG_ONLINE_DATE:
                uploadLogs(UserLogType.USER_LOG_ONLINE_DATE);
                break;
            case ACTION_USER_STATISTICS_TIME:
                // Only userId and userType are set; every other field of the param keeps its
                // default.
                StatisticsParam param = new StatisticsParam();
                param.setUserId(UserStore.getUserId(this));
                param.setUserType(UserStore.getUserType(this));
                StatisticsDispatcher.getInstance().uploadStatistics(param);
                break;
            default:
                // Known actions without a case here are logged and ignored.
                Log.d(TAG, "no work for " + action);
                break;
        }
    }

    /**
     * A new push token is registered for the user (SetUserToken); a received push is
     * acknowledged (SubmitPushValidate).
     */
    private void reportPush(Bundle extras) {
        JsonParams params = new JsonParams();
        params.put("userId", UserStore.getUserId(this));
        String cmd;
        // The key's presence decides the request. For example, extras holding "token" go to
        // SetUserToken even if its value is null, while extras with only msgId and pushTime go to
        // SubmitPushValidate.
        if (extras.containsKey("token")) {
            params.put("token", extras.getString("token"));
            cmd = CommonConfig.API_SET_USER_TOKEN;
        } else {
            params.put("msgId", extras.getString("msgId"));
            params.put("pushTime", extras.getString("pushTime"));
            cmd = CommonConfig.API_SUBMIT_PUSH_VALIDATE;
        }
        // requestSync runs on the worker thread, so it blocks later actions until it returns. Its
        // result is not inspected.
        new ApiClient().requestSync(TAG, cmd, params, new TypeToken<ApiResponseInfo<String>>() {
        });
    }

    /**
     * Queues an upload job for every stored, not yet sent log of the type.
     */
    private void uploadLogs(UserLogType type) {
        List<LogUser> logs = CommonDatabase.getInstance(this).logUserDao().getLogUsers(0, type.getValue());
        // A null result ends the method, and an empty list queues nothing.
        if (logs == null) {
            return;
        }
        for (LogUser log : logs) {
            // The upload itself runs later as a job in TaskManagerHolder's queue, not on this
            // worker thread.
            TaskManagerHolder.getInstance().addJobInBackground(new LogUploadJob(log));
        }
    }
}
