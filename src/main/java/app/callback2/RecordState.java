package app.callback2;

/**
 * Whether a recording view is recording (START) or idle (PAUSE).
 */
public enum RecordState {
    PAUSE(0),
    START(1);

    private final int value;

    RecordState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
