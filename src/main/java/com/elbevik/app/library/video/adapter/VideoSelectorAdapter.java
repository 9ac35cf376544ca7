/*
 * Drives a RecyclerView grid of videos, with an optional camera tile in front of them. When
 * showCamera is set, adapter position 0 is the camera tile and every later position maps to index
 * position - 1 in videos. Each video's selection state lives in its own VideoInfo.isSelect.
 * Binding shows that state, and getSelectedVideos collects it. Clicks are not handled here but are
 * passed to the OnVideoItemListener, while updateVideos swaps the list contents in place and
 * redraws everything.
 */
package com.elbevik.app.library.video.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.library.video.R;
import com.elbevik.app.library.video.model.VideoInfo;

import java.util.ArrayList;

import app.glide.util.GlideImageLoader;
import app.data.ImageOptions;
import app.ui.util.DateUtils;

public class VideoSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_VIDEO = 2;
    public Context context;
    public boolean showCamera;
    public boolean multiSelect;
    public final int itemWidth;
    public final int maxSelectNumber;
    /**
     * The adapter stores the caller's list reference and updateVideos clears and refills that same
     * object, so the caller's list changes along with it.
     */
    public ArrayList<VideoInfo> videos;
    public OnVideoItemListener listener;

    public VideoSelectorAdapter(Context context, ArrayList<VideoInfo> videos, boolean showCamera, int spanCount, boolean isMultiSelect, int maxSelectNumber) {
        this.context = context;
        this.showCamera = showCamera;
        this.multiSelect = isMultiSelect;
        this.maxSelectNumber = maxSelectNumber;
        this.videos = videos;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Integer division of the screen width by the column count, e.g. 1000 px over 3 columns
        // gives 333; a spanCount of 0 throws ArithmeticException.
        this.itemWidth = size.x / spanCount;
    }

    public void setOnVideoItemListener(OnVideoItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The camera tile takes one extra slot, so 5 videos give 6 items.
        return showCamera ? videos.size() + 1 : videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            if (position == 0) return TYPE_CAMERA;
            else return TYPE_VIDEO;
        }
        return TYPE_VIDEO;
    }

    /**
     * 获取已选视频列表
     */
    public ArrayList<VideoInfo> getSelectedVideos() {
        ArrayList<VideoInfo> selectedVideo = new ArrayList<>();
        // A null or empty list yields an empty result rather than null.
        if (videos != null && videos.size() > 0) {
            for (VideoInfo video : videos) {
                // Selected videos keep the order they have in the grid.
                if (video.isSelect()) selectedVideo.add(video);
            }
        }
        return selectedVideo;
    }

    /**
     * 获取视频列表
     */
    public ArrayList<VideoInfo> getVideos() {
        // Returns the live list, not a copy, so changes made through it show up in the adapter.
        return videos;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            ((CameraViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the click happens, so one set after binding still
                    // gets the event.
                    if (listener != null) listener.onCameraClick(position);
                }
            });
        } else {

            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

            // With the camera shown, adapter position 3 maps to video index 2; without it the
            // position is used as is.
            final int videoPosition = showCamera ? position - 1 : position;
            final VideoInfo videoInfo = videos.get(videoPosition);
            String videoPath = videoInfo.getPath();
            String thumbPath = videoInfo.getThumbPath();
            // TextUtils.isEmpty covers both null and "", and in either case the video file itself
            // is loaded as the thumbnail source.
            GlideImageLoader.loadWithOptions(context, TextUtils.isEmpty(thumbPath) ? videoPath : thumbPath, videoViewHolder.thumbnail, ImageOptions.defaultOptions());
            videoViewHolder.durationText.setText(DateUtils.formatDuration(videoInfo.getDuration()));

            videoViewHolder.checkLayout.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
            // Holders are recycled, so the check state must be set on every bind or a reused tile
            // would keep the previous video's tick.
            videoViewHolder.checkBox.setChecked(videoInfo.isSelect());
            videoViewHolder.checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing here changes isSelect; the listener gets the list index and item and
                    // must update the selection and refresh the grid itself.
                    if (listener != null) listener.onVideoCheckClick(videoPosition, videoInfo);
                }
            });

            videoViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In multi-select mode a tap on the tile body is ignored, and only the check
                    // area reports clicks.
                    if (multiSelect) return;

                    if (listener != null) listener.onVideoClick(videoPosition, videoInfo);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than TYPE_CAMERA gets a video holder.
        if (viewType == TYPE_CAMERA) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item_camera, parent, false);
            return new CameraViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_checked_video, parent, false);
            return new VideoViewHolder(itemView);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public ImageView thumbnail;
        public TextView durationText;
        public View checkLayout;
        public View durationLayout;
        public CheckBox checkBox;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.durationLayout = itemView.findViewById(R.id.ll_video_duration);
            this.checkLayout = itemView.findViewById(R.id.ll_video_check);
            this.checkBox = itemView.findViewById(R.id.cb_video_check);
            this.durationText = itemView.findViewById(R.id.tv_video_duration);
            this.thumbnail = itemView.findViewById(R.id.iv_video_thumbnail);
        }
    }

    public static class CameraViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView cameraText;

        public CameraViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.cameraText = itemView.findViewById(R.id.tv_camera);
            this.cameraText.setText("拍摄");
        }
    }

    /**
     * onCameraClick receives the adapter position, while the two video callbacks receive the index
     * into videos, already shifted past the camera tile.
     */
    public interface OnVideoItemListener {

        void onCameraClick(int position);

        void onVideoClick(int position, VideoInfo videoInfo);

        void onVideoCheckClick(int position, VideoInfo videoInfo);
    }

    public void updateVideos(ArrayList<VideoInfo> video) {
        if (video != null && video.size() > 0) {
            // The input is copied before clearing because it may be the very list held in videos,
            // and clearing that first would empty the source too.
            ArrayList<VideoInfo> newVideos = new ArrayList<>(video);
            videos.clear();
            videos.addAll(newVideos);
        } else {
            // A null or empty input leaves the grid with no videos, though the camera tile stays
            // if enabled.
            videos.clear();
        }
        // The whole grid is redrawn, since it is not tracked which items changed.
        notifyDataSetChanged();
    }
}
