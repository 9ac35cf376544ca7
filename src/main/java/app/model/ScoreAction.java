package app.model;

/**
 * Constant order sets ordinal(), so reordering changes any stored or compared ordinal values.
 */
public enum ScoreAction {
    /** 获取积分 */
    OBTAIN_SCORE,
    /** 获取奖章 */
    OBTAIN_MEDAL,
    /** 升级 */
    UPGRADE_LEVEL;
}
