/*
 * Pays through the Alipay SDK and reports the outcome through a StatusListener. onOrderCreated
 * parses the server's order JSON and passes its signed string to payWithAlipay, which runs
 * PayTask.payV2 on an AsyncTask background thread; the result map is wrapped in PayResult and its
 * status code goes to handlePayStatus on the main thread, which sends the matching string resource
 * to the listener. postPayOrder is a separate path that queries an order through PayOrderService
 * and reports back through PayOrderCallback. The context must be an Activity, because the SDK task
 * is built from it.
 */
package com.elbevik.app.klxt.student.pay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.pay.PaymentHandler;

import com.alipay.sdk.app.PayTask;
import com.elbevik.app.klxt.student.pay.model.AliPayOrderInfo;
import com.elbevik.app.klxt.student.pay.model.PayParamsConfig;
import com.elbevik.app.klxt.student.pay.model.PayResult;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.Map;

import app.ui.util.StringUtils;
import callback.StatusListener;
import app.network.ApiCallback;
import json.JsonUtil;
import pay.order.PayOrderService;

/**
 * 功能：支付宝支付
 */

public class AliPayHelper implements PaymentHandler {

    /**
     * Used both as the log tag and as the first argument of every order query.
     */
    public static final String TAG = "a";

    public PayOrderService apiClient;
    public Context context;
    public StatusListener callback;

    /**
     * Passed unchanged to each order query made by postPayOrder.
     */
    public PayParamsConfig payParams;

    public AliPayHelper(Context context, PayParamsConfig params, StatusListener callback) {
        this.context = context;
        this.callback = callback;
        this.payParams = params;
        apiClient = new PayOrderService();
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isValid() {
        // Always true: nothing is checked before an Alipay payment starts.
        return true;
    }

    @Override
    public void launch() {
    }

    @Override
    public void onOrderCreated(String paramMap) {
        // If parsing yields null or throws, nothing is paid and the listener is never told; the
        // exception is only printed.
        try {
            AliPayOrderInfo orderInfo = JsonUtil.parseObject(paramMap, AliPayOrderInfo.class);
            if (orderInfo != null) {
                payWithAlipay(orderInfo.getSignString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 接收支付宝回调
     *
     * @param resultStatus
     * @param response
     */
    public final void handlePayStatus(final String resultStatus, String response) {

        // Without a listener the result is dropped; the response text is never used either way.
        if (callback == null)
            return;

        // Switching on a String throws NullPointerException if resultStatus is null, so callers
        // must pass a value; each listed code selects its own string resource.
        switch (resultStatus) {
            case "9000":
                callback.onFailure();
                break;
            case "4000":
                callback.onMessage(context.getString(R.string.pay_failed));
                break;
            case "5000":
                callback.onMessage(context.getString(R.string.pay_repeat));
                break;
            case "6001":
                callback.onMessage(context.getString(R.string.pay_cancle));
                break;
            case "6002":
                callback.onMessage(context.getString(R.string.pay_net_error));
                break;
            case "6004":
                callback.onMessage(context.getString(R.string.pay_result_waiting));
                break;
            case "8000":
                callback.onMessage(context.getString(R.string.pay_dealing));
                break;
            // Any code not listed, for example "1234", gets the same message as "4000".
            default:
                callback.onMessage(context.getString(R.string.pay_failed));
                break;

        }

    }

    /**
     * 查询订单
     *
     * @param orderNo 订单号
     * @param isNotify 查询成功后是否回调
     */
    public final void postPayOrder(String orderNo, boolean isNotify) {
        // Request type 1 is the only type PayOrderCallback acts on; isNotify decides whether a
        // successful response reaches the listener.
        apiClient.queryPayOrder(TAG, payParams, orderNo, new PayOrderCallback<>(1, isNotify));
    }

    /**
     * Response handler for order queries; the type parameter only shapes the response object,
     * which the body never reads.
     */
    public class PayOrderCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestType;
        public boolean refreshOnSuccess;

        public PayOrderCallback(int type, boolean refresh) {
            requestType = type;
            refreshOnSuccess = refresh;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {

            try {
                // Responses for any other request type are ignored; exceptions thrown by the
                // listener are caught and printed.
                if (requestType == 1) {
                    if (callback != null && refreshOnSuccess) {
                        callback.onFailure();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(int statusCode, String exceptionMsg, String responseStr) {

            // Logs the raw body under TAG and forwards it to the listener as the message text.
            Log.e(TAG, "payOrderCallBack 失败: " + responseStr);
            callback.onMessage(responseStr);
        }

    }

    /**
     * Runs the blocking SDK call off the main thread and returns to it for the listener callbacks.
     */
    public final void payWithAlipay(final String payInfo) {
        new AsyncTask<Void, Void, Map<String, String>>() {
            @Override
            public Map<String, String> doInBackground(Void... voids) {
                Map<String, String> result = null;
                try {
                    // Casting a context that is not an Activity throws ClassCastException; it is
                    // caught below, leaving the result null.
                    PayTask alipay = new PayTask((Activity) context);
                    // An empty payInfo skips the SDK call, so the result stays null.
                    if (!StringUtils.isEmpty(payInfo))
                        result = alipay.payV2(payInfo, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onPostExecute(Map<String, String> result) {
                // A null result (empty input or an exception) ends here, with no listener callback
                // at all.
                if (result != null) {

                    PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    String resultInfo = payResult.getResult();

                    // Runs on the main thread because onPostExecute does, so listener code may
                    // touch views.
                    handlePayStatus(resultStatus, resultInfo);
                }
            }
        }.execute();
    }
}
