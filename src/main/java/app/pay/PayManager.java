package app.pay;

import android.content.Context;
import android.util.Log;

import com.elbevik.app.klxt.student.pay.model.PayParamsConfig;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import callback.StatusListener;

import app.network.ApiCallback;

import app.data.ShareConfig;
import app.data.ToastUtils;

import pay.order.PayOrderService;

import app.ui.util.StringUtils;

/**
 * 描述：支付类
 */
public class PayManager {
    public static final String TAG = "PayManager";
    public Context context;

    /**
     * This field is replaced on every pay() call; the previous handler is released first, so
     * cancelPayment releases the handler from the latest call.
     */
    public PaymentHandler paymentHandler;
    public PayOrderService networkClient;

    public PayManager(Context mContext) {
        this.context = mContext;

        networkClient = new PayOrderService();
    }

    /**
     * 取消支付
     */
    public void cancelPayment() {
        if (null != paymentHandler) {
            paymentHandler.release();
        }
    }

    /**
     * 创建订单
     *
     * @param paramsConfig
     */
    public final void createOrder(PayParamsConfig paramsConfig) {
        networkClient.createPayOrder(TAG, paramsConfig, ShareConfig.getInstance().getWxAppId(),
                new CreateOrderCallback<String>(0));
    }


    /**
     * 拉起支付
     *
     * @param paramsConfig
     * @param statusListener
     */
    public void pay(PayParamsConfig paramsConfig, StatusListener statusListener) {
        cancelPayment();
        //根据付款类型查找具体类型的
        paymentHandler = PaymentHandlerFactory.createPaymentHandler(context, paramsConfig.getType(), paramsConfig, statusListener);
        // An invalid handler stops here, before launch and before any order request.
        if (!paymentHandler.isValid())
            return;

        // The handler is launched before the order request starts, so it already exists when
        // onOrderCreated arrives.
        paymentHandler.launch();
        createOrder(paramsConfig);
    }

    /**
     * This is an inner class that keeps the paymentHandler that existed when the request was sent,
     * so a later pay() call does not receive this order.
     */
    public class CreateOrderCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private final PaymentHandler handler = paymentHandler;
        /**
         * 请求时的订单类型 0：正常下单
         */
        public int orderType;

        public CreateOrderCallback(int type) {
            this.orderType = type;
        }

        @Override
        public void onError(int statusCode, String responseCode, String msg) {
            // Type 0 tells the user about errors with a toast. Any other type only writes a log
            // entry.
            if (0 == orderType) {
                ToastUtils.showToast(context, ToastUtils.ToastType.TEXT, "创建订单失败:" + msg);
            } else {
                Log.e(TAG, "payOrderCallBack 失败: " + msg);
            }
        }

        @Override
        public void onStart() {
            if (0 == orderType) {
                ToastUtils.showToast(context, ToastUtils.ToastType.TEXT, "正在创建订单，请稍后..");
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> httpInfo) {
            if (0 == orderType) {
                try {
                    // The value is cast to String. An empty value shows the server's message
                    // instead of continuing the payment. Cast or handler exceptions are caught and
                    // printed.
                    if (StringUtils.isEmpty((String) httpInfo.getValue())) {
                        ToastUtils.showToast(context, ToastUtils.ToastType.TEXT, httpInfo.getResultMessage());
                    } else {
                        handler.onOrderCreated((String) httpInfo.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
