/*
 * Wraps a full-size VideoView that starts playing a path or URL as soon as it is set and loops it.
 * The host forwards its pause, resume and destroy calls so playback follows its own lifecycle.
 */
package com.elbevik.app.library.video.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays a recorded video in a loop for review.
 */
public class VideoLayout extends FrameLayout {
    private final VideoView videoView;

    public VideoLayout(Context context) {
        this(context, null);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping can only be set on the MediaPlayer here, once it is prepared.
                mp.setLooping(true);
            }
        });
    }

    public void setPathOrUrl(String pathOrUrl) {
        videoView.setVideoURI(Uri.parse(pathOrUrl));
        videoView.start();
    }

    public void onResumeVideoLayout() {
        // Resumes only while this layout is visible, so a hidden review does not start playing.
        if (getVisibility() == VISIBLE) {
            videoView.start();
        }
    }

    public void onPauseVideoLayout() {
        videoView.pause();
    }

    public void onDestroyVideoLayout() {
        videoView.stopPlayback();
    }
}
