/*
 * Ties one StandardVideoPlayer to a VideoHelper that does the playback work, with most methods
 * forwarding straight to that helper. Configuration lives in the nested VideoPlayerBuilder, whose
 * setters write into a VideoHelper.Options object. setBuilder hands those options to the helper,
 * and attachTo applies them to a player. The builder field stays null until setBuilder is called,
 * so getBuilder returns null before that call.
 */
package app.video2;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.elbevik.app.library.video.widget.StandardVideoPlayer;

import playerlistener.LockClickListener;
import videohelper.VideoHelper;
import videolistener.PayerBizCallback;
import videolistener.PlayerLockClickListener;
import videolistener.VideoPlayerAllCallBack;
import videolistener.VideoProgressListener;
import videolistener.VideoStateChangeListener;

import java.io.File;
import java.util.Map;

public class VideoPlayerHolder {

    /**
     * Created in the constructor around the player given there; every delegating method below acts
     * through it.
     */
    public VideoHelper manager;

    /**
     * The reference returned by getPlayer; setPlayer changes it without rebinding manager.
     */
    public StandardVideoPlayer player;
    /**
     * Null until setBuilder runs.
     */
    public VideoPlayerBuilder builder;


    /**
     * Builds a fresh StandardVideoPlayer from the same context and delegates to the two-argument
     * constructor.
     */
    public VideoPlayerHolder(Context context) {
        this(context, new StandardVideoPlayer(context));
    }

    public VideoPlayerHolder(Context context, StandardVideoPlayer videoPlayer) {
        // The same player object goes to both the field and the VideoHelper, so the two start in
        // step.
        this.player = videoPlayer;
        this.manager = new VideoHelper(context, videoPlayer);
    }




    /**
     * @param position  视频的 position
     * @param imgView   视频封面控件
     * @param tag       视频的 tag
     * @param container 视频所在的容器
     * @param playBtn   用来触发播放视频的控件
     */
    public void setupListItem(final int position, View imgView, String tag, ViewGroup container, View playBtn) {
        // Forwards all five arguments unchanged to the helper.
        this.manager.setupListItem(position, imgView, tag, container, playBtn);
    }


    /**
     * isShowingFullscreen and isFullscreenPlaying are two separate helper queries; this class does
     * not relate them.
     */
    public boolean isShowingFullscreen() {
        return this.manager.isShowingFullscreen();
    }

    // 释放视频资源
    public void release() {
        // Forwards to the helper; the player and builder references held here are left as they
        // are.
        this.manager.release();
    }

    /**
     * Position and tag queries both go to the helper rather than reading this class's fields.
     */
    public int getCurrentPosition() {
        return this.manager.getCurrentPosition();
    }

    public String getCurrentUrl() {
        return this.manager.getCurrentUrl();
    }

    public StandardVideoPlayer getPlayer() {
        return this.player;
    }

    public VideoPlayerBuilder getBuilder() {
        return this.builder;
    }

    public boolean isFullscreenPlaying() {
        return this.manager.isFullscreenPlaying();
    }

    public boolean isInPlayback() {
        return this.manager.isInPlayback();
    }

    /** 返回事件 */
    public void onBackPressed() {
        // Returns nothing, so callers cannot learn here whether the helper consumed the event.
        this.manager.onBackPressed();
    }

    /**
     * Only passes the container to the helper's setFullViewContainer; nothing else is done here.
     */
    public void enterFullscreen(ViewGroup fullViewContainer) {
        this.manager.setFullViewContainer(fullViewContainer);
    }

    public void setPlayPositionAndTag(int playPosition, String tag) {
        this.manager.setPlayPositionAndTag(playPosition, tag);
    }

    /**
     * Only swaps the reference that getPlayer returns; manager keeps the player from the
     * constructor.
     */
    public void setPlayer(StandardVideoPlayer player) {
        this.player = player;
    }

    /**
     * Stores the builder and hands its Options to the helper; a null builder throws
     * NullPointerException at getOptions.
     */
    public void setBuilder(VideoPlayerBuilder builder) {
        this.builder = builder;
        this.manager.setOptions(builder.getOptions());
    }

    public void setViewSize(Point size, final boolean actionBar, final boolean statusBar) {
        this.manager.setViewSize(size, actionBar, statusBar);
    }

    /**
     * Lifecycle forwarding; call these from the host's matching onPause and onResume.
     */
    public void onPause() {
        this.manager.onPause();
    }

    public void onResume() {
        this.manager.onResume();
    }




    /**
     * Fluent configuration: each setter writes one setting into options and returns this for
     * chaining, and some listener setters also keep the listener in a field of their own. attachTo
     * ends a chain by applying options to a player.
     */
    public static class VideoPlayerBuilder {

