/*
 * Reports app usage to the server and, when the reply asks for it, keeps launching a
 * statistics-time service action on a PollingTask with interval 60. reportUsage sends the code and
 * monitor type through ApiClient with a ResponseCallback of type 1029. That callback starts
 * polling when the returned integer is present and not 1. startPolling reuses one PollingTask, and
 * each tick launches the action and then calls next on the task. stopPolling stops the task and
 * discards it.
 */
package statistics;

import android.content.Context;
import android.os.Bundle;

import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.constant.ActionConstants;

import app.data.ServiceLauncher;

import app.concurrent.PollingTask;

import app.network.ApiCallback;

import app.api.ApiClient;

/**
 * @describe 资源、应用使用统计
 */

public class StatisticsManager {

    private final String tag = "StatisticsManager";
    private PollingTask pollingTask;
    private final Context context;
    private static volatile StatisticsManager instance;
    private final ApiClient apiClient;

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;

    public StatisticsManager(Context context) {
        apiClient = ApiClient.getInstance();
        this.context = context;
    }

    /**
     * Only the context from the first call is stored, and later context arguments are ignored.
     */
    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    public void reportUsage(String code, String monitorType) {
        // Type 1029 is the value ResponseCallback.onResponse checks before deciding whether to
        // start polling.
        apiClient.reportUsage(tag, code, monitorType, new ResponseCallback<Integer>(1029, monitorType));
    }

    /**
     * 开始轮询
     *
     * @param monitorType
     */
    public void startPolling(final String monitorType) {
        // An existing task is reused, so a second call reconfigures the same object and calls
        // start on it again.
        if (pollingTask == null)
            pollingTask = new PollingTask();

        pollingTask.setInterval(60)
                .setState(STATE_IDLE)
                .build()
                .start(new PollingTask.PollingTaskListener() {
                    @Override
                    public void onPoll(PollingTask pollingTask) {
                        Bundle bundle = new Bundle();
                        bundle.putString("monitorType", monitorType);
                        ServiceLauncher.startServiceAction(context, ActionConstants.ACTION_USER_STATISTICS_TIME, bundle);
                        // Advances through the field rather than the callback argument; both refer
                        // to the same task while polling runs.
                        StatisticsManager.this.pollingTask.next();
                    }
                });
    }

    public void stopPolling() {
        if (pollingTask != null) {
            pollingTask.stop();
            pollingTask = null;
        }
    }

    /**
     * A non-static inner class, so onResponse can call the enclosing manager's startPolling.
     */
    public class ResponseCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private final int type;
        private final String monitorType;

        public ResponseCallback(int type, String monitorType) {
            this.type = type;
            this.monitorType = monitorType;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> responseInfo) {
            // Only type 1029 is acted on. A returned 0 starts polling, while 1 or a null value
            // leaves it off.
            if (type == 1029) {
                Integer status = (Integer) responseInfo.getValue();
                if (status != null && status != 1) {
                    startPolling(monitorType);
                }
            }
        }

        @Override
        public void onError(int responseCode, String requestUrl, String responseErrorMessage) {

        }

        @Override
        public boolean isShowErrorMsg() { return false; }
    }

}
