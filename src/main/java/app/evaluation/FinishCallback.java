package app.evaluation;

/**
 * Told when a countdown has run out.
 */
public interface FinishCallback {
    void onFinish();
}
