/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which no registry serves. A video renderer is not
 * rebuilt (see GSYBaseVideoPlayer). Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.listener;

/** Told about a player's playback and window events (the app adds the events it listens to). */
public interface VideoAllCallBack {
}
