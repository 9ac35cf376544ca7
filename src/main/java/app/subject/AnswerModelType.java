package app.subject;

/**
 * How a spoken English question is answered: repeating after the recording, or reading aloud.
 */
public enum AnswerModelType {
    READ_AFTER(1),
    READ_ALOUD(2);

    private final int value;

    AnswerModelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
