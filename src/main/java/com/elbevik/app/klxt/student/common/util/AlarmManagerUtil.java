/*
 * Schedules and cancels broadcast alarms through AlarmManager, keyed by an integer id that doubles
 * as the PendingIntent request code. The five-argument setAlarmTime builds an Intent for the
 * action, stores the id and interval as extras, and schedules it. The three-argument overload
 * reads those same extras back from a given Intent to schedule again, so it depends on what the
 * first one wrote. canalAlarm rebuilds an Intent from the action alone and cancels with the same
 * id.
 */
package com.elbevik.app.klxt.student.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;

public class AlarmManagerUtil {

    public  static final String EXTRA_ID= "extra.id";
    public static final String EXTRA_INTERVALMILLIS="extra.intervalMillis";

    /**
     * @param triggerAtTime 距当前时间的延迟，单位毫秒
     * @param intent    警报响应动作
     */
    public static void setAlarmTime(Context context, long triggerAtTime, Intent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // EXTRA_ID (0 if missing) becomes the request code. FLAG_CANCEL_CURRENT cancels any
        // matching PendingIntent before a new one is made, so a later schedule with the same id
        // replaces the earlier one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra(EXTRA_ID,0), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Reads the interval stored by the other overload as the window length, or 0 when the
        // extra is absent.
        int window  = (int) intent.getLongExtra(EXTRA_INTERVALMILLIS,0);
        // Below KITKAT this overload schedules nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            long windowMillis = window;
            // setWindow fires once, somewhere between now+triggerAtTime and that time plus the
            // window. For example, a 60000 ms delay with a 300000 ms window fires between one and
            // six minutes from now.
            am.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+triggerAtTime, windowMillis, pendingIntent);
        }
    }

    /**
     * 设置闹钟
     *
     * @param context
     * @param action       用来过滤广播的字符串
     * @param id           闹钟的编号
     * @param triggerDelay 距当前时间的延迟，单位毫秒
     * @param intervalTime 闹钟重复时间间隔 ，单位毫秒
     */
    public static void setAlarmTime(Context context, String action, int id,
                                    long triggerDelay, long intervalTime) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTime(new Date());

        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_INTERVALMILLIS, intervalTime);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KITKAT and later, intervalTime becomes the window of a single alarm rather than a
            // repeat period; only the older branch repeats every intervalTime.
            am.setWindow(AlarmManager.RTC_WAKEUP, calendarInstance.getTimeInMillis()+triggerDelay, intervalTime, pIntent);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendarInstance.getTimeInMillis()+triggerDelay, intervalTime, pIntent);
        }
    }

    public static void canalAlarm(Context context, String action, int id) {
        Intent intent = new Intent(action);
        // Matches the scheduled alarm by action and request code alone, because extras take no
        // part in PendingIntent matching.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.cancel(pIntent);
    }
}
