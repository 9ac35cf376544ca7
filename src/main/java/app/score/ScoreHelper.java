/*
 * Turns a category code or numeric score into display values: a mission type, color resources or
 * resolved colors, and Chinese level labels. The background color and the three labels share the
 * cutoffs 60, 70 and 85, while the text color splits at 60 and 80. Each band includes its lower
 * bound and excludes its upper one. Negative scores and NaN match no band and keep the method's
 * default.
 */
package app.score;

import android.content.Context;

import com.elbevik.app.klxt.student.norderia.R;

import app.ui.util.ResourceUtils;

import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;

/**
 * 描述：评分辅助类, 封装评分中的显示逻辑
 */
public class ScoreHelper {
    /**
     * 获取记录类型
     *
     * @param category 测评类别
     * @return
     */
    public static MissionPublishType getMissionType(int category) {
        if (1 == category) {//image
            return MissionPublishType.PHOTO;
        } else if (2 == category) {//voice
            return MissionPublishType.AUDIO;
        } else if (3 == category) {//video
            return MissionPublishType.VIDEO;
        } else {
            // Categories other than 1, 2 and 3, including 0 and negatives, map to WORD.
            return MissionPublishType.WORD;
        }
    }

    /**
     * 获取分值对应的颜色资源
     *
     * @param score
     * @return
     */
    public static int getScoreColorRes(float score) {
        // Example: 84.9 falls in the 70 to 85 band and gives blue, and 85 gives green. A score
        // below 0 keeps black.
        int resId = R.color.black;
        if (score >= 0 && score < 60)
            resId = R.color.norderia_score_red;
        else if (score >= 60 && score < 70)
            resId = R.color.norderia_score_orange;
        else if (score >= 70 && score < 85)
            resId = R.color.norderia_score_blue;
        else if (score >= 85)
            resId = R.color.norderia_score_green;

        return resId;
    }

    /**
     * 获取分值对应的颜色
     *
     * @param context
     * @param score
     * @return
     */
    public static int getScoreColor(Context context, float score) {
        // Resolves the id from getScoreColorRes through ResourceUtils, so the score bands are
        // defined in one place.
        return ResourceUtils.getColor(context, getScoreColorRes(score));
    }


    /**
     * 获取分值对应的文字颜色资源
     *
     * @param score
     * @return
     */
    public static int getScoreTextColorRes(float score) {
        int resId = R.color.black;
        // These cutoffs differ from getScoreColorRes. For example, 75 gives the 333333 text color
        // here but blue there.
        if (score >= 0 && score < 60)
            resId = R.color.norderia_color_ff5e33;
        else if (score >= 60 && score < 80)
            resId = R.color.common_color_333333;
        else if (score >= 80)
            resId = R.color.common_color_00cd86;

        return resId;
    }


    /**
     * 获取分值对应的文字颜色
     *
     * @param context
     * @param score
     * @return
     */
    public static int getScoreTextColor(Context context, float score) {
        return ResourceUtils.getColor(context, getScoreTextColorRes(score));
    }

    /**
     * 获取完整度等级
     *
     * @param score
     * @return
     */
    public static String getIntegrityLabel(float score) {
        // The default equals the lowest band's label, so negative scores read the same as scores
        // under 60.
        String label = "欠缺";
        if (score >= 0 && score < 60)
            label = "欠缺";
        else if (score >= 60 && score < 70)
            label = "一般";
        else if (score >= 70 && score < 85)
            label = "完整";
        else if (score >= 85)
            label = "优秀";

        return label;
    }

    /**
     * 获取表现等级
     *
     * @param score
     * @return
     */
    public static String getPerformanceLabel(float score) {
        String label = "加油";
        if (score >= 0 && score < 60)
            label = "加油";
        else if (score >= 60 && score < 70)
            label = "合格";
        else if (score >= 70 && score < 85)
            label = "良好";
        else if (score >= 85)
            label = "优秀";

        return label;
    }

    /**
     * 获取流利度等级
     *
     * @param score
     * @return
     */
    public static String getFluencyLabel(float score) {
        // Example: 69.5 reads "一般" and 70 reads "流利".
        String label = "生涩";
        if (score >= 0 && score < 60)
            label = "生涩";
        else if (score >= 60 && score < 70)
            label = "一般";
        else if (score >= 70 && score < 85)
            label = "流利";
        else if (score >= 85)
            label = "优秀";

        return label;
    }
}
