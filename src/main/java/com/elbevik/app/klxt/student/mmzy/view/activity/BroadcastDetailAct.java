/*
 * Shows one broadcast: the author header, the title, view and like counts, web content, and an
 * optional audio player with a progress bar the user cannot drag. The presenter is built from the
 * BroadcastInfo passed in the intent. It loads the detail and reports back through showBroadcast,
 * showResult and onPraised, while bindData fills the views from a broadcast. Audio goes through
 * the shared AudioPlayer singleton, whose progress and finish events reach this screen through
 * AudioListener. AudioListener holds the activity weakly and drops events once the activity is
 * gone.
 */
package com.elbevik.app.klxt.student.mmzy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.LikeAnimView;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressLinearLayout;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.R2;
import com.elbevik.app.klxt.student.mmzy.model.BroadcastInfo;
import com.elbevik.app.klxt.student.mmzy.widget.BlogContentView;
import com.elbevik.app.library.support.widget.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import share.ShareBean;

import platform.SharePlatform;

import app.data.MediaUtils;
import app.data.ToastUtils;

import app.ui.util.ClickUtils;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;

import app.community.BroadcastDetailContract;
import app.community.BroadcastDetailPresenterImpl;

import app.audio2.AudioPlayer;

import app.glide.util.GlideImageLoader;

import app.share.ShareDialog;

import app.listener.TaskStateListener;

import app.topic2.TopicTimeFormatter;

