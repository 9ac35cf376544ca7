package app.concurrent;

/**
 * Switches for optional features; thread pool monitoring is off unless turned on.
 */
public class FeatureFunction {

    private static final FeatureFunction INSTANCE = new FeatureFunction();

    private volatile boolean monitorEnabled;

    public static FeatureFunction getInstance() {
        return INSTANCE;
    }

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }
}
