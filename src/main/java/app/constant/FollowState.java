package app.constant;

/**
 * 关注状态 between the user and another member.
 */
public enum FollowState {
    NOFOLLOW(0),
    FOLLOWED(1),
    MUTUAL(2);

    private final int value;

    FollowState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
