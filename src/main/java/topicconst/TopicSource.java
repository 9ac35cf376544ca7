package topicconst;

/**
 * 话题来源: where a topic was published.
 */
public enum TopicSource {
    PHONE_FROM(1);

    private final int value;

    TopicSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
