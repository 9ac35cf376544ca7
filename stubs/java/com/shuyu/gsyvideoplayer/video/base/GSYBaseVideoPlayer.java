/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which no registry serves. A video renderer is not
 * rebuilt: the player view shows its layout, cover and controls and walks through the play states, but decodes
 * no frames. Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final int FULLSCREEN_ID = View.generateViewId();
    private static final int SMALL_ID = View.generateViewId();

    protected Context mContext;
    protected int mCurrentState = -1;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mFullAnimEnd = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected int mEnlargeImageRes = -1;
    protected int mShrinkImageRes = -1;
    protected OrientationUtils mOrientationUtils;
    protected VideoAllCallBack mVideoAllCallBack;

    protected View mStartButton;
    protected ViewGroup mBottomContainer;
    protected ProgressBar mBottomProgressBar;
    protected SeekBar mProgressBar;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mLockScreen;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    private <V extends View> V find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (V) findViewById(id);
    }

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mStartButton = find("start");
        mBottomContainer = find("layout_bottom");
        mBottomProgressBar = find("bottom_progressbar");
        mProgressBar = find("progress");
        mThumbImageViewLayout = find("thumb");
        mFullscreenButton = find("fullscreen");
        mBackButton = find("back");
        mTitleTextView = find("title");
        mLockScreen = find("lock_screen");
        if (mStartButton != null) {
            mStartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentState == CURRENT_STATE_PLAYING) {
                        mCurrentState = CURRENT_STATE_PAUSE;
                        changeUiToNormal();
                    } else {
                        startPlayLogic();
                    }
                }
            });
        }
        if (mLockScreen != null) {
            mLockScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    lockTouchLogic();
                }
            });
        }
    }

    public abstract int getLayoutId();

    public int getBrightnessLayoutId() {
        return 0;
    }

    public int getVolumeLayoutId() {
        return 0;
    }

    public int getProgressDialogLayoutId() {
        return 0;
    }

    public int getEnlargeImageRes() {
        return mEnlargeImageRes;
    }

    public int getShrinkImageRes() {
        return mShrinkImageRes;
    }

    /**
     * Takes the video; the title shows at once.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        mCurrentState = CURRENT_STATE_NORMAL;
        changeUiToNormal();
        return true;
    }

    /**
     * Prepares and starts playing. No frames are decoded: the player goes on to the playing state.
     */
    public void startPlayLogic() {
        GSYVideoManager.instance().setPlayer(this);
        mCurrentState = CURRENT_STATE_PREPAREING;
        changeUiToPreparingShow();
        post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState == CURRENT_STATE_PREPAREING) {
                    startAfterPrepared();
                }
            }
        });
    }

    public void startAfterPrepared() {
        mCurrentState = CURRENT_STATE_PLAYING;
        changeUiToPlayingShow();
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        changeUiToNormal();
    }

    public void changeUiToNormal() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    public void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    public void changeUiToPlayingShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    public void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    public void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    public void onClickUiToggle(MotionEvent e) {
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        setViewShowState(mBottomContainer, shown ? INVISIBLE : VISIBLE);
        setViewShowState(mStartButton, shown ? INVISIBLE : VISIBLE);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
    }

    public void onSurfaceAvailable(Surface surface) {
    }

    public void onSurfaceUpdated(Surface surface) {
    }

    public int getFullId() {
        return FULLSCREEN_ID;
    }

    public int getSmallId() {
        return SMALL_ID;
    }

    private ViewGroup content(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private GSYBaseVideoPlayer newCopy(Context context) {
        try {
            return getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (Exception e) {
            throw new IllegalStateException("player needs a (Context, Boolean) constructor", e);
        }
    }

    /**
     * Shows a copy of this player over the whole activity.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup vp = content(context);
        View old = vp == null ? null : vp.findViewById(getFullId());
        if (old != null) {
            vp.removeView(old);
        }
        GSYBaseVideoPlayer full = newCopy(context);
        full.setId(getFullId());
        cloneParams(this, full);
        full.mIfCurrentIsFullscreen = true;
        if (vp != null) {
            vp.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mIfCurrentIsFullscreen = true;
        return full;
    }

    public void clearFullscreenLayout() {
        mIfCurrentIsFullscreen = false;
        backToNormal();
    }

    /**
     * Takes the full-screen copy off the activity.
     */
    public void backToNormal() {
        ViewGroup vp = content(getContext());
        View full = vp == null ? null : vp.findViewById(getFullId());
        if (full != null) {
            vp.removeView(full);
        }
        mIfCurrentIsFullscreen = false;
    }

    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup vp = content(getContext());
        GSYBaseVideoPlayer small = newCopy(getContext());
        small.setId(getSmallId());
        cloneParams(this, small);
        if (vp != null) {
            vp.addView(small, new FrameLayout.LayoutParams(size.x, size.y));
        }
        return small;
    }

    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mCurrentState = from.mCurrentState;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mNeedLockFull = from.mNeedLockFull;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
    }

    public ImageView getFullscreenButton() {
        if (mFullscreenButton != null && getEnlargeImageRes() > 0) {
            mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes());
        }
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean full) {
        mIfCurrentIsFullscreen = full;
    }

    public void setIsTouchWiget(boolean touch) {
        mIsTouchWiget = touch;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setRotateViewAuto(boolean rotate) {
        mRotateViewAuto = rotate;
    }

    public void setShowFullAnimation(boolean show) {
        mShowFullAnimation = show;
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setPlayTag(String tag) {
        mPlayTag = tag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int position) {
        mPlayPosition = position;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public String getUrl() {
        return mUrl;
    }
}
