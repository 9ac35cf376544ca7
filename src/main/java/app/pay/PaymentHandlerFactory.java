/*
 * Chooses a PaymentHandler implementation from a payment type string.
 */
package app.pay;

import android.content.Context;

import com.elbevik.app.klxt.student.pay.AliPayHelper;
import com.elbevik.app.klxt.student.pay.WeChatPayHelper;
import com.elbevik.app.klxt.student.pay.model.PayParamsConfig;

import callback.StatusListener;

/**
 * 创建支付器
 */
public class PaymentHandlerFactory {
    public static PaymentHandler createPaymentHandler(Context context, String payType,
                                                      PayParamsConfig paramsConfig, StatusListener statusListener) {
        //根据付款类型查找具体类型的
        PaymentHandler paymentHandler;
        // Only "weixin" selects the WeChat helper; every other value, including an empty string,
        // gets the Alipay helper. A null payType throws NullPointerException from the String
        // switch.
        switch (payType) {
            case "weixin":
                paymentHandler = new WeChatPayHelper(context, paramsConfig, statusListener);
                break;
            default:
                paymentHandler = new AliPayHelper(context, paramsConfig, statusListener);
                break;
        }
        return paymentHandler;
    }
}
