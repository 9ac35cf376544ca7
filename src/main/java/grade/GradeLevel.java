package grade;

/**
 * The six primary grades of the oral arithmetic playground: value is the grade id the rooms are listed by, name
 * the grade shown.
 */
public enum GradeLevel {
    FIRST_GRADE("1", "一年级"),
    SEC_GRADE("2", "二年级"),
    THREE_GRADE("3", "三年级"),
    FOUR_GRADE("4", "四年级"),
    FIVE_GRADE("5", "五年级"),
    SIX_GRADE("6", "六年级");

    private final String value;
    private final String name;

    GradeLevel(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
