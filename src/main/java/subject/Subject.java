package subject;

/**
 * The classroom subjects: the name is the one the screens pass between them, the value the
 * subject code of the server and the web pages (1 Chinese, 2 math, 3 English).
 */
public enum Subject {
    CHINESE("语文", 1),
    MATH("数学", 2),
    ENG("英语", 3);

    private final String name;
    private final int value;

    Subject(String name, int value) {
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
