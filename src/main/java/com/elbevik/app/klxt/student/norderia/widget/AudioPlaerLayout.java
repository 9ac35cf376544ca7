/*
 * Shows an animated audio icon and plays a path or URL through the shared AudioPlayer. The icon
 * animation runs until the player reports the end, then resets to its first frame. The player and
 * its single listener are shared, so a static field remembers which layout installed the listener,
 * and only that layout clears it when detached.
 */
package com.elbevik.app.klxt.student.norderia.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elbevik.app.klxt.student.norderia.R;

import app.audio2.AudioPlayer;

import app.ui.util.StringUtils;

public class AudioPlaerLayout extends FrameLayout {

    private Context mContext;
    private AnimationDrawable animationDrawable;
    /**
     * Layout whose listener is currently installed on the player; static because the player is a
     * singleton.
     */
    private static AudioPlaerLayout sListenerOwner;
    public AudioPlaerLayout(Context context) {
        this(context, null);
    }

    public AudioPlaerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlaerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init(){

        View view = LayoutInflater.from(mContext).inflate(R.layout.norderia_audio_play_layout, null);
        ImageView imgAudio = view.findViewById(R.id.img_audio);
        // The img_audio drawable in the layout must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable)imgAudio.getDrawable();

        addView(view);

    }

    public void playAudio(String url){

        // An empty url neither stops the current playback nor starts the animation.
        if(StringUtils.isEmpty(url)){
            return;
        }

        if(AudioPlayer.getInstance().isPlaying()){
            AudioPlayer.getInstance().stop();
        }

        animationDrawable.start();

        AudioPlayer.getInstance().playPath(url);

        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onTick(MediaPlayer mp) {

            }

            @Override
            public void onFinish() {
                if(animationDrawable !=null){
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }

            @Override
            public void onProgress(int current, int max) {

            }
        });
        sListenerOwner = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the owning layout removes the listener and stops its animation, so detaching
        // another layout cannot cut off callbacks for the one now playing. Playback itself is not
        // stopped.
        if (sListenerOwner == this) {
            AudioPlayer.getInstance().setListener(null);
            sListenerOwner = null;
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }
}
