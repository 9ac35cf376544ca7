/*
 * Maps a homework mission category code to its publish type, and a numeric score to a color
 * resource, a resolved color or a short Chinese label. Every score mapper starts from a default
 * and replaces it from ordered bands. Negative scores and NaN fail every comparison, so they keep
 * the default.
 */
package homework.grade;

import android.content.Context;

import com.elbevik.app.klxt.student.homework.R;

import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;

import app.ui.util.ResourceUtils;

/**
 * 作业成绩辅助
 * 
 */
public class HomeworkScoreHelper {

    /**
     * 1, 2 and 3 map to photo, audio and video; any other value, including 0 and negatives, falls
     * back to WORD.
     */
    public static MissionPublishType missionTypeOf(final int missionCategory) {
        if (1 == missionCategory) {
            return MissionPublishType.PHOTO;
        } else if (2 == missionCategory) {
            return MissionPublishType.AUDIO;
        } else if (3 == missionCategory) {
            return MissionPublishType.VIDEO;
        }
        return MissionPublishType.WORD;
    }

    /**
     * 成绩分类的颜色
     */
    public static int getScoreColorRes(float score) {
        // Bands: 0-59 red, 60-69 orange, 70-84 blue, 85 and up green; 59.5 is still red.
        // Negative scores fall through to black.
        int colorRes = R.color.black;

        if (score >= 0 && score < 60) {
            colorRes = R.color.homework_score_red;
        } else if (score >= 60 && score < 70) {
            colorRes = R.color.homework_score_orange;
        } else if (score >= 70 && score < 85) {
            colorRes = R.color.homework_score_blue;
        } else if (score >= 85) {
            colorRes = R.color.homework_score_green;
        }
        return colorRes;
    }

    /**
     * Resolves the resource chosen by getScoreColorRes into a color value for the given context;
     * for example, 72.5 gives homework_score_blue.
     */
    public static int getScoreColor(Context context, float score) {
        return ResourceUtils.getColor(context, getScoreColorRes(score));
    }

    /**
     * Bands here are 0-59, 60-79 and 80 and up, unlike the color, level, remark and grade bands;
     * negative scores stay black.
     */
    public static int getScoreStatusColorRes(float score) {
        int colorRes = R.color.black;

        if (score >= 0 && score < 60) {
            colorRes = R.color.homework_color_ff5e33;
        } else if (score >= 60 && score < 80) {
            colorRes = R.color.common_color_333333;
        } else if (score >= 80) {
            colorRes = R.color.common_color_00cd86;
        }
        return colorRes;
    }

    /**
     * Same as getScoreColor but on the three status bands; for example, 79.9 resolves
     * common_color_333333 and 80 resolves common_color_00cd86.
     */
    public static int getScoreStatusColor(Context context, float score) {
        return ResourceUtils.getColor(context, getScoreStatusColorRes(score));
    }

    /**
     * Same 59/69/84 bands as getScoreColorRes; negative scores keep the default.
     */
    public static String getScoreLevelText(float score) {
        String level = "欠缺";
        if (score >= 0 && score < 60) {
            level = "欠缺";
        } else if (score >= 60 && score < 70) {
            level = "一般";
        } else if (score >= 70 && score < 85) {
            level = "完整";
        } else if (score >= 85) {
            level = "优秀";
        }
        return level;
    }

    /**
     * Uses the 59/69/84 bands; for example, 60 gives 合格 and 84.9 gives 良好, while a negative score
     * keeps 加油.
     */
    public static String getScoreRemarkText(float score) {
        String remark = "加油";
        if (score >= 0 && score < 60) {
            remark = "加油";
        } else if (score >= 60 && score < 70) {
            remark = "合格";
        } else if (score >= 70 && score < 85) {
            remark = "良好";
        } else if (score >= 85) {
            remark = "优秀";
        }
        return remark;
    }

    /**
     * Uses the same bands again: 85 and above gives 优秀, 70 to under 85 gives 流利, and negatives
     * keep 生涩.
     */
    public static String getScoreGradeText(float score) {
        String grade = "生涩";
        if (score >= 0 && score < 60) {
            grade = "生涩";
        } else if (score >= 60 && score < 70) {
            grade = "一般";
        } else if (score >= 70 && score < 85) {
            grade = "流利";
        } else if (score >= 85) {
            grade = "优秀";
        }
        return grade;
    }

}
