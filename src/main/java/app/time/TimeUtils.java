/*
 * Turns a past Date into a short relative-age label by subtracting it from the current time in
 * milliseconds and picking a unit bucket. The count for each bucket comes from the chain of toX
 * helpers, each built on integer division of the one below it, so every step truncates toward
 * zero.
 */
package app.time;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static String formatRelativeTime(Date date) {
        long time = date.getTime();

        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        // A Date in the future gives a negative diff, which falls into the first, under-a-minute
        // branch.
        long diff = now - time;

        String str;
        // Buckets are tested smallest first, so the first threshold passed wins; for example
        // 5,400,000 ms (90 minutes) fails the hour test, passes the day test, and toHours gives
        // 5400 s / 60 / 60 = 1. The 30-day and 336-day limits are cast to long because 30 *
        // 86,400,000 = 2,592,000,000 already exceeds the int maximum.
        if (diff < 60 * 1000)
            str = "刚刚";
        else if (diff < 60 * 60 * 1000)
            str = toMinutes(diff) > 0 ? toMinutes(diff) + "分钟前" : "1分钟前";
        else if (diff < 24 * 60 * 60 * 1000)
            str = toHours(diff) > 0 ? toHours(diff) + "小时前" : "1小时前";
        else if (diff < (long) 30 * 24 * 60 * 60 * 1000)
            str = toDays(diff) > 0 ? toDays(diff) + "天前" : "1天前";
        else if (diff < (long) 12 * 28 * 24 * 60 * 60 * 1000)
            str = toMonths(diff) > 0 ? toMonths(diff) + "月前" : "1月前";
        else
            str = toYears(diff) > 0 ? toYears(diff) + "年前" : "1年前";
        return str;

    }

    /**
     * Uses 365-day years, so a diff of 336 to 364 days reaches the last branch with toYears equal
     * to 0, and the caller's fallback shows a count of 1.
     */
    public static long toYears(long diff) {
        return toDays(diff) / 365;
    }

    public static long toMonths(long diff) {
        return toDays(diff) / 30;
    }

    public static long toDays(long diff) {
        return toHours(diff) / 24;
    }

    public static long toHours(long diff) {
        return toMinutes(diff) / 60;
    }

    public static long toMinutes(long diff) {
        return toSeconds(diff) / 60;
    }

    public static long toSeconds(long diff) {
        return diff / 1000;
    }

}