public class BroadcastDetailAct extends BaseAppActivity<BroadcastDetailPresenterImpl> implements BroadcastDetailContract.BroadcastDetailView, OnRefreshListener {
    /**
     * start stores the parcelable BroadcastInfo in the intent under this key, and createPresenter
     * reads it back.
     */
    public static final String EXTRA_PARAM = "extra.param";
    @BindView(R2.id.iv_user_avatar)
    public CircleImageView ivUserAvatar;
    @BindView(R2.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R2.id.tv_blog_time)
    public TextView tvBlogTime;
    @BindView(R2.id.tv_view_number)
    public TextView tvViewNumber;
    @BindView(R2.id.tv_view_more)
    public TextView tvViewMore;
    @BindView(R2.id.tv_blog_title)
    public TextView tvBlogTitle;
    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.scroll_layout)
    public ConsecutiveScrollerLayout scrollerLayout;
    @BindView(R2.id.content_layout)
    public ProgressLinearLayout mContentLayout;
    @BindView(R2.id.blog_webview)
    public BlogContentView mBlogContentView;
    @BindView(R2.id.like_view)
    public LikeAnimView mLikeAnimView;
    @BindView(R2.id.v_audio_control)
    public CardView mAudioControlView;
    @BindView(R2.id.tv_start_listener)
    public TextView tvListener;
    @BindView(R2.id.sb_audio_control)
    public SeekBar mSeekBar;
    @BindView(R2.id.cb_audio_play_state)
    public CheckBox cbPlayState;
    @BindView(R2.id.tv_audio_current)
    public TextView tvCurrent;
    @BindView(R2.id.tv_audio_duration)
    public TextView tvDuration;
    @BindView(R2.id.iv_audio_close)
    public ImageView ivClose;

    /**
     * 15dp converted to pixels in initView. bindData and showEmptyState pad the content layout
     * with it, so it must be set before either runs.
     */
    public int padding;

    public static void start(Activity mActivity, BroadcastInfo info) {
        Intent intent = new Intent(mActivity, BroadcastDetailAct.class);
        intent.putExtra(EXTRA_PARAM, info);
        mActivity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mmzy_act_broadcast_detail;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.mmzy_title_broadcast_detail));
        titleBar.setRightText(R.string.common_share);
        titleBar.setDelegate(new BGATitleBar.Delegate() {

            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                // Shares whatever broadcast the presenter holds at that moment, which can still be
                // the intent copy if the detail request has not answered yet.
                share(BroadcastDetailAct.this, getPresenter().getBroadcast());
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // onSeekBarTouch consumes every touch, so the bar only moves when updateProgress sets it.
        mSeekBar.setOnTouchListener((v, event) -> onSeekBarTouch(v, event));
        mLikeAnimView.setOnLikeListener(BroadcastDetailAct.this::handleLike);

        // All load callbacks are empty, so image and link taps inside the content do nothing on
        // this screen.
        mBlogContentView.setOnBlogLoadListener(new BlogContentView.BlogLoadListener() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadFinish() {

            }

            @Override
            public void onHeightChanged(float height) {

            }

            @Override
            public void onImageClick(ArrayList<String> mUrls, int mPosition) {

            }

            @Override
            public void onUrlClick(String url) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Computed before bindData below, which pads the content layout with this value.
        padding = DensityUtils.dp2px(mAppContext, 15.0F);

        mRefreshLayout.setOnRefreshListener(BroadcastDetailAct.this);
        // Only pull-to-refresh is used; a single broadcast has nothing to page.
        mRefreshLayout.setEnableLoadMore(false);

        mBlogContentView.setScrollerLayout(scrollerLayout);

        // Shows the header from the intent's copy first, without loading web content, until the
        // response arrives. The next line then requests fresh detail, or shows the offline error.
        bindData(getPresenter().getBroadcast(), false);

        onRefresh(mRefreshLayout);
    }

    @Override
    public void onBackPressed() {
        // Back releases the shared player fully, whereas onPause only pauses it.
        AudioPlayer.getInstance().release();
        super.onBackPressed();
    }

    @OnClick({R2.id.tv_view_more})
    public void onClick(View v) {
        // Drops taps that ClickUtils judges too soon after the previous one.
        if (ClickUtils.isFastClick()) return;
        if (v.getId() == R.id.tv_view_more) {
            BroadcastListAct.start(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mBlogContentView != null) {
            mBlogContentView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing here stops playback whenever the screen leaves the foreground; stopAudio also
        // unchecks the play box.
        stopAudio();
        super.onPause();
    }

    @Override
    public BroadcastDetailPresenterImpl createPresenter() {
        // Reads back the object that start put into the intent.
        BroadcastInfo info = getIntent().getParcelableExtra(EXTRA_PARAM);
        if (info == null) {
            finish();
        }
        return new BroadcastDetailPresenterImpl(this, mAppContext, info);
    }

    @Override
    public void onPraised(int agree) {
        // After a praise succeeds, the count is redrawn from the presenter's broadcast and the
        // like view is made non-editable so it cannot be toggled again.
        updateLikeCount();
        mLikeAnimView.setEditable(false);
    }

    @Override
    public void showBroadcast(BroadcastInfo broadcastInfo) {
        // The refresh spinner is stopped first so it ends even when broadcastInfo is null and
        // nothing is rebound.
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        if (broadcastInfo == null) {
            return;
        }
        bindData(broadcastInfo, true);
    }

    @Override
    public void showResult(boolean isContent, String msg) {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        // When isContent is true, the page is replaced by the empty state with msg. When it is
        // false, the current content stays and only an error toast appears.
        if (isContent) {
            showEmptyState(msg);
        } else {
            showToast(ToastUtils.ToastType.ERROR, msg);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // When offline, the spinner stops and an error with a retry button appears, and that
        // button calls back into this method. When online, the presenter loads, and its answer
        // arrives through showBroadcast or showResult.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(refreshLayout);
            showNetworkError();
        } else {
            getPresenter().loadDetail();
        }
    }

    private void handleLike(boolean liked) {
        // A praise is sent only when the view turns to liked on a broadcast not yet liked. Turning
        // it off, or liking an already-liked broadcast, sends nothing.
        if (liked && !getPresenter().getBroadcast().hasLiked()) {
            getPresenter().praise();
        }
    }

    private void onListenClick(View v) {
        // Acts as a toggle. If the listen label is showing, the player controls replace it;
        // otherwise the label comes back.
        showAudioControl(tvListener.getVisibility() == View.VISIBLE);
    }

    private void onPlayClick(View v) {
        // The same box pauses, resumes or starts playback, as chosen in playAudio. The CheckBox
        // flips its own checked state on click.
        playAudio(getPresenter().getBroadcast().getSoundUrl(), mSeekBar);
    }

    private void onCloseClick(View v) {
        stopAudio();
        showAudioControl(false);
    }

    public final void showShareDialog(BroadcastInfo data) {
        // The share payload takes the broadcast's title, summary and share URL, uses share type 0,
        // and uses the app logo as its image.
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(data.getTitle());
        shareBean.setText(data.getSummary());
        shareBean.setUrl(data.getShareUrl());
        shareBean.setShareType(0);
        UMImage withMedia = new UMImage(this, R.mipmap.common_logo);
        shareBean.setUmImage(withMedia);

        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setActivity(this).setShareBean(shareBean)
                .setListener(new TaskStateListener() {

                    @Override
                    public void onProgress(int platform) {
                        // onProgress carries the chosen platform and starts the actual share.
                        // Failure and cancel show error toasts, and completion shows nothing.
                        shareDialog.share(platform);
                    }

                    @Override
                    public void onFailed(SharePlatform platform) {
                        showToast(ToastUtils.ToastType.ERROR, getString(R.string.share_fail));
                    }

                    @Override
                    public void onPaused(SharePlatform platform) {
                        showToast(ToastUtils.ToastType.ERROR, getString(R.string.share_cancel));
                    }

                    @Override
                    public void onCompleted(SharePlatform platform) {

                    }
                }).showShareDialog();
    }

    public final void playAudio(String url, final SeekBar seekBar) {
        // A null or empty URL shows a warning toast and plays nothing.
        if (TextUtils.isEmpty(url)) {
            showToast(ToastUtils.ToastType.WARNING, "音频地址错误");
            return;
        }
        // A URL that differs from the player's current source starts new playback with a fresh
        // listener bound to this activity. For the same URL, a playing player pauses and a paused
        // one resumes. In any other state it starts over with a new listener.
        if (!TextUtils.equals(url, AudioPlayer.getInstance().getDataSource())) {
            AudioPlayer.getInstance().setListener(new AudioListener(this)).playPath(url);
        } else {
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().pause();
            } else if (AudioPlayer.getInstance().isPaused()) {
                AudioPlayer.getInstance().resume();
            } else {
                AudioPlayer.getInstance().setListener(new AudioListener(this)).playPath(url);
            }
        }
    }

    public final void stopAudio() {
        // Acts only while playing, so calling it on an idle or paused player changes nothing.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pause();
            setPlayState(false);
        }
    }

    public final void showAudioControl(boolean isShow) {
        if (isShow) {
            tvListener.setVisibility(View.GONE);
            mAudioControlView.setVisibility(View.VISIBLE);
        } else {
            tvListener.setVisibility(View.VISIBLE);
            mAudioControlView.setVisibility(View.GONE);
        }
    }

    public final void showEmptyState(String msg) {
        tvListener.setVisibility(View.GONE);
        // Pushes the message down by a fifth of the screen height; for example, a 2000px screen
        // gives 400px of top padding. bindData restores the even padding.
        int padding_large = DensityUtils.getScreenHeight(mAppContext) * 1 / 5;
        mContentLayout.setPadding(padding, padding_large, padding, padding);
        mContentLayout.showEmpty(R.drawable.common_net_error, msg, null);
    }

    public final void showNetworkError() {
        // The retry button calls onRefresh again, which checks the network first.
        mContentLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null, getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh(mRefreshLayout);
            }
        });
    }

    public final void updateLikeCount() {
        mLikeAnimView.setText(getString(R.string.mmzy_praise_count, getPresenter().getBroadcast().getLikeNumber()));
    }

    public final void updateProgress(int duration, int percent) {
        String current = "", total = "";
        try {
            // Current position is duration * percent / 100 in float, truncated by the cast. For
            // example, duration 240 with percent 25 gives 60. If formatting throws, both labels
            // are set to empty strings, but finally still moves the seek bar to percent.
            int currentTime = (int) (duration * percent / 100.0f);
            current = DateUtils.formatDuration(currentTime);
            total = DateUtils.formatDuration(duration);
        } catch (Exception ignored) {
        } finally {
            tvCurrent.setText(current);
            tvDuration.setText(total);
            mSeekBar.setProgress(percent);
        }
    }

    public final void setPlayState(boolean isPlaying) {
        cbPlayState.setChecked(isPlaying);
    }

    public final void resetPlayback() {
        // Unchecks play and puts the bar at 0; the time labels keep their last text.
        setPlayState(false);
        mSeekBar.setProgress(0);
    }

    public final void bindData(BroadcastInfo data, boolean refreshContent) {
        // Undoes the enlarged top padding that showEmptyState may have set, and switches the
        // layout from the empty or error view back to content.
        mContentLayout.setPadding(padding, padding, padding, padding);
        mContentLayout.showContent();
        tvViewMore.setVisibility(data.isShowViewMore() ? View.VISIBLE : View.GONE);
        String userPic = data.getUserPic();
        GlideImageLoader.loadWithSize(this, userPic, ivUserAvatar, R.drawable.mmzy_user_default_avatar, R.drawable.mmzy_user_default_avatar);
        tvUserName.setText(data.getTrueName());
        tvBlogTime.setText(TopicTimeFormatter.formatTopicTime(data.getCreateTime()));
        tvViewNumber.setText(mAppContext.getString(R.string.mmzy_view_count, data.getViewNumber()));
        tvBlogTitle.setText(data.getTitle());

        mLikeAnimView.setVisibility(View.VISIBLE);
        updateLikeCount();
        // A broadcast already liked shows as liked and the view is disabled, so handleLike cannot
        // send a second praise.
        if (data.hasLiked()) {
            mLikeAnimView.setLiked(true, false);
            mLikeAnimView.setEnabled(false);
        }

        // Web content loads only when refreshContent is true, meaning from showBroadcast, and not
        // from the intent copy bound in initView.
        if (refreshContent) {
            mBlogContentView.setContent(data.getContents());
        }

        bindAudio(data);
    }

    public final void bindAudio(BroadcastInfo data) {
        String soundUrl = data.getSoundUrl();
        // The listen label shows only when there is a sound URL and the controls are not already
        // open, so rebinding during playback keeps the player visible.
        boolean hasVoice = !TextUtils.isEmpty(soundUrl) && mAudioControlView.getVisibility() != View.VISIBLE;
        tvListener.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
        // The elapsed time resets to 00:00 and the total shows the broadcast's duration string.
        // Click listeners are set again on every bind, replacing the earlier ones.
        tvCurrent.setText("00:00");
        tvDuration.setText(data.getSoundDuration());
        tvListener.setOnClickListener(this::onListenClick);
        cbPlayState.setOnClickListener(this::onPlayClick);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    // Consumes all touches so the user cannot drag the progress bar
    public static boolean onSeekBarTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * These static forwarders let the title bar delegate and AudioListener reach the instance
     * methods through an explicit activity reference.
     */
    public static void share(BroadcastDetailAct act, BroadcastInfo data) {
        act.showShareDialog(data);
    }

    public static void onPlaybackProgress(BroadcastDetailAct act, int duration, int percent) {
        act.updateProgress(duration, percent);
    }

    public static void onPlaybackComplete(BroadcastDetailAct act) {
        act.resetPlayback();
    }

    public static class AudioListener implements AudioPlayer.PlayerListener {
        /**
         * Weak, so the shared player keeping this listener does not keep a closed activity alive.
         */
        public WeakReference<BroadcastDetailAct> activityRef;

        public AudioListener(BroadcastDetailAct mAct) {
            activityRef = new WeakReference<>(mAct);
        }

        @Override
        public void onProgress(int duration, int percent) {
            BroadcastDetailAct act = activityRef.get();
            // Events that arrive after the activity was collected or destroyed are dropped, so no
            // views of a finished screen are touched.
            if (act == null || DensityUtils.isActivityDestroyed(act)) {
                return;
            }
            onPlaybackProgress(act, duration, percent);
        }

        @Override
        public void onFinish() {
            BroadcastDetailAct act = activityRef.get();
            if (act == null || DensityUtils.isActivityDestroyed(act)) {
                return;
            }
            onPlaybackComplete(act);
        }

        @Override
        public void onTick(MediaPlayer mp) {

        }
    }
}
