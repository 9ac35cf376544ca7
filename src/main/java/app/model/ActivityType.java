/*
 * Activity kinds, each pairing a Chinese display label (getName) with a value string; valueOf
 * matches constant names such as POP, not those values.
 */
package app.model;

public enum ActivityType {
    SIGNINVIP("Vip签到活动", "SignInVip"),
    POETRY_CUBE("诗词传承者活动", "PoetryCube"),
    EMBED("嵌入", "Embed"),
    POP("弹窗", "Pop"),
    SUSPEND("悬浮", "Suspend"),
    ;
    private String name;
    private String value;

    ActivityType(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
