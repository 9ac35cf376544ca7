/*
 * Review states of a topic, each tied to a fixed int code from 0 to 3.
 */
package app.topic.state;

/**
 * 话题审核状态.
 */
public enum TopicCheckState {
    PENDING_CHECK(0),
    PASS_CHECK(1),
    UN_PASS_CHECK(2),
    HIDE_CHECK(3);

    private final int value;

    TopicCheckState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
