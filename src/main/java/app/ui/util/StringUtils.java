package app.ui.util;

import java.util.Locale;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /**
     * Joins the items with the separator between them; null gives "".
     */
    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * Splits on the separator, leaving out empty parts.
     */
    public static List<String> splitToList(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
                if (!part.isEmpty()) {
                    list.add(part);
                }
            }
        }
        return list;
    }

    /**
     * A mainland mobile number: 1 followed by ten digits.
     */
    public static boolean isMobileNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /** A count for display: below 10000 as is, above in 万 with one decimal, e.g. 12345 gives "1.2万". */
    public static String formatCount(int count) {
        return count < 10000 ? String.valueOf(count) : String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }

    /** The number in the text, or 0 when it holds none. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The parts of text between matches of the regular expression, empty parts left out. */
    public static List<String> split(String text, String regex) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(regex)) {
                if (!part.isEmpty()) {
                    list.add(part);
                }
            }
        }
        return list;
    }

    /** The number in the text, or fallback when it holds none. */
    public static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A score written as a number ("87.6"), rounded to a whole point; 0 when it is none. */
    public static int parseScore(String text) {
        try {
            return Math.round(Float.parseFloat(text.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A length in seconds written as a number ("2.5"), as whole seconds rounded up; 0 when it is none. */
    public static int formatDuration(String seconds) {
        try {
            return (int) Math.ceil(Float.parseFloat(seconds.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
