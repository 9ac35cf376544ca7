/*
 * Maps three size levels to ints. SMALL and MID both give 1.
 */
package app.constant;

public enum SizeLevel {
    SMALL(1), MID(1), BIG(2);
    private final int value;

    SizeLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
