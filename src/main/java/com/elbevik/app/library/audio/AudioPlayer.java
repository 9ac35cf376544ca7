/*
 * Wraps one MediaPlayer to play voice clips from a path and to toggle, pause, reset and stop them,
 * optionally swapping an indicator image between an animation while playing and a still icon
 * otherwise. Two listener setups replace each other on the same player: bindListeners routes
 * prepare, completion and error events to the VoicePlayListener, while playAnimated installs its
 * own handlers that drive the indicator. Calls that rebind, such as togglePlayPause and reset,
 * therefore take the indicator handlers away. After stop or release the player field is null; play
 * creates a new player, while the other player methods do nothing until then.
 */
package com.elbevik.app.library.audio;

import android.media.MediaPlayer;
import android.widget.ImageView;

import java.io.IOException;

import playback.VoicePlayListener;

/**
 * 语音播放器
 */
public class AudioPlayer {
    public MediaPlayer player = new MediaPlayer();
    public int position;
    public ImageView indicator; // 正在播放的标志
    public boolean sentByMe;
    public VoicePlayListener listener;

    public int getPosition() {
        return position;
    }

    public boolean isPlaying() {
        if (player != null)
            return player.isPlaying();
        return false;
    }

    public void togglePlayPause() {
        if (player != null) {
            if (player.isPlaying())
                player.pause();
            else
                player.start();

            bindListeners();
        }
    }

    /**
     * When nothing is playing, this call starts playback instead, so it acts as a toggle. The
     * indicator goes back to the still icon only when pausing with alsoReindicate set, and
     * indicator must already have been set by playAnimated.
     */
    public void pause(boolean alsoReindicate) {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                if (alsoReindicate)
                    indicator.setImageResource(sentByMe ? R.drawable.chatto_voice_playing : R.drawable.chatfrom_voice_playing);
            } else
                player.start();
        }
    }

    public void play(String path) {
        if (player == null) {
            player = new MediaPlayer();
        }
        if (player != null) {
            // Reset returns the player to idle so that a new data source can be set even if it was
            // playing. Listeners are bound before the asynchronous prepare so that its prepared
            // callback reaches the VoicePlayListener.
            player.reset();
            try {
                player.setDataSource(path);
                bindListeners();
                player.prepareAsync();
            } catch (IOException ex) {
                ex.printStackTrace();
                // On a bad path the player is dropped, so the next play call creates a fresh one.
                player = null;
            }
        }
    }

    public void playAnimated(String path, final ImageView indicator, final boolean sentByMe) {
        this.indicator = indicator;
        this.sentByMe = sentByMe;

        if (player != null) {
            player.reset();
            try {
                player.setDataSource(path);
            } catch (IOException ex) {
                ex.printStackTrace();
                // The failure is reported with MediaPlayer's own unknown-error and IO extra codes,
                // so the listener handles it like a playback error.
                indicator.setImageResource(sentByMe ? R.drawable.chatto_voice_playing : R.drawable.chatfrom_voice_playing);
                if (listener != null)
                    listener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                return;
            }

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p) {
                    indicator.setImageResource(sentByMe ? R.drawable.chatto_voice_playing : R.drawable.chatfrom_voice_playing);
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    p.start();
                    // 这里是动画
                    indicator.setImageResource(sentByMe ? R.drawable.voice_to_icon_anim : R.drawable.voice_from_icon_anim);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    indicator.setImageResource(sentByMe ? R.drawable.chatto_voice_playing : R.drawable.chatfrom_voice_playing);
                    // Returning false lets MediaPlayer go on to call the completion handler as
                    // well.
                    return false;
                }
            });
            // prepareAsync can throw in the wrong state. It is caught here.
            try {
                player.prepareAsync();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public AudioPlayer(VoicePlayListener animPlayMsgImgr) {
        this.listener = animPlayMsgImgr;
    }

    public final void bindListeners() {
        // 播放器已释放时无需绑定
        if (player == null) {
            return;
        }
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnErrorListener(listener);
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            player.release();
            player = null;
            bindListeners();
        }
    }

    public void release() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            player.release();
            player = null;
        }
    }

    public void setBufferingListener(MediaPlayer.OnBufferingUpdateListener listener) {
        if (player != null) {
            player.setOnBufferingUpdateListener(listener);
        }
    }

    // 这里是重置
    public void reset() {
        if (player != null) {
            // Only a playing player is reset; a paused one keeps its data source.
            if (player.isPlaying())
                player.reset();
            bindListeners();
        }
    }

    public void resetWithIndicator(boolean reset) {
        if (player != null) {
            if (player.isPlaying())
                player.reset();
            if (reset)
                indicator.setImageResource(sentByMe ? R.drawable.chatto_voice_playing : R.drawable.chatfrom_voice_playing);
        }
    }

    public void setPosition(int mPosition) {
        this.position = mPosition;
    }

    public AudioPlayer() {
    }
}
