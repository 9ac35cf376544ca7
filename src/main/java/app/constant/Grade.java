/*
 * Maps six school grades to a Chinese display name and a numeric code, and the codes run 1 to 6 in
 * declaration order.
 */
package app.constant;

public enum Grade {
    FIRSTGRADE("一年级", 1),
    SECONDGRADE("二年级", 2),
    THREEGRADE("三年级", 3),
    FOURTHGRADE("四年级", 4),
    FIVEGRADE("五年级", 5),
    SIXGRADE("六年级", 6);
    private final String name;
    private final int code;

    Grade(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
