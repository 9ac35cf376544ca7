package listener;

/**
 * Told when an evaluation engine starts preparing and when it stops.
 */
public interface StartCallback {
    void onStart();

    void onStop();
}