        /**
         * Created together with the builder, so setters never see a null options object.
         */
        public VideoHelper.Options options = new VideoHelper.Options();
        /**
         * These fields hold whatever was passed to their setters. Only lockClickListener,
         * allCallBack, progressListener and stateChangeListener are also passed on to options.
         */
        public PlayerLockClickListener lockClickListener;
        /**
         * Kept only here: setPayerCallback does not pass it to options, so neither attachTo nor
         * setBuilder carries it.
         */
        public PayerBizCallback payerCallback;
        public VideoPlayerAllCallBack allCallBack;
        public VideoProgressListener progressListener;
        public VideoStateChangeListener stateChangeListener;

        public VideoPlayerBuilder setActionBar(boolean actionBar) {
            this.options.setActionBar(actionBar);
            return this;
        }

        public VideoPlayerBuilder setNeedShowWifiTip(boolean needShowWifiTip) {
            this.options.setNeedShowWifiTip(needShowWifiTip);
            return this;
        }

        public VideoPlayerBuilder setOnlyRotateLand(boolean onlyLand) {
            this.options.setOnlyRotateLand(onlyLand);
            return this;
        }

        public VideoPlayerBuilder setOverrideExtension(String overrideExtension) {
            this.options.setOverrideExtension(overrideExtension);
            return this;
        }

        public VideoPlayerBuilder setPayerCallback(PayerBizCallback payerCallback) {
            this.payerCallback = payerCallback;
            return this;
        }

        /**
         * Writes into options only; playVideo in VideoPlayerHelper feeds its position argument
         * here.
         */
        public VideoPlayerBuilder setPlayPosition(int playPosition) {
            this.options.setPlayPosition(playPosition);
            return this;
        }

        public VideoPlayerBuilder setPlayTag(String playTag) {
            this.options.setPlayTag(playTag);
            return this;
        }

        public VideoPlayerBuilder setPlayerLockClickListener(PlayerLockClickListener playerLockClickListener) {
            this.lockClickListener = playerLockClickListener;
            this.options.setLockClickListener(playerLockClickListener);
            return this;
        }

        public VideoPlayerBuilder setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
            this.options.setReleaseWhenLossAudio(releaseWhenLossAudio);
            return this;
        }

        public VideoPlayerBuilder setRotateViewAuto(boolean rotate) {
            this.options.setRotateViewAuto(rotate);
            return this;
        }

        public VideoPlayerBuilder setRotateWithSystem(boolean rotateWithSystem) {
            this.options.setRotateWithSystem(rotateWithSystem);
            return this;
        }

        /**
         * Takes a long, unlike setPlayPosition's int; the two go to separate options setters.
         */
        public VideoPlayerBuilder setSeekOnStart(long position) {
            this.options.setSeekOnStart(position);
            return this;
        }

        public VideoPlayerBuilder setSeekRatio(float seekRatio) {
            this.options.setSeekRatio(seekRatio);
            return this;
        }

        /**
         * Maps to setShowDragProgressTextOnSeekBar on options.
         */
        public VideoPlayerBuilder setShowDragProgressText(boolean showDragProgressText) {
            this.options.setShowDragProgressTextOnSeekBar(showDragProgressText);
            return this;
        }

        public VideoPlayerBuilder setShowFullAnimation(boolean showFullAnimation) {
            this.options.setShowFullAnimation(showFullAnimation);
            return this;
        }

        public VideoPlayerBuilder setShowPauseCover(boolean showPauseCover) {
            this.options.setShowPauseCover(showPauseCover);
            return this;
        }

        public VideoPlayerBuilder setShrinkImageRes(int shrinkImageRes) {
            this.options.setShrinkImageRes(shrinkImageRes);
            return this;
        }

        public VideoPlayerBuilder setSoundTouch(boolean soundTouch) {
            this.options.setSoundTouch(soundTouch);
            return this;
        }

        public VideoPlayerBuilder setSpeed(float speed) {
            this.options.setSpeed(speed);
            return this;
        }

        public VideoPlayerBuilder setStartAfterPrepared(boolean start) {
            this.options.setStartAfterPrepared(start);
            return this;
        }

        public VideoPlayerBuilder setThumbImageView(View iv) {
            this.options.setThumbImageView(iv);
            return this;
        }

        public VideoPlayerBuilder setThumbPlay(boolean thumbPlay) {
            this.options.setThumbPlay(thumbPlay);
            return this;
        }

        public VideoPlayerBuilder setUrl(String url) {
            this.options.setUrl(url);
            return this;
        }

        public VideoPlayerBuilder setVideoAllCallBack(VideoPlayerAllCallBack videoPlayerAllCallBack) {
            this.allCallBack = videoPlayerAllCallBack;
            this.options.setVideoAllCallBack(videoPlayerAllCallBack);
            return this;
        }

        public VideoPlayerBuilder setVideoProgressListener(VideoProgressListener progressListener) {
            this.progressListener = progressListener;
            this.options.setVideoProgressListener(progressListener);
            return this;
        }

