/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), a payment service that no registry serves and that is not
 * rebuilt. As a billing stand-in it answers unpaid: every payment ends as cancelled by the user
 * (resultStatus 6001), unless a test's own call to setNextResultStatus chose the next answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String CANCELLED = "6001";
    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus that the next payV2 call answers with (used once). */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : CANCELLED;
        nextResultStatus = null;
        return status;
    }

    /** Pays the order; the answer has the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = takeResultStatus();
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("result", "");
        answer.put("memo", CANCELLED.equals(status) ? "用户中途取消" : "");
        return answer;
    }
}
