package listener;

/**
 * Told about the video a player shows.
 */
public interface VideoPlayerCallback {

    void onVideoUrlChanged(String videoUrl, String thumbUrl);

    void onVideoInfo(String title, String videoUrl, String thumbUrl);
}
