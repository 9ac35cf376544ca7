package videolistener;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Receives a player's play events.
 */
public interface VideoPlayerAllCallBack extends VideoAllCallBack {
}
