package app.topic2;

import java.util.Date;

import app.ui.util.DateUtils;

public class TopicTimeFormatter {
    public static String formatTopicTime(String dateTime) {
        try {
            Date timeDate = DateUtils.parseDate(dateTime);
            long diffTime = DateUtils.parseDate(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")).getTime() - timeDate.getTime();
            String hm = DateUtils.formatDate(DateUtils.parseDate(dateTime), "HH:mm");
            if (diffTime < 1 * 24 * 60 * 60 * 1000L) {
                return "今天" + hm;
            }
            if (diffTime < 2 * 24 * 60 * 60 * 1000L) {
                return "昨天" + hm;
            }
            if (diffTime < 3 * 24 * 60 * 60 * 1000L) {
                return "前天" + hm;
            }
            return DateUtils.formatDate(DateUtils.parseDate(dateTime), "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            return "";
        }
    }
}
