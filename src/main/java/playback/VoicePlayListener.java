package playback;

import android.media.MediaPlayer;

/**
 * Hears an audio player's preparation, completion and errors.
 */
public interface VoicePlayListener extends MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
}
