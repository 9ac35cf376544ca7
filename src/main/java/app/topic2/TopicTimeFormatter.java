/*
 * Turns a timestamp string into a label measured against the start of today. Today or later gives
 * 今天 plus HH:mm, up to one day before midnight gives 昨天, up to two days gives 前天, and anything
 * older gives the full date and minute. Input that cannot be parsed gives an empty string.
 */
package app.topic2;

import java.util.Calendar;
import java.util.Date;

import app.ui.util.DateUtils;

public class TopicTimeFormatter {
    public static String formatTopicTime(String dateTime) {
        try {
            Date timeDate = DateUtils.parseDate(dateTime);
            Calendar todayStart = Calendar.getInstance();
            todayStart.setTime(DateUtils.parseDate(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")));
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            todayStart.set(Calendar.MILLISECOND, 0);
            // Example: 23:30 on the previous day is 30 minutes before midnight, so the result is
            // 昨天23:30; exactly 48 hours before midnight still counts as 前天.
            long diffTime = todayStart.getTimeInMillis() - timeDate.getTime();
            String hm = DateUtils.formatDate(DateUtils.parseDate(dateTime), "HH:mm");
            if (diffTime <= 0) {
                return "今天" + hm;
            }
            if (diffTime <= 1 * 24 * 60 * 60 * 1000L) {
                return "昨天" + hm;
            }
            if (diffTime <= 2 * 24 * 60 * 60 * 1000L) {
                return "前天" + hm;
            }
            return DateUtils.formatDate(DateUtils.parseDate(dateTime), "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            return "";
        }
    }
}
