/*
 * Thin subclass of OrientationPlayerBase for an activity and a GSY player; both constructors pass
 * their arguments straight to the base class, one of them also passing an orientation option.
 */
package media;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import orientation.OrientationOption;
import orientation.OrientationPlayerBase;

public class OrientationVideoPlayer extends OrientationPlayerBase {


    public OrientationVideoPlayer(Activity activity, GSYBaseVideoPlayer gsyPlayer) {
        super(activity, gsyPlayer);
    }

    public OrientationVideoPlayer(Activity activity, GSYBaseVideoPlayer gsyPlayer, OrientationOption orientationOption) {
        super(activity, gsyPlayer, orientationOption);
    }
}
