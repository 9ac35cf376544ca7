/*
 * The two share targets, each with the label shown and a numeric value, 0 or 1.
 */
package platform;

/**
 * 分享平台
 */
public enum SharePlatform {
    WEIXIN("微信好友", 0),
    WEIXIN_CIRCLE("微信朋友圈", 1);

    private final String name;
    private final int value;

    SharePlatform(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
