/*
 * Plays the videos of a list in one player instance that moves between item containers.
 * setupListItem runs on each bind: it takes the player out of a recycled container that now shows
 * another item, and wires the item's play button. A click records the item's position and tag,
 * moves the player into the item's container, shows the previous item's cover again, hides this
 * one's, and applies the current Options before starting playback. release stops playback and
 * resets the record so that no item counts as playing.
 */
package videohelper;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elbevik.app.library.video.widget.StandardVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import playerlistener.LockClickListener;
import videolistener.VideoPlayerAllCallBack;
import videolistener.VideoProgressListener;
import videolistener.VideoStateChangeListener;

/**
 * Plays videos of a list in one shared player: the player moves into the container of the item
 * whose play button is clicked.
 */
public class VideoHelper {
    private final Context context;
    private final StandardVideoPlayer player;
    /**
     * Replaced by setOptions. The same object is applied on every click, so its url must be set
     * before the click that plays it; getCurrentUrl reads it from here.
     */
    private Options options = new Options();
    private ViewGroup fullViewContainer;
    /**
     * -1 with an empty tag means no item is playing; release puts both back to these values.
     */
    private int playPosition = -1;
    private String playTag = "";
    private Point viewSize;
    /**
     * The cover image hidden for the item now playing; it is made visible again when another item
     * starts.
     */
    private View playingImgView;

