package app.subject;

/**
 * Names the quality a teacher asks of a homework (WorkQuality: 1 good, 2 very good, 3 excellent).
 */
public class QualityUtils {

    private static final String[] NAMES = {"合格", "良好", "优秀"};

    /**
     * Values outside 1..3 name the lowest level. withPrefix adds "作业质量：" in front.
     */
    public static String getQualityName(int quality, boolean withPrefix) {
        String name = quality >= 1 && quality <= NAMES.length ? NAMES[quality - 1] : NAMES[0];
        return withPrefix ? "作业质量：" + name : name;
    }
}