        public VideoPlayerBuilder setVideoStateChangeListener(VideoStateChangeListener stateChangeListener) {
            this.stateChangeListener = stateChangeListener;
            this.options.setVideoStateChangeListener(stateChangeListener);
            return this;
        }

        public VideoPlayerBuilder setVideoTitle(String videoTitle) {
            this.options.setVideoTitle(videoTitle);
            return this;
        }

        /**
         * Returns void, so it must come last in a chain; it passes the accumulated options to
         * Options.build for this player.
         */
        public void attachTo(StandardVideoPlayer player) {
            this.options.build(player);
        }

        /**
         * Returns the builder's own Options instance, so changes made through it and through the
         * setters act on the same object.
         */
        public VideoHelper.Options getOptions() {
            return this.options;
        }

        /**
         * This query and isCacheReady read straight from options and add no logic here.
         */
        public boolean isWifiTipNeeded() {
            return this.options.isWifiTipNeeded();
        }

        public boolean isCacheReady() {
            return this.options.isCacheReady();
        }

        public VideoPlayerBuilder setAutoFullWithSize(boolean autoFull) {
            this.options.setAutoFullWithSize(autoFull);
            return this;
        }

        public VideoPlayerBuilder setBottomProgressDrawable(Drawable barProgressDrawable) {
            this.options.setBottomProgressDrawable(barProgressDrawable);
            return this;
        }

        public VideoPlayerBuilder setBottomProgressDrawableAndThumb(Drawable barProgressDrawable, Drawable barThumbDrawable) {
            this.options.setBottomProgressDrawableAndThumb(barProgressDrawable, barThumbDrawable);
            return this;
        }

        public VideoPlayerBuilder setCachePath(File file) {
            this.options.setCachePath(file);
            return this;
        }

        public VideoPlayerBuilder setCacheWithPlay(boolean cacheWithPlay) {
            this.options.setCacheWithPlay(cacheWithPlay);
            return this;
        }

        public VideoPlayerBuilder setDialogProgressDrawable(Drawable mDialogProgressDrawable) {
            this.options.setDialogProgressDrawable(mDialogProgressDrawable);
            return this;
        }

        /**
         * Arguments keep their order: highlight color first, then normal color.
         */
        public VideoPlayerBuilder setDialogProgressColors(int highLightColor, int normalColor) {
            this.options.setDialogProgressColor(highLightColor, normalColor);
            return this;
        }

        /**
         * Maps to setBottomShowProgressDrawable on options.
         */
        public VideoPlayerBuilder setBottomShowDrawable(Drawable bottomShowDrawable) {
            this.options.setBottomShowProgressDrawable(bottomShowDrawable);
            return this;
        }

        public VideoPlayerBuilder setDismissControlTime(int dismissControlTime) {
            this.options.setDismissControlTime(dismissControlTime);
            return this;
        }

        public VideoPlayerBuilder setEnlargeImageRes(int enlargeImageRes) {
            this.options.setEnlargeImageRes(enlargeImageRes);
            return this;
        }

        public VideoPlayerBuilder setStatusBar(boolean statusBar) {
            this.options.setStatusBar(statusBar);
            return this;
        }

        public VideoPlayerBuilder setHideActionBar(boolean hideActionBar) {
            this.options.setHideActionBar(hideActionBar);
            return this;
        }

        public VideoPlayerBuilder setHideKey(boolean hideKey) {
            this.options.setHideKey(hideKey);
            return this;
        }

        public VideoPlayerBuilder setHideStatusBar(boolean hideStatusBar) {
            this.options.setHideStatusBar(hideStatusBar);
            return this;
        }

        public VideoPlayerBuilder setTouchWidget(boolean touchWidget) {
            this.options.setTouchWidget(touchWidget);
            return this;
        }

        public VideoPlayerBuilder setTouchWidgetFull(boolean touchWidgetFull) {
            this.options.setTouchWidgetFull(touchWidgetFull);
            return this;
        }

        /**
         * Takes a LockClickListener rather than a PlayerLockClickListener, and unlike
         * setPlayerLockClickListener it leaves the lockClickListener field untouched.
         */
        public VideoPlayerBuilder setLockClickCallback(LockClickListener clickLock) {
            this.options.setLockClickListener(clickLock);
            return this;
        }

        public VideoPlayerBuilder setLockLand(boolean lockLand) {
            this.options.setLockLand(lockLand);
            return this;
        }

        public VideoPlayerBuilder setLooping(boolean looping) {
            this.options.setLooping(looping);
            return this;
        }

        public VideoPlayerBuilder setMapHeadData(Map<String, String> headData) {
            this.options.setMapHeadData(headData);
            return this;
        }

        public VideoPlayerBuilder setNeedLoadFull(boolean needLoadFull) {
            this.options.setNeedLoadFull(needLoadFull);
            return this;
        }


    }
}
