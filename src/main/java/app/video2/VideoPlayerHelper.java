/*
 * Wraps GSYVideoManager for video playback. Static methods forward lifecycle and global player
 * calls, while a lazily created singleton offers position and tag queries plus playVideo, which
 * configures a StandardVideoPlayer through a VideoPlayerBuilder. The tag and position given to
 * playVideo are passed into the player setup, and the instance queries read back the manager's
 * play position and play tag.
 */
package app.video2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elbevik.app.library.video.widget.StandardVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class VideoPlayerHelper {
    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which the JVM
     * does once and in a thread-safe way.
     */
    public static final class SingletonHolder{

        public static final VideoPlayerHelper INSTANCE = new VideoPlayerHelper();


        public static VideoPlayerHelper getInstance(){
            return SingletonHolder.INSTANCE;
        }

    }

    /**
     * The outer accessor forwards to the holder's own getInstance, so both return the same object.
     */
    public static VideoPlayerHelper getInstance(){
        return SingletonHolder.getInstance();
    }



    /**
     * Static wrappers over GSYVideoManager; they do not touch the singleton instance.
     */
    public static boolean isNetworkAvailable(Context context){
        return GSYVideoManager.isNetworkAvailable(context);
    }








    /**
     * Returns the result of backFromWindowFull, so the caller can decide whether to run its own
     * back handling.
     */
    public static boolean handleBackPress(Activity activity){
        return GSYVideoManager.backFromWindowFull(activity);
    }

    public static void releaseAll(){
        GSYVideoManager.releaseAllVideos();
    }

    public static void onPause(){
        GSYVideoManager.onPause();
    }

    public static void onResume(){
        GSYVideoManager.onResume();
    }

    public static void setSeekEnabled(boolean enabled) {
        GSYVideoManager.setSeekEnabled(enabled);
    }

    public static void clearFullscreen(){
        GSYVideoManager.clearFullscreen();
    }


    public  int getCurrentPosition() {
        return GSYVideoManager.instance().getPlayPosition();
    }

    /**
     * Returns GSYVideoManager's play tag rather than an address.
     */
    public  String getCurrentUrl() {
        return GSYVideoManager.instance().getPlayTag();
    }

    public void playVideo(final Context context,
                                 VideoPlayerHolder.VideoPlayerBuilder mVideoPlayerConfigBuilder,
                                 final StandardVideoPlayer player,
                                 String viedeoUrl,
                                 String thumbnail,
                                 int position,
                                 String tag) {

        // Mutates the caller's builder in place, so a builder reused for another player still
        // carries this url, tag and position unless they are overwritten.
        mVideoPlayerConfigBuilder
                .setTouchWidget(false)
                .setUrl(viedeoUrl)
                .setPlayTag(tag)
                .setCacheWithPlay(true)
                .setLockLand(true)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setShowFullAnimation(true)
                .setNeedLoadFull(true)
                .setPlayPosition(position)
                .attachTo(player);


        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        // Replaces any click listener already set on the fullscreen button.
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startWindowFullscreen(context, true, true);
            }
        });
        player.loadCoverImage(thumbnail);

    }

}
