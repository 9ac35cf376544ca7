package app.ui.util;

import java.text.ParseException;
import java.util.Calendar;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateUtils {

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Seconds since 1970.
     */
    public static long getUnixTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatNow(String pattern) {
        return formatDate(new Date(), pattern);
    }

    public static String getCurrentTime(String pattern) {
        return formatNow(pattern);
    }

    /**
     * Milliseconds as "mm:ss", e.g. 65000 gives "01:05".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A "yyyy-MM-dd HH:mm:ss" date, or null when the text is not one. */
    public static Date parseDate(String text) {
        return parseDate(text, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The month, 1 for January. */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The date the text gives in the pattern, or null when it doesn't. */
    public static Date strToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" date. */
    public static Date parseDateTime(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
    }

    /** Whether the "yyyy-MM-dd..." date is today. */
    public static boolean isToday(String text) {
        return text != null && text.startsWith(formatNow("yyyy-MM-dd"));
    }

    /** Whole days from the day before reference (now when null) to the date: 0 for yesterday, 1 for today. */
    public static int daysFromYesterday(Date date, Date reference) {
        Calendar day = Calendar.getInstance();
        day.setTime(reference == null ? new Date() : reference);
        day.add(Calendar.DAY_OF_MONTH, -1);
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        for (Calendar c : new Calendar[]{day, other}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((other.getTimeInMillis() - day.getTimeInMillis()) / 86400000.0);
    }

    /** How long ago the "yyyy-MM-dd HH:mm:ss" time was: 刚刚, N分钟前, N小时前, 昨天 HH:mm, or the date. */
    public static String formatTime(String time) {
        Date date = strToDate(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return time == null ? "" : time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (isToday(time)) {
            return (minutes / 60) + "小时前";
        } else if (daysFromYesterday(date, null) == 0) {
            return "昨天 " + formatDate(date, "HH:mm");
        }
        return formatDate(date, getCurrentYear() == Integer.parseInt(time.substring(0, 4)) ? "MM-dd HH:mm" : "yyyy-MM-dd");
    }

    /** A length in milliseconds in the pattern ("mm:ss"). */
    public static String formatTime(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }
}
