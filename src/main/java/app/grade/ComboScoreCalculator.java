/*
 * Maps a streak of consecutive correct answers to a score.
 */
package app.grade;

/**
 * 描述：连击得分计算器
 */
public class ComboScoreCalculator {
    public final static int FULL_SCORE = 100;
    public final static int HALF_SCORE = 50;

    /**
     * 获取连击得分：连对不超过2题为100分，第3题起为150分，之后每题加10分
     * @return
     */
    public static int getContinuousRightScore(int continuousRightount){
        int result;
        if (continuousRightount > 2) {
            // Example: 3 in a row gives 150, 5 gives 170; counts of 2 or less, including 0 and
            // negatives, get FULL_SCORE.
            result = 150 + (continuousRightount - 3) * 10;
        } else
            result = FULL_SCORE;

        return result;
    }
}
