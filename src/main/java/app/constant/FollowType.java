package app.constant;

/**
 * 关注列表类型: the members the user follows, or the user's fans.
 */
public enum FollowType {
    ATTENTION(0),
    FANS(1);

    private final int value;

    FollowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
