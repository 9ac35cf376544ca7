package app.ui.util;

/**
 * Makes ids that are unique within the app: the time in milliseconds followed by a 12-bit
 * counter.
 */
public class IdGenerator {
    private static final IdGenerator INSTANCE = new IdGenerator();
    private long lastTime = -1L;
    private long sequence = 0L;

    public static IdGenerator getInstance() {
        return INSTANCE;
    }

    public synchronized long nextId() {
        long now = System.currentTimeMillis();
        if (now == lastTime) {
            sequence = (sequence + 1) & 0xFFF;
            if (sequence == 0) {
                while (now <= lastTime) {
                    now = System.currentTimeMillis();
                }
            }
        } else if (now > lastTime) {
            sequence = 0;
        } else {
            now = lastTime;
            sequence = (sequence + 1) & 0xFFF;
        }
        lastTime = now;
        return (now << 12) | sequence;
    }
}
