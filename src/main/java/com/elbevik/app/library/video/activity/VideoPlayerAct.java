/*
 * Plays a single local or remote video in full screen from a path passed in the intent, with an
 * optional thumbnail and title. processLogic reads the intent, works out a thumbnail source, loads
 * it into the player's thumbnail view and starts playback, while the OrientationVideoPlayer
 * controller handles fullscreen toggling. Both the system back key and the player's back button go
 * through exitPlayer, and the shared VideoPlayerHelper state is paused, resumed and released along
 * with the activity lifecycle.
 */
package com.elbevik.app.library.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.elbevik.app.library.video.R;
import com.elbevik.app.library.video.widget.StandardVideoPlayer;

import app.video2.VideoPlayerHelper;

import listener.VideoPlayerCallback;

import media.OrientationVideoPlayer;

import java.io.File;

import app.ui.util.StringUtils;
import app.ui.util.ClickUtils;

import app.glide.util.GlideImageLoader;

public class VideoPlayerAct extends BaseActivity implements VideoPlayerCallback{

    /** 视频地址 */
    public static final String EXTRA_VIDEO_PATH = "extra.videoPath";
    /** 视频缩略图 */
    public static final String EXTRA_VIDEO_THUMBNAIL = "extra.videoThumbnail";
    /** 视频标题 */
    public static final String EXTRA_VIDEO_TITLE = "extra.videoTitle";
    /** 是否下载 */
    public static final String EXTRA_VIDEO_DOWNLOAD = "extra.videoDownload";

    public StandardVideoPlayer videoPlayer;
    /**
     * Created in initView around videoPlayer; it owns fullscreen toggling, and its screen type
     * decides which path exitPlayer takes.
     */
    public OrientationVideoPlayer playerController;
    public ImageView downloadButton;
    public String videoPath;
    public String thumbnailPath;
    public String videoTitle;

    /**
     * Outside an activity the intent needs FLAG_ACTIVITY_NEW_TASK, and no enter animation is
     * applied.
     */
    public static void start(Context context, String mVideoPath, String mVideoThumbnail, String mVideoTitle) {
        Intent intent = new Intent(context, VideoPlayerAct.class);
        intent.putExtra(EXTRA_VIDEO_PATH, mVideoPath);
        intent.putExtra(EXTRA_VIDEO_THUMBNAIL, mVideoThumbnail);
        intent.putExtra(EXTRA_VIDEO_TITLE, mVideoTitle);
        if(context instanceof Activity){
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.zoom_in, 0);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Requires an attached fragment, since its activity supplies both the intent context and the
     * animation.
     */
    public static void startFromFragment(Fragment fragment, String mVideoPath, String mVideoThumbnail, String mVideoTitle) {
        Intent intent = new Intent(fragment.getActivity(), VideoPlayerAct.class);
        intent.putExtra(EXTRA_VIDEO_PATH, mVideoPath);
        intent.putExtra(EXTRA_VIDEO_THUMBNAIL, mVideoThumbnail);
        intent.putExtra(EXTRA_VIDEO_TITLE, mVideoTitle);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.zoom_in, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.video_act_video_player;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        videoPlayer = findViewById(R.id.videoplayer);
        // The download button is looked up inside the player's own layout, not the activity's.
        downloadButton = videoPlayer.findViewById(R.id.download);
        playerController = new OrientationVideoPlayer(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerController.toggleFullscreen();
            }
        });
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A CENTER_CROP ImageView becomes the thumbnail view; processLogic casts it back to
        // ImageView to load the picture into it.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // The player is set up as fullscreen from the start, with locking, automatic rotation and
        // the fullscreen animation enabled.
        videoPlayer.setIfCurrentIsFullscreen(true);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setRotateViewAuto(true);
        videoPlayer.setShowFullAnimation(true);
    }

    @Override
    public void initEvent() {
        downloadButton.setOnClickListener(view -> onDownloadClick(view));
    }

    @Override
    public void processLogic() {
        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        // An empty path leaves the screen through exitPlayer, the same route as back.
        if (StringUtils.isEmpty(videoPath)) {
            Toast.makeText(this, "参数[record_video_path]错误", Toast.LENGTH_SHORT).show();
            exitPlayer();
            return;
        }
        thumbnailPath = getIntent().getStringExtra(EXTRA_VIDEO_THUMBNAIL);
        videoTitle = getIntent().getStringExtra(EXTRA_VIDEO_TITLE);
        // Neither launcher puts this extra, so the download button stays hidden unless the
        // caller's intent carries true.
        boolean download = getIntent().getBooleanExtra(EXTRA_VIDEO_DOWNLOAD, false);
        downloadButton.setVisibility(download ? View.VISIBLE : View.GONE);
        // A local thumbnail is turned into a file path through a file URI, and a URL is used as
        // given. With no thumbnail, a local video's own path is used; for a remote video without a
        // thumbnail the value stays empty.
        if (!TextUtils.isEmpty(thumbnailPath)) {
            if (!StringUtils.isUrl(thumbnailPath)) {
                thumbnailPath = Uri.fromFile(new File(thumbnailPath)).getPath();
            }
        } else {
            if (!StringUtils.isUrl(videoPath)) {
                thumbnailPath = Uri.fromFile(new File(videoPath)).getPath();
            }
        }
        GlideImageLoader.loadPlaceholder(mAppContext, thumbnailPath, (ImageView) videoPlayer.getThumbImageView());
        // The title view keeps its space in the layout but is invisible when no title is given.
        videoPlayer.getTitleTextView().setVisibility(TextUtils.isEmpty(videoTitle) ? View.INVISIBLE : View.VISIBLE);
        videoPlayer.setUp(videoPath, true, videoTitle);
        videoPlayer.startPlayLogic();
    }

    /**
     * Ignores rapid repeat taps and forwards the current video and thumbnail to the
     * VideoPlayerCallback hook onVideoUrlChanged.
     */
    private void onDownloadClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        onVideoUrlChanged(videoPath, thumbnailPath);
    }

    /**
     * When the controller's screen type is 0, the fullscreen button is clicked instead, so a back
     * press toggles the player through the controller and the activity stays open. Otherwise
     * player callbacks are detached and the fullscreen state is cleared, and the activity finishes
     * 400 ms later with the zoom-out animation.
     */
    public final void exitPlayer() {
        if (playerController.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
        } else {
            videoPlayer.setVideoAllCallBack(null);
            VideoPlayerHelper.clearFullscreen();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(0, R.anim.zoom_out);
                }
            }, 400);
        }
    }

    /**
     * Hides the system bars for the full-screen player.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this).fullScreen(true)
                .keyboardEnable(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override
    public void onBackPressed() {
        exitPlayer();
    }

    /**
     * requestWindowFeature only takes effect before a content view is set, so the title and
     * fullscreen window settings come ahead of super.onCreate; the immersion bar is configured
     * afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
        initImmersionBar();
    }

    /**
     * Drops the controller's listeners, then clears the fullscreen state and releases all players
     * held by VideoPlayerHelper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        playerController.releaseListener();
        VideoPlayerHelper.clearFullscreen();
        VideoPlayerHelper.releaseAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused on pause. onResume then calls the helper's resume.
        VideoPlayerHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerHelper.onResume();
    }

    @Override
    public void onVideoUrlChanged(String videoUrl, String thumbUrl) {
    }

    @Override
    public void onVideoInfo(String title, String videoUrl, String thumbUrl) {

    }
}
