package constant;

/**
 * 话题类型: the category of a topic, as the server sends and takes it (0 asks for all).
 */
public enum TopicType {
    ALLTOPICTYPE(0),
    DISCUSSTOPICTYPE(1),
    ARGUETOPICTYPE(2),
    VOTETOPICTYPE(3);

    private final int value;

    TopicType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
