/*
 * Plays one audio source at a time through a single lazily created MediaPlayer owned by a
 * process-wide singleton. Each play method stops and resets the existing player, sets the new
 * source, installs prepared, completion and error callbacks, and calls prepareAsync. onPrepared
 * starts playback and posts the first progress tick. ProgressHandler then drives updateProgress,
 * which reports to the listener and re-posts itself about once a second while playback continues.
 * The listener is one-shot: completion, a playback error, a failed setup or stop() call onFinish
 * once and then clear it, so a caller who wants callbacks for the next playback sets it again.
 */
package app.audio2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 音频播放工具类
 */
public class AudioPlayer {

    /**
     * Message code for progress ticks. The handler acts only on this code, and each restart
     * removes pending ticks with it first so that no second chain of ticks is left queued.
     */
    private static final int PROGRESS_MESSAGE = 0x1;

    /**
     * Created by the first play call or by setLooping, reset before each new source, and set to
     * null only by release().
     */
    private MediaPlayer player;
    private PlayerListener listener;
    private String dataSource;
    /**
     * Set only by pause() and cleared by resume() or stop(); resume() does nothing unless it is
     * true.
     */
    private boolean paused = false;
    /**
     * Volatile so a thread that sees the reference outside the lock in getInstance also sees a
     * fully constructed object.
     */
    private static volatile AudioPlayer instance = null;
    /**
     * Built with Handler's no-argument constructor, so ticks run on the looper of the thread that
     * first calls getInstance.
     */
    private final ProgressHandler progressHandler = new ProgressHandler(this);

    /* 播放进度 Handler */
    public static class ProgressHandler extends Handler {
        /**
         * Weak so that delayed tick messages still in the queue do not keep the player alive; once
         * it is collected, arriving ticks are ignored.
         */
        private final WeakReference<AudioPlayer> owner;

