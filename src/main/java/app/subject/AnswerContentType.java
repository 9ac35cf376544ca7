package app.subject;

/**
 * Template of an English question: a word list, a text or a dialogue.
 */
public enum AnswerContentType {
    WORD(1),
    TEXT(2),
    DIALOGUE(3);

    private final int value;

    AnswerContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
