package listener;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

import playback.VoicePlayListener;

/**
 * Starts playing as soon as the audio is prepared and tells the user when it can't be played;
 * the caller decides what completion does.
 */
public abstract class CompletionListener implements VoicePlayListener {

    private final Activity activity;

    public CompletionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, "音频播放失败", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
