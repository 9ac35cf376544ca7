/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which no registry serves. A video renderer is not
 * rebuilt (see GSYBaseVideoPlayer). Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.utils;

/** Options of the orientation helper: the delay before the screen turns back upright. */
public class OrientationOption {
    private int backToPortraitDelay = 300;

    public int getBackToPortraitDelay() {
        return backToPortraitDelay;
    }
}
