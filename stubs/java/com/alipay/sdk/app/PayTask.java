/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), a payment service that no registry serves and that is not
 * rebuilt. As a billing stand-in it answers unpaid: every payment ends as cancelled by the user
 * (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the order; the answer has the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", CANCELLED);
        answer.put("result", "");
        answer.put("memo", "用户中途取消");
        return answer;
    }
}
