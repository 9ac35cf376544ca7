/*
 * Video player view built on the library's standard player that changes when its controls appear
 * and keeps its cover thumbnail from being hidden by the superclass. The byStartedClick flag is
 * set by a tap or a seek-bar drag and cleared in changeUiToNormal; while it is unset, the playing
 * and buffering states hide the bottom bar and start button. Every visibility change passes
 * through setViewShowState, which lets the thumbnail layout only be shown, so hiding it takes
 * direct setVisibility calls from the surface callbacks. Fullscreen and small-window copies come
 * from the superclass; this class carries the cover URL and animation flag over to them.
 */
package com.elbevik.app.library.video.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.elbevik.app.library.video.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import app.glide.util.GlideImageLoader;
import app.data.ImageOptions;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class StandardVideoPlayer extends StandardGSYVideoPlayer {

    public ImageView mCoverImage;
    /**
     * Read only by startWindowFullscreen; when null, the fullscreen copy gets no cover image.
     */
    public String mCoverOriginUrl;
    // Set when the controls were brought up by the user, so they are not auto-hidden
    public boolean byStartedClick;


    public StandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoPlayer(Context context) {
        super(context);
    }

    public StandardVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        byStartedClick = false;
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        // Controls stay hidden unless the user asked for them, and that request lasts until
        // changeUiToNormal clears the flag.
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mStartButton, View.INVISIBLE);
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mStartButton, View.INVISIBLE);
        }
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // Preparing hides these controls whatever the flag says.
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mStartButton, View.INVISIBLE);
    }

    @Override
    public void clearFullscreenLayout() {
        // Does nothing while the fullscreen animation is still running, so an exit request made
        // mid-animation is dropped.
        if (!mFullAnimEnd) {
            return;
        }
        mIfCurrentIsFullscreen = false;
        int delay = 0;
        if (mOrientationUtils != null) {
            // The value from backToProtVideo becomes the wait before backToNormal.
            delay = mOrientationUtils.backToProtVideo();
            mOrientationUtils.setEnable(false);
            if (mOrientationUtils != null) {
                mOrientationUtils.releaseListener();
                mOrientationUtils = null;
            }
        }
        if (!mShowFullAnimation) {
            delay = 0;
        }

        // Finds the fullscreen copy in the activity's content view by getFullId; the cast below
        // throws if that view is not a StandardVideoPlayer.
        final ViewGroup vp = (ViewGroup) (CommonUtil.scanForActivity(getContext()).findViewById(android.R.id.content));
        final View oldF = vp.findViewById(getFullId());
        if (oldF != null) {
            StandardVideoPlayer gsyVideoPlayer = (StandardVideoPlayer) oldF;
            gsyVideoPlayer.mIfCurrentIsFullscreen = false;
        }

        // With the animation on and a delay of, say, 300, backToNormal runs 300 ms later; with the
        // animation off the delay was forced to 0 and it runs at once.
        if (delay == 0) {
            backToNormal();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    backToNormal();
                }
            }, delay);
        }
    }

    @Override
    public int getEnlargeImageRes() {
        // -1 means no custom drawable was set, so the bundled icon is used; getShrinkImageRes
        // follows the same rule.
        return mEnlargeImageRes == -1 ? R.drawable.video_enter_fullscreen : mEnlargeImageRes;
    }

    @Override
    public int getShrinkImageRes() {
        return mShrinkImageRes == -1 ? R.drawable.video_exit_fullscreen : mShrinkImageRes;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mCoverImage = findViewById(R.id.thumb_image);
        // The thumbnail is shown only when mCurrentState is -1, 0 or 7.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == 0
                || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard_player;
    }

    @Override
    public int getBrightnessLayoutId() {
        return R.layout.video_brightness;
    }

    @Override
    public int getVolumeLayoutId() {
        return R.layout.video_volume_dialog;
    }

    @Override
    public int getProgressDialogLayoutId() {
        return R.layout.video_progress_dialog;
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        StandardVideoPlayer sf = (StandardVideoPlayer) from;
        StandardVideoPlayer st = (StandardVideoPlayer) to;
        // Copies the animation flag so the copy's clearFullscreenLayout applies the same delay
        // rule.
        st.mShowFullAnimation = sf.mShowFullAnimation;
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        // Once prepared, only the bottom progress bar stays visible.
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mStartButton, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.VISIBLE);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // With a non-texture render type the thumbnail is hidden as soon as a surface exists; with
        // TEXTURE it waits for onSurfaceUpdated. Calling setVisibility directly bypasses the
        // filter in setViewShowState.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE &&
                mThumbImageViewLayout != null &&
                mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    public void loadCoverImage(String url) {
        // Draws into mCoverImage, which is null until init has run.
        GlideImageLoader.loadWithOptions(mContext, url, mCoverImage, ImageOptions.defaultOptions());
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        StandardVideoPlayer sampleVideo = (StandardVideoPlayer) gsyBaseVideoPlayer;
        // The fullscreen copy has its own cover view, so the URL must be loaded into it again.
        if (mCoverOriginUrl != null) {
            sampleVideo.loadCoverImage(mCoverOriginUrl);
        }
        return gsyBaseVideoPlayer;
    }

    // The thumbnail layout may only be made visible through this method, never hidden
    @Override
    public void setViewShowState(View view, int visibility) {
        // Drops every non-VISIBLE request for the thumbnail layout, including those issued by the
        // superclass.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void lockTouchLogic() {
        // Unlocking only swaps the icon; locking also hides every widget.
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.drawable.video_unlock);
            mLockCurScreen = false;
        } else {
            mLockScreen.setImageResource(R.drawable.video_lock);
            mLockCurScreen = true;
            hideAllWidget();
        }
    }

    @Override
    public void onClickUiToggle(MotionEvent e) {
        // In locked fullscreen a tap only reveals the lock button and leaves byStartedClick
        // unchanged, so the other controls stay hidden.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        byStartedClick = true;
        super.onClickUiToggle(e);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging the seek bar counts as asking for controls, so the next playing or buffering
        // state keeps them shown.
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        StandardVideoPlayer sampleVideo = (StandardVideoPlayer) super.showSmallVideo(size, actionBar, statusBar);
        // On the small-window copy the start button is hidden and its field cleared, so that
        // copy's later calls pass null for it.
        sampleVideo.mStartButton.setVisibility(GONE);
        sampleVideo.mStartButton = null;
        return sampleVideo;
    }

}