    public VideoHelper(Context context, StandardVideoPlayer player) {
        this.context = context;
        this.player = player;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    /**
     * Binds one list item: its play button starts the shared player inside container, covering
     * imgView while playing.
     */
    public void setupListItem(final int position, final View imgView, final String tag, final ViewGroup container, View playBtn) {
        // An item counts as playing only if both position and tag match, and a null tag never
        // matches. Example: the player runs in position 3 with tag "feed". The container is
        // recycled to bind position 5, so playingHere is false and the player is removed from it.
        // Binding position 3 with "feed" again keeps the player.
        boolean playingHere = position == playPosition && tag != null && tag.equals(playTag);
        if (!playingHere && player.getParent() == container) {
            container.removeView(player);
        }
        if (imgView != null) {
            // The cover stays hidden only while this item is the playing one.
            imgView.setVisibility(playingHere ? View.INVISIBLE : View.VISIBLE);
        }
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded first, so that later binds of this item see it as playing and keep the
                // player in its container.
                setPlayPositionAndTag(position, tag);
                // A view can have only one parent, and addView throws IllegalStateException while
                // the player is still attached elsewhere.
                if (player.getParent() instanceof ViewGroup) {
                    ((ViewGroup) player.getParent()).removeView(player);
                }
                // The player fills the item's container.
                container.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Shows the previous item's cover again before this item's cover becomes the
                // tracked one.
                if (playingImgView != null) {
                    playingImgView.setVisibility(View.VISIBLE);
                }
                playingImgView = imgView;
                if (imgView != null) {
                    imgView.setVisibility(View.INVISIBLE);
                }
                // Options are applied on each start: build ends with setUp, which has to come
                // before startPlayLogic.
                options.build(player);
                player.startPlayLogic();
            }
        });
    }

    /**
     * Also callable from outside, to mark an item as playing without a click.
     */
    public void setPlayPositionAndTag(int playPosition, String playTag) {
        this.playPosition = playPosition;
        this.playTag = playTag;
    }

    public int getCurrentPosition() {
        return playPosition;
    }

    public String getCurrentUrl() {
        return options.url;
    }

    public void setFullViewContainer(ViewGroup fullViewContainer) {
        this.fullViewContainer = fullViewContainer;
    }

    public void setViewSize(Point size, boolean actionBar, boolean statusBar) {
        // Only the size is kept.
        this.viewSize = size;
    }

    public boolean isShowingFullscreen() {
        return player.isIfCurrentIsFullscreen();
    }

    public boolean isFullscreenPlaying() {
        return isShowingFullscreen() && isInPlayback();
    }

    public boolean isInPlayback() {
        // Counts only preparing and playing as in playback; paused or finished states give false.
        int state = player.getCurrentState();
        return state == GSYBaseVideoPlayer.CURRENT_STATE_PREPAREING || state == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING;
    }

    public void onBackPressed() {
        // Leaves full screen only if it is showing.
        if (isShowingFullscreen()) {
            player.clearFullscreenLayout();
        }
    }

    public void onPause() {
        // Releases the player only while it is preparing or playing.
        if (isInPlayback()) {
            player.release();
        }
    }

    public void onResume() {
    }

    /**
     * Stops playing and takes the player out of its list item.
     */
    public void release() {
        // Stops the shared video manager first, then this player. It then detaches the player and
        // resets the record, so the next binds treat no item as playing.
        GSYVideoManager.releaseAllVideos();
        player.release();
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        playPosition = -1;
        playTag = "";
    }

    /**
     * A player's settings; build hands them to a player.
     */
    public static class Options {
        /**
         * Holds the values written by the keyed setters. setBottomProgressDrawableAndThumb writes
         * the same bottomProgressDrawable key as setBottomProgressDrawable, so whichever runs last
         * wins.
         */
        private final Map<String, Object> settings = new HashMap<>();
        boolean needShowWifiTip;
        /**
         * Handed to player.setPlayPosition as it stands unless setPlayPosition is called.
         */
        int playPosition = -22;
        String playTag;
        boolean rotateViewAuto = true;
        boolean showFullAnimation = true;
        /**
         * Like enlargeImageRes, -1 is passed on to the player unchanged unless a setter replaces
         * it.
         */
        int shrinkImageRes = -1;
        View thumbImageView;
        /**
         * Null until setUrl is called; isCacheReady gives false while it is null.
         */
        String url;
        VideoPlayerAllCallBack videoAllCallBack;
        String videoTitle;
        File cachePath;
        boolean cacheWithPlay;
        int enlargeImageRes = -1;
        boolean touchWidget = true;
        boolean needLoadFull;

        public void setActionBar(boolean actionBar) {
            settings.put("actionBar", actionBar);
        }

        public void setNeedShowWifiTip(boolean needShowWifiTip) {
            this.needShowWifiTip = needShowWifiTip;
        }

        public void setOnlyRotateLand(boolean onlyRotateLand) {
            settings.put("onlyRotateLand", onlyRotateLand);
        }

        public void setOverrideExtension(String overrideExtension) {
            settings.put("overrideExtension", overrideExtension);
        }

        public void setPlayPosition(int playPosition) {
            this.playPosition = playPosition;
        }

        public void setPlayTag(String playTag) {
            this.playTag = playTag;
        }

        public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
            settings.put("releaseWhenLossAudio", releaseWhenLossAudio);
        }

        public void setRotateViewAuto(boolean rotateViewAuto) {
            this.rotateViewAuto = rotateViewAuto;
        }

        public void setRotateWithSystem(boolean rotateWithSystem) {
            settings.put("rotateWithSystem", rotateWithSystem);
        }

        public void setSeekOnStart(long seekOnStart) {
            settings.put("seekOnStart", seekOnStart);
        }

        public void setSeekRatio(float seekRatio) {
            settings.put("seekRatio", seekRatio);
        }

        public void setShowDragProgressTextOnSeekBar(boolean showDragProgressTextOnSeekBar) {
            settings.put("showDragProgressTextOnSeekBar", showDragProgressTextOnSeekBar);
        }

        public void setShowFullAnimation(boolean showFullAnimation) {
            this.showFullAnimation = showFullAnimation;
        }

        public void setShowPauseCover(boolean showPauseCover) {
            settings.put("showPauseCover", showPauseCover);
        }

        public void setShrinkImageRes(int shrinkImageRes) {
            this.shrinkImageRes = shrinkImageRes;
        }

        public void setSoundTouch(boolean soundTouch) {
            settings.put("soundTouch", soundTouch);
        }

        public void setSpeed(float speed) {
            settings.put("speed", speed);
        }

        public void setStartAfterPrepared(boolean startAfterPrepared) {
            settings.put("startAfterPrepared", startAfterPrepared);
        }

        public void setThumbImageView(View thumbImageView) {
            this.thumbImageView = thumbImageView;
        }

        public void setThumbPlay(boolean thumbPlay) {
            settings.put("thumbPlay", thumbPlay);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideoAllCallBack(VideoPlayerAllCallBack videoAllCallBack) {
            this.videoAllCallBack = videoAllCallBack;
        }

        public void setVideoProgressListener(VideoProgressListener videoProgressListener) {
            settings.put("videoProgressListener", videoProgressListener);
        }

        public void setVideoStateChangeListener(VideoStateChangeListener videoStateChangeListener) {
            settings.put("videoStateChangeListener", videoStateChangeListener);
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public void setAutoFullWithSize(boolean autoFullWithSize) {
            settings.put("autoFullWithSize", autoFullWithSize);
        }

        public void setBottomProgressDrawable(Drawable bottomProgressDrawable) {
            settings.put("bottomProgressDrawable", bottomProgressDrawable);
        }

        public void setCachePath(File cachePath) {
            this.cachePath = cachePath;
        }

        public void setCacheWithPlay(boolean cacheWithPlay) {
            this.cacheWithPlay = cacheWithPlay;
        }

        public void setDialogProgressDrawable(Drawable dialogProgressDrawable) {
            settings.put("dialogProgressDrawable", dialogProgressDrawable);
        }

        public void setBottomShowProgressDrawable(Drawable bottomShowProgressDrawable) {
            settings.put("bottomShowProgressDrawable", bottomShowProgressDrawable);
        }

        public void setDismissControlTime(int dismissControlTime) {
            settings.put("dismissControlTime", dismissControlTime);
        }

        public void setEnlargeImageRes(int enlargeImageRes) {
            this.enlargeImageRes = enlargeImageRes;
        }

        public void setStatusBar(boolean statusBar) {
            settings.put("statusBar", statusBar);
        }

        public void setHideActionBar(boolean hideActionBar) {
            settings.put("hideActionBar", hideActionBar);
        }

        public void setHideKey(boolean hideKey) {
            settings.put("hideKey", hideKey);
        }

        public void setHideStatusBar(boolean hideStatusBar) {
            settings.put("hideStatusBar", hideStatusBar);
        }

        public void setTouchWidget(boolean touchWidget) {
            this.touchWidget = touchWidget;
        }

        public void setTouchWidgetFull(boolean touchWidgetFull) {
            settings.put("touchWidgetFull", touchWidgetFull);
        }

        public void setLockClickListener(LockClickListener lockClickListener) {
            settings.put("lockClickListener", lockClickListener);
        }

        public void setLockLand(boolean lockLand) {
            settings.put("lockLand", lockLand);
        }

        public void setLooping(boolean looping) {
            settings.put("looping", looping);
        }

        public void setMapHeadData(Map<String, String> mapHeadData) {
            settings.put("mapHeadData", mapHeadData);
        }

        public void setNeedLoadFull(boolean needLoadFull) {
            this.needLoadFull = needLoadFull;
        }

        public void setBottomProgressDrawableAndThumb(Drawable progressDrawable, Drawable thumbDrawable) {
            settings.put("bottomProgressDrawable", progressDrawable);
            settings.put("bottomThumbDrawable", thumbDrawable);
        }

        public void setDialogProgressColor(int highLightColor, int normalColor) {
            settings.put("dialogProgressHighLightColor", highLightColor);
            settings.put("dialogProgressNormalColor", normalColor);
        }

        public boolean isWifiTipNeeded() {
            // The tip is needed only when it is turned on and Wi-Fi is not connected. Example:
            // needShowWifiTip is true and the device is on mobile data, so this returns true.
            return needShowWifiTip && !CommonUtil.isWifiConnected(settingsContext());
        }

        /**
         * True when the video at url has been kept in cachePath.
         */
        public boolean isCacheReady() {
            // Checks for a file named by the hex form of the url's hashCode. Example: url "a" has
            // hashCode 97, which is "61", so the file is cachePath/61. It is false unless
            // cacheWithPlay is on and both cachePath and url are set.
            return cacheWithPlay && cachePath != null && url != null
                    && new File(cachePath, Integer.toHexString(url.hashCode())).exists();
        }

        private Context settingsContext() {
            // Uses the thumbnail's context when there is one, and otherwise falls back to the
            // application context.
            return thumbImageView != null ? thumbImageView.getContext() : com.elbevik.app.klxt.student.common.BaseAppContext.appContext;
        }

        /**
         * Hands the settings to the player and sets it up with the video.
         */
        public void build(GSYBaseVideoPlayer player) {
            // The thumbnail is set only when one was given, so otherwise the player keeps its own.
            if (thumbImageView != null) {
                player.setThumbImageView(thumbImageView);
            }
            player.setPlayTag(playTag);
            player.setPlayPosition(playPosition);
            player.setIsTouchWiget(touchWidget);
            player.setRotateViewAuto(rotateViewAuto);
            player.setShowFullAnimation(showFullAnimation);
            player.setEnlargeImageRes(enlargeImageRes);
            player.setShrinkImageRes(shrinkImageRes);
            player.setVideoAllCallBack(videoAllCallBack);
            // setUp runs last, after the other setters, with the url, the cache flag and the
            // title.
            player.setUp(url, cacheWithPlay, videoTitle);
        }
    }
}
