/*
 * Wraps GSYVideoPlayer's OrientationUtils for one activity and player, optionally configured with
 * an option object.
 */
package orientation;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the screen for a player between portrait and landscape.
 */
public class OrientationPlayerBase extends OrientationUtils {

    public OrientationPlayerBase(Activity activity, GSYBaseVideoPlayer player) {
        super(activity, player);
    }

    public OrientationPlayerBase(Activity activity, GSYBaseVideoPlayer player, OrientationOption option) {
        super(activity, player, option);
    }

    public void toggleFullscreen() {
        // Uses the library's click handling to switch between portrait and landscape.
        resolveByClick();
    }
}
