package selection;

/**
 * How many images the selector lets the user pick; the values are ImageSelectorAct's MODE_SINGLE
 * and MODE_MULTIPLE.
 */
public enum SelectMode {
    MODE_SINGLE(0),
    MODE_MULTIPLE(1);

    private final int value;

    SelectMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
