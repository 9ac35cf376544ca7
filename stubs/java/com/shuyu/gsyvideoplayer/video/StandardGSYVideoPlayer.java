/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which no registry serves. A video renderer is not
 * rebuilt: the player view shows its layout, cover and controls and walks through the play states, but decodes
 * no frames. Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }
}
