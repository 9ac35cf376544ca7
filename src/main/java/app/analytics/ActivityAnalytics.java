/*
 * Forwards an activity's pause and resume to Umeng's MobclickAgent, which times each session; call
 * both from matching lifecycle callbacks.
 */
package app.analytics;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * @描述 ${启用页面跟踪}
 */

public class ActivityAnalytics {
    public static void onPause(Activity activity) {
        //统计时长
        MobclickAgent.onPause(activity);
    }

    public static void onResume(Activity activity) {
        //统计时长
        MobclickAgent.onResume(activity);
    }
}
