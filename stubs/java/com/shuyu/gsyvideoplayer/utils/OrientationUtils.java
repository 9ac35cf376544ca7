/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which no registry serves. A video renderer is not
 * rebuilt (see GSYBaseVideoPlayer). Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/** Turns the activity between portrait and landscape for a player. */
public class OrientationUtils {
    private final Activity activity;
    private final GSYBaseVideoPlayer player;
    private final OrientationOption option;
    private boolean enable = true;
    private boolean landscape;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this(activity, player, null);
    }

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player, OrientationOption option) {
        this.activity = activity;
        this.player = player;
        this.option = option != null ? option : new OrientationOption();
    }

    /** Turns the screen: to landscape when upright, else back upright. */
    public void resolveByClick() {
        landscape = !landscape;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Turns the screen back upright; returns how long (ms) to wait before the layout changes back. */
    public int backToProtVideo() {
        if (!landscape) {
            return 0;
        }
        landscape = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return option.getBackToPortraitDelay();
    }

    /** 0 while turned to landscape, 1 while upright. */
    public int getScreenType() {
        return landscape ? 0 : 1;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void releaseListener() {
        enable = false;
    }
}
