package follow;

import com.elbevik.app.klxt.student.happyhouses.R;

/**
 * How follow states, levels and roles look in the happy houses lists: the follow button's colours, the level
 * badge and the role icon (0 where there is none).
 */
public class FansStateStyle {

    public static boolean isFollowed(int followState) {
        return followState != FollowStateText.NOFOLLOW.getValue();
    }

    /** The follow button's fill: green to follow, grey once followed. */
    public static int getFollowColorRes(int followState) {
        return isFollowed(followState) ? R.color.happyhouses_9a9a9a : R.color.happyhouses_00CE86;
    }

    public static int getFollowTextColorRes(int followState) {
        return R.color.white;
    }

    /** The level badge's background, none below level 1. */
    public static int getLevelDrawableRes(int level) {
        return level > 0 ? R.drawable.happyhouses_level_bg : 0;
    }

    /** The role icon: teachers (role 1) have one, students none. */
    public static int getRoleDrawableRes(int roleType) {
        return roleType == 1 ? R.drawable.happyhouses_role_teacher : 0;
    }
}
