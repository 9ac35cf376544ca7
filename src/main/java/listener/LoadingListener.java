package listener;

/**
 * Told when an evaluation engine's preparation begins and ends, to show and hide a loading view.
 */
public interface LoadingListener {
    void onLoadingStart();

    void onLoadingEnd();
}
