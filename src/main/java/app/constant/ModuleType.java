/*
 * Module types, each with a display name and a numeric value. get turns a value back into its
 * constant by a linear scan.
 */
package app.constant;

/**
 * 模块类型; get(int) maps a value back to its constant.
 */
public enum ModuleType {
    HOMEWORK("作业", 1),
    HOMEWORK_NOTICE("作业提醒", 2),
    MESSAGE_ACTIVITY("活动消息", 3),
    MESSAGE_TOPIC("话题消息", 4),
    MESSAGE_SYSTEM("提醒消息", 5),
    HOMEWORK_UN_FINISH("在线学习未完成提醒", 6),
    HOMEWORK_UN_FINISH_TIMEOUT("在线学习未完成超时提醒", 7),
    ACTIVITY_INVITE("活动邀请", 8),
    WXPAY_RECIVER("微信支付", 9),
    MAIN_FRAME("首页", 10);

    private final String name;
    private final int value;

    ModuleType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public static ModuleType get(int value) {
        for (ModuleType type : values()) {
            // Values run from 1 to 10 with no repeats, so at most one constant matches. For
            // example, get(9) gives WXPAY_RECIVER, while get(0) or get(11) gives null.
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
