/*
 * Reports one custom event, identified by eventId, to Umeng's MobclickAgent with the given
 * context.
 */
package app.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * @描述 ${启用事件跟踪}
 */

public class EventAnalytics {
    public static void recordEvent(Context context, String eventId){
        MobclickAgent.onEvent(context, eventId);
    }
}