        public ProgressHandler(AudioPlayer player) {
            owner = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioPlayer player = owner.get();
            if (player != null && msg.what == PROGRESS_MESSAGE) {
                player.updateProgress();
            }
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock after creation, and the inner check
     * stops two racing threads from each building an instance.
     */
    public static AudioPlayer getInstance() {
        if (null == instance) {
            synchronized (AudioPlayer.class) {
                if (null == instance) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPlaying() {
        // Returns false when there is no player. When isPlaying throws, the broken player is
        // swapped for a fresh one with no listeners; the next play call finds it non-null and
        // resets it.
        if (null != player) {
            try {
                // isPlaying() 在播放器状态异常时会抛出异常，此时重新创建播放器
                return player.isPlaying();
            } catch (Exception e) {
                player.release();
                player = new MediaPlayer();
                Log.d("AudioPlayUtil", Log.getStackTraceString(e));
            }

        }
        return false;
    }

    private static void closeQuietly(AssetFileDescriptor file) {
        // Null-tolerant because playAsset passes null when opening the asset failed.
        if (null != file) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /* 播放进度更新方法 */
    private void updateProgress() {
        // Ends the tick chain as soon as playback stops. pause() and completion never remove
        // queued ticks, so this check is what ends the loop. Each tick is scheduled on the next
        // whole second of uptime: at uptime 12345 ms the delay is 1000 - 345 = 655 ms, so the tick
        // lands at 13000, and the delay always stays between 1 and 1000 ms.
        if (!isPlaying()) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();

        // Float division keeps the fraction: position 30000 ms of duration 120000 ms gives 0.25 *
        // 100 = 25. If duration is 0 while position is positive, the quotient is infinite, casts
        // to Integer.MAX_VALUE, and the check below ends the loop.
        int progress = (int) ((float) position / duration * 100);
        if (progress > 100) {
            /* 播放中断 */
            return;
        }

        // Each call checks the listener again, so a listener that is cleared during onTick
        // receives no onProgress call.
        if (null != listener) {
            listener.onTick(player);
        }
        // 获取播放进度
        if (null != listener) {
            listener.onProgress(duration, progress);
        }

        // 刷新进度
        long delay = 1000 - SystemClock.uptimeMillis() % 1000;
        // The next tick is queued after that delay and repeats until isPlaying() is false or
        // progress exceeds 100.
        progressHandler.sendEmptyMessageDelayed(PROGRESS_MESSAGE, delay);
    }

    /**
     * 暂停
     */
    public void pause() {
        // Only an actually playing player is paused. The listener is not notified, and the tick
        // chain ends on its own at the next tick.
        if (player != null && isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * 播放raw中资源
     *
     * @param context
     * @param resourceId
     */
    public void playRawResource(Context context, int resourceId) {
        // Records the resource id as decimal text, which is what getDataSource returns for raw
        // resources.
        dataSource = "" + resourceId;
        AssetFileDescriptor file = context.getResources().openRawResourceFd(resourceId);

        // A new player first gets an error listener that only resets it. That listener holds only
        // until the notifying error listener below replaces it.
        if (null == player) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            // reset() returns the player to its idle state, which MediaPlayer requires before
            // setDataSource. Stopping first ends any sound that is still playing.
            if (isPlaying()) {
                player.stop();
            }
            player.reset();
        }

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The descriptor covers the whole packaged file, so the start offset and length select
            // just this resource's bytes.
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());

            // 准备完成
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only after asynchronous preparation. Old ticks are dropped
                    // and one is posted at once, so progress reporting begins immediately.
                    mp.start();
                    progressHandler.removeMessages(PROGRESS_MESSAGE);
                    progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
                }
            });

            // 播放完毕
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clearing the listener right after notifying keeps onFinish to one call per
                    // assignment.
                    if (null != AudioPlayer.this.listener) {
                        AudioPlayer.this.listener.onFinish();
                        AudioPlayer.this.listener = null;
                    }
                }
            });
            // 播放失败
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (null != AudioPlayer.this.listener) {
                        AudioPlayer.this.listener.onFinish();
                        AudioPlayer.this.listener = null;
                    }
                    // Returning false makes MediaPlayer also invoke the completion listener.
                    // Because the listener was already cleared, onFinish still fires only once.
                    return false;
                }
            });
            // Returns immediately; playback begins in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            // Any setup failure, such as an invalid descriptor or an illegal player state, ends
            // the request at once with onFinish.
            e.printStackTrace();
            if (null != AudioPlayer.this.listener) {
                AudioPlayer.this.listener.onFinish();
                AudioPlayer.this.listener = null;
            }
        } finally {
            // Runs on success and on failure, once setDataSource has already been given the
            // descriptor or setup has failed.
            closeQuietly(file);
        }
    }

    /**
     * 播放asset中资源
     *
     * @param context
     * @param fileName
     */
    public void playAsset(Context context, String fileName) {
        AssetFileDescriptor file = null;
        try {
            // Assigned before opening the asset, so the name is recorded even when openFd fails.
            // In that case file stays null and the NullPointerException at setDataSource is
            // handled by the catch below, which calls onFinish.
            dataSource = fileName;
            file = context.getAssets().openFd(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null == player) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            if (isPlaying()) {
                player.stop();
            }
            player.reset();
        }

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());

            // 准备完成
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    progressHandler.removeMessages(PROGRESS_MESSAGE);
                    progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
                }
            });

            // 播放完毕
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (null != AudioPlayer.this.listener) {
                        AudioPlayer.this.listener.onFinish();
                        AudioPlayer.this.listener = null;
                    }
                }
            });
            // 播放失败
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (null != AudioPlayer.this.listener) {
                        AudioPlayer.this.listener.onFinish();
                        AudioPlayer.this.listener = null;
                    }
                    return false;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (null != AudioPlayer.this.listener) {
                AudioPlayer.this.listener.onFinish();
                AudioPlayer.this.listener = null;
            }
        } finally {
            closeQuietly(file);
        }
    }

    /**
     * 播放储存卡中文件
     *
     * @param path
     */
    public void playPath(String path) {
        if (null == player) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            if (isPlaying()) {
                player.stop();
            }
            player.reset();
        }

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path string goes straight to MediaPlayer, so no descriptor is opened and nothing
            // needs closing afterward.
            dataSource = path;
            player.setDataSource(path);

            // 准备完成
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    progressHandler.removeMessages(PROGRESS_MESSAGE);
                    progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
                }
            });

            // 播放完毕
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (null != AudioPlayer.this.listener) {
                        AudioPlayer.this.listener.onFinish();
                        AudioPlayer.this.listener = null;
                    }
                }
            });
            // 播放失败
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (null != AudioPlayer.this.listener) {
                        AudioPlayer.this.listener.onFinish();
                        AudioPlayer.this.listener = null;
                    }
                    return false;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (null != AudioPlayer.this.listener) {
                AudioPlayer.this.listener.onFinish();
                AudioPlayer.this.listener = null;
            }
        }
    }

    /**
     * 释放
     */
    public void release() {
        // stop() runs first, so any listener gets onFinish before the player is freed. Removing
        // pending ticks keeps a queued tick from touching the player after release.
        stop();
        if (null != player) {
            player.release();
            player = null;
            progressHandler.removeMessages(PROGRESS_MESSAGE);
        }
        listener = null;
    }

    /**
     * 继续播放
     */
    public void resume() {
        // Restarts the tick chain, because updateProgress let it lapse while playback was paused.
        if (player != null && paused) {
            player.start();
            paused = false;
            progressHandler.removeMessages(PROGRESS_MESSAGE);
            progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
        }
    }

    /**
     * 跳转进度
     *
     * @param progress
     */
    public void seekTo(int progress) {
        if (null != player) {
            // MediaPlayer.seekTo takes a position in milliseconds, not the 0–100 percentage
            // reported through onProgress.
            player.seekTo(progress);
        }
    }

    /**
     * 循环播放
     *
     * @param isLooping
     * @return
     */
    public AudioPlayer setLooping(boolean isLooping) {
        if (null == player) {
            // May create the player before any play call. It then has no error listener until a
            // play call resets it and installs all listeners.
            player = new MediaPlayer();
        }
        player.setLooping(isLooping);
        return this;
    }

    /**
     * 播放监听
     *
     * @param listener
     * @return
     */
    public AudioPlayer setListener(PlayerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 停止
     */
    public void stop() {
        // The listener is notified in finally, so onFinish fires even when stop() throws or no
        // player exists. paused is cleared only if stopping succeeded.
        try {
            if (player != null) {
                player.stop();
            }
            paused = false;
        } catch (Exception e) {
            Log.e("AudioPlayUtil", Log.getStackTraceString(e));
        } finally {
            if (null != AudioPlayer.this.listener) {
                AudioPlayer.this.listener.onFinish();
                AudioPlayer.this.listener = null;
            }
        }
    }

    /**
     * onTick and onProgress arrive about once a second during playback. onProgress receives the
     * duration in milliseconds and a 0–100 percentage; onFinish arrives at most once per listener
     * assignment.
     */
    public interface PlayerListener {

        void onTick(MediaPlayer player);

        void onFinish();

        void onProgress(int duration, int progress);
    }

}
