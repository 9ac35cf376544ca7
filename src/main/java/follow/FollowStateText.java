package follow;

/**
 * The follow state between the viewer and another user, as the server sends it (0 none, 1 following, 2 each
 * other), with the text of the follow button.
 */
public enum FollowStateText {
    NOFOLLOW(0, "+ 关注"),
    FOLLOWED(1, "已关注"),
    MUTUAL(2, "互相关注");

    private final int value;
    private final String name;

    FollowStateText(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /** The button text of a state; an unknown state reads as not followed. */
    public static String getName(int value) {
        for (FollowStateText state : values()) {
            if (state.value == value) {
                return state.name;
            }
        }
        return NOFOLLOW.name;
    }
}
