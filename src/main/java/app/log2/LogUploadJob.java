/*
 * Uploads one stored duration log as a network-requiring background job. onRun copies the
 * LogUser's start and end times, module path and user into a LogUserDuration with an app-version
 * string, serialises it to JSON and sends it with the log's ID and cmd. A successful response
 * deletes that log from the database on TaskExecutor; an error is only logged, so the row stays.
 */
package app.log2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.common.BaseAppContext;
import com.elbevik.app.klxt.student.common.CommonDatabase;
import com.elbevik.app.klxt.student.common.model.LogUser;
import com.elbevik.app.klxt.student.common.model.LogUserDuration;

import app.api.ApiClient;
import app.concurrent.TaskExecutor;
import app.network.ApiCallback;
import app.ui.util.DensityUtils;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

public class LogUploadJob extends Job {
    public static final String TAG = "LogJob";
    private final LogUser logUser;
    public static final int QUEUE_CAPACITY = 1000;
    public static final int MAX_RETRY_COUNT = Integer.MAX_VALUE;

    public LogUploadJob(LogUser logUser) {
        // QUEUE_CAPACITY is passed to Params as the job's priority, and requireNetwork holds the
        // job until a network is available.
        super(new Params(QUEUE_CAPACITY).requireNetwork());
        this.logUser = logUser;
    }

    @Override
    public void onAdded() {
        // 任务添加到队列后的回调
    }

    @Override
    public void onRun() {
        LogUserDuration logUserDuration = new LogUserDuration();
        // The prefix is joined to the version name with no separator: version 3.12.7 gives
        // Andorid3.12.7.
        logUserDuration.setAPPVersion("Andorid" + DensityUtils.getVersionName(BaseAppContext.appContext, DensityUtils.getPackageName(BaseAppContext.appContext)));
        logUserDuration.setEndTimeStamp(logUser.getEndTime());
        logUserDuration.setStartTimeStamp(logUser.getStartTime());
        logUserDuration.setModelPath(logUser.getModulePath());
        logUserDuration.setUserId(logUser.getUserId());
        // fastjson serialises the object through its getters, producing the JSON body sent below.
        String postJson = com.alibaba.fastjson.JSON.toJSONString(logUserDuration);

        ApiClient.getInstance()
                .sendLog(String.valueOf(logUser.getId()), logUser.getCmd(), postJson, new TypeToken<String>() {
                }, new ApiCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(int apiFunRequestType, String resultCode, String msg) {
                        // Failure is only logged; nothing is rethrown, so the job queue sees no
                        // error from this callback.
                        Log.d(TAG,"传输时长日志失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG,"传输时长日志成功");
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The same LogUser object the tracker inserted is passed to
                                    // delete.
                                    CommonDatabase.getInstance(BaseAppContext.appContext).logUserDao().delete(logUser);
                                    Log.d(TAG,"删除库中日志成功");
                                } catch (Exception e) {
                                    Log.d(TAG,"删除库中日志失败"+e.getMessage());
                                }

                            }
                        });
                    }
                });

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // 任务取消后的回调
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
