/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which no registry serves. A video renderer is not
 * rebuilt (see GSYBaseVideoPlayer): this manager keeps the one player that plays now and the app-wide
 * switches. Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private static boolean seekEnabled = true;

    private GSYBaseVideoPlayer player;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player that plays now; an earlier one is put back to its first state. */
    public void setPlayer(GSYBaseVideoPlayer newPlayer) {
        GSYBaseVideoPlayer old = player;
        player = newPlayer;
        if (old != null && old != newPlayer) {
            old.release();
        }
    }

    /** The list position the playing player was given (setPlayPosition), or -22 while none plays. */
    public int getPlayPosition() {
        return player != null ? player.getPlayPosition() : -22;
    }

    /** The tag the playing player was given (setPlayTag), or "" while none plays. */
    public String getPlayTag() {
        return player != null ? player.getPlayTag() : "";
    }

    /** Stops the video that plays and puts its player back to its first state. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer current = INSTANCE.player;
        INSTANCE.player = null;
        if (current != null) {
            current.release();
        }
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void setSeekEnabled(boolean enabled) {
        seekEnabled = enabled;
    }

    /** Leaves window fullscreen if a fullscreen player shows in the activity; true if one did. */
    public static boolean backFromWindowFull(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && child.getId() == ((GSYBaseVideoPlayer) child).getFullId()) {
                ((GSYBaseVideoPlayer) child).clearFullscreenLayout();
                return true;
            }
        }
        return false;
    }

    /** Takes the fullscreen copy of the current player off its window. */
    public static void clearFullscreen() {
        GSYBaseVideoPlayer current = INSTANCE.player;
        if (current != null && current.isIfCurrentIsFullscreen()) {
            current.clearFullscreenLayout();
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
