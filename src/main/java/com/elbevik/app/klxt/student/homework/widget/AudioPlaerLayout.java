/*
 * Shows a sound icon whose frame animation runs while the shared AudioPlayer singleton plays a
 * given path. playAudio stops any playback already running, starts the animation, plays the new
 * path and registers a listener. On finish, the listener stops the animation and rewinds it to its
 * first frame.
 */
package com.elbevik.app.klxt.student.homework.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elbevik.app.klxt.student.homework.R;

import app.audio2.AudioPlayer;

import app.ui.util.StringUtils;

public class AudioPlaerLayout extends FrameLayout {
    private Context mContext;

    private AnimationDrawable animationDrawable;


    public AudioPlaerLayout(Context context) {
        this(context, null);
    }

    public AudioPlaerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlaerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init(){
        // The layout is inflated with a null parent and then attached with addView, so the root's
        // layout_ attributes from the XML are not applied and FrameLayout's default params are
        // used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.homework_audio_play_layout,null);
        ImageView audioImage = view.findViewById(R.id.img_audio);
        // The img_audio drawable in the layout must be an AnimationDrawable, or this cast throws
        // ClassCastException during construction.
        animationDrawable = (AnimationDrawable) audioImage.getDrawable();
        addView(view);
    }

    public void playAudio(String audioUrl){
        if(StringUtils.isEmpty(audioUrl)) {
            return;
        }

        // The player is one shared instance, so whatever it is playing, even a clip started
        // elsewhere, is stopped before the new path begins.
        if(AudioPlayer.getInstance().isPlaying()){
            if(animationDrawable!=null){
                animationDrawable.stop();
            }
            AudioPlayer.getInstance().stop();
        }

        animationDrawable.start();

        AudioPlayer.getInstance().playPath(audioUrl);
        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onTick(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onFinish() {
                if(animationDrawable!=null){
                    animationDrawable.stop();
                    // stop() alone freezes the current frame; selecting frame 0 returns the icon
                    // to its idle look.
                    animationDrawable.selectDrawable(0);
                }
            }

            @Override
            public void onProgress(int duration,int progress) {
            }
        });
    }

}
