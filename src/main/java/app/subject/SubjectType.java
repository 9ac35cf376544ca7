package app.subject;

/**
 * School subjects: the name is the one shown and passed between screens, the value the id the
 * server and the voice SDK settings use. YUWEN/CHINESE and ENG/ENGLISH are the same subject
 * under the two names the screens use.
 */
public enum SubjectType {
    YUWEN("语文", 1),
    CHINESE("语文", 1),
    MATH("数学", 2),
    ENG("英语", 3),
    ENGLISH("英语", 3);

    private final String name;
    private final int value;

    SubjectType(String name, int value) {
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
