package app.subject;

/**
 * Focus state of a wrong question in the mistake book. ALL_FOCUS is the list filter that keeps
 * every question, whatever its own state.
 */
public enum FocusType {
    ALL_FOCUS(-1),
    COMMON_FOCUS(0),
    EMPHASIS_FOCUS(1);

    private final int value;

    FocusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
