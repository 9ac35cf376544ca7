/*
 * Wraps two server calls made through ApiClient. observeStatistics returns an Observable that
 * posts AddUserSignInfo with the user id and status, then turns the callback into one value
 * followed by completion, or into an error. reportStatistics posts the module-use rows of a
 * StatisticsParam to AppStatistics without returning anything. Only a successful response makes it
 * ask StatisticsDispatcher to delete those rows, so the rows stay in the local table when no
 * response comes back.
 */
package app.contract;

import android.content.Context;

import com.elbevik.app.klxt.student.common.model.StatisticsParam;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.google.gson.reflect.TypeToken;

import app.network.ApiCallback;
import app.request.ApiClient;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import json.JsonParams;
import statistics.StatisticsDispatcher;

/**
 * 统计与积分接口: uploads recorded module uses, and claims the points of a sign-in.
 */
public class StatisticsPresenter {
    private static final String TAG = "StatisticsPresenter";
    private final Context context;

    public StatisticsPresenter(Context context) {
        this.context = context;
    }

    /**
     * Claims the sign-in points of the given status; emits the server's value, or an error when
     * the claim is refused or fails.
     */
    public Observable<Integer> observeStatistics(final String userId, final String status) {
        // Observable.create waits for a subscriber before sending the request, so each
        // subscription sends its own request.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) {
                JsonParams params = new JsonParams();
                params.put("userid", userId);
                params.put("status", status);
                new ApiClient().postRequest(TAG, "AddUserSignInfo", params, new TypeToken<ApiResponseInfo<Integer>>() {
                }, new ApiCallback<ApiResponseInfo<Integer>>() {
                    @Override
                    public void onResponse(ApiResponseInfo<Integer> response) {
                        Integer value = response.getValue();
                        // A response with no value emits 0, because RxJava 2 does not accept null
                        // in onNext.
                        emitter.onNext(value == null ? 0 : value);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int errorCode, String errorDetail, String errorMsg) {
                        // The error message joins the code and detail with a colon, as in
                        // "code:detail". errorMsg is not included.
                        emitter.onError(new IllegalStateException(errorCode + ":" + errorDetail));
                    }

                    @Override
                    public boolean isShowErrorMsg() {
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Sends the recorded rows of param (AppStatistics); once the server takes them they are
     * deleted from the local table.
     */
    public void reportStatistics(final StatisticsParam param) {
        JsonParams params = new JsonParams();
        params.put("tag", "statistics");
        params.put("userId", param.getUserId());
        params.put("userType", param.getUserType());
        params.put("statisticsType", param.getStatisticsType());
        // The list is handed over as it is, and the same param is later passed to deleteStatistics
        // to remove these rows.
        params.put("statisticsList", param.getStatisticsList());
        new ApiClient().postRequest(TAG, "AppStatistics", params, new TypeToken<ApiResponseInfo<String>>() {
        }, new ApiCallback<ApiResponseInfo<String>>() {
            @Override
            public void onResponse(ApiResponseInfo<String> response) {
                // Deleting only here, on a response, keeps the rows stored whenever the upload
                // does not succeed.
                StatisticsDispatcher.getInstance().deleteStatistics(param);
            }

            @Override
            public boolean isShowErrorMsg() {
                return false;
            }
        });
    }
}
