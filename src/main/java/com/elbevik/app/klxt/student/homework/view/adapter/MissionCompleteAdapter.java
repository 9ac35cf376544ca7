/*
 * Renders each completed homework entry as a RecyclerView row. A row holds the author avatar, name
 * and time, then whichever images, audio and video the entry carries, a recommended badge, its
 * comment thread, its praise list and a like button. bindItem fills the header and then calls the
 * bind helpers. Each helper sets visibility on both of its branches, so a recycled row never keeps
 * another entry's content. Taps are not handled here: they go to the single
 * OnCompleteAdapterClickListener from setClickListener, and nothing is sent while it is null.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.model.Comment;
import com.elbevik.app.klxt.student.common.model.Praise;
import com.elbevik.app.klxt.student.common.widget.MultiImageView;
import com.elbevik.app.klxt.student.common.widget.favortview.FavortListAdapter;
import com.elbevik.app.klxt.student.common.widget.favortview.FavortListView;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MissionCompleted;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;
import com.elbevik.app.library.support.widget.CircleImageView;
import com.elbevik.app.library.support.widget.CustomListView;

import java.util.List;

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

public class MissionCompleteAdapter extends BaseRecyclerViewAdapter<MissionCompleted, MissionCompleteAdapter.ViewHolder> {

    /**
     * Host activity, used to inflate rows, resolve strings and screen metrics, and as the
     * image-loading context.
     */
    private Activity activity;
    /**
     * Receives every row action and may stay null, in which case clicks are swallowed. Handlers
     * read this field at click time, so it can be set after rows are already bound.
     */
    private OnCompleteAdapterClickListener clickListener;

    public MissionCompleteAdapter(Activity activity, List<MissionCompleted> dataList) {
        super(dataList);
        this.activity = activity;
    }

    public void setClickListener(OnCompleteAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching (false), so the parent's layout params
        // apply while the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.homework_recycler_item_mission_complete, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(final ViewHolder viewHolder, final MissionCompleted item) {

        // The position is found by equality rather than passed in. indexOf returns the first
        // element equal to item, so equal duplicates all report the first index, and an item
        // missing from the list gives -1. This is the value onPraiseClick later receives.
        int position = items.indexOf(item);
        final String avatar = item.getAvater();
        GlideImageLoader.loadWithOptions(activity, avatar, viewHolder.avatar, ImageOptions.avatarOptions());
        viewHolder.titleText.setText(item.getTrueName());
        // The type label is the same string resource for every item.
        viewHolder.typeText.setText(activity.getString(R.string.homework_my_work));
        viewHolder.timeText.setText(DateUtils.formatTime(item.getCreateDate()));

        // Helpers run after the header; each one shows or hides its own section, and skipping one
        // would leave the previous entry's media visible on a recycled row.
        bindImages(viewHolder, item);

        bindSound(viewHolder, item);

        bindVideo(viewHolder, item);

        final boolean isRecommend = item.isIsRecommend();
        viewHolder.recommendIcon.setVisibility(isRecommend ? View.VISIBLE : View.GONE);

        bindComments(viewHolder, item);

        bindPraise(viewHolder, item, position, isRecommend);
    }

    /**
     * Reads the like state from isZan. "1" draws the liked icon and the already-praised text; any
     * other value, null included, draws the default icon. The click reaches onPraiseClick only
     * when the flag is exactly "0", so a liked entry or one with any other flag ignores taps.
     * isZan and position are captured at bind time and stay in effect until the row is bound
     * again.
     */
    private void bindPraise(final ViewHolder viewHolder, final MissionCompleted item, final int position, final boolean isRecommend) {
        viewHolder.praiseText.setVisibility(View.VISIBLE);
        final String isZan = item.getIsZan();
        if ("1".equals(isZan)) {
            viewHolder.popButton.setBackgroundResource(R.drawable.homework_icon_details_like);
            viewHolder.praiseText.setText(activity.getString(R.string.common_praise_already_text));
        } else {
            viewHolder.popButton.setBackgroundResource(R.drawable.homework_btn_like_detail_def_small);
            viewHolder.praiseText.setText(activity.getString(R.string.common_praise_text));
        }
        viewHolder.popButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(isZan)) {
                    if (clickListener != null) {
                        clickListener.onPraiseClick(position, item);
                    }
                }
            }
        });
    }

    /**
     * Shows the video block only for a non-empty URL. The thumbnail URL replaces every ".mp4" with
     * ".jpg", e.g. "clip.mp4" becomes "clip.jpg"; a URL without ".mp4" is used unchanged as its
     * own thumbnail. Tapping the play icon forwards the video URL, that thumbnail URL and an empty
     * file name.
     */
    private void bindVideo(final ViewHolder viewHolder, final MissionCompleted item) {
        final String videoUrl = item.getVideoUrl();
        if (!StringUtils.isEmpty(videoUrl)) {
            viewHolder.videoLayout.setVisibility(View.VISIBLE);
            final String thumbUrl = videoUrl.replace(".mp4", ".jpg");
            GlideImageLoader.loadWithOptions(activity, thumbUrl, viewHolder.videoThumb, ImageOptions.plainOptions());
            viewHolder.videoPlayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onVideoClick(videoUrl, thumbUrl, "");
                    }
                }
            });
        } else {
            viewHolder.videoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the audio block only for a non-empty sound URL. The tap target is the music icon, and
     * the separate play-indicator view is handed to the listener together with the URL.
     */
    private void bindSound(final ViewHolder viewHolder, final MissionCompleted item) {
        final String soundUrl = item.getSoundUrl();
        if (!StringUtils.isEmpty(soundUrl)) {
            viewHolder.musicLayout.setVisibility(View.VISIBLE);
            viewHolder.musicIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSoundClick(soundUrl, viewHolder.musicPlayIcon);
                    }
                }
            });
        } else {
            viewHolder.musicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses a layout by image count. Zero hides both image views, exactly one goes into the
     * large single picture, and two or more go to the multi-image grid. Both image paths report
     * the full list plus the tapped index, which is 0 for the single picture.
     */
    private void bindImages(final ViewHolder viewHolder, final MissionCompleted item) {
        final List<String> images = item.getImages();
        if (images.size() == 0) {
            viewHolder.pictureLayout.setVisibility(View.GONE);
            viewHolder.multiImages.setVisibility(View.GONE);
        } else if (images.size() == 1) {

            String imageUrl = images.get(0);
            GlideImageLoader.loadWithOptions(activity, imageUrl, viewHolder.singlePicture, ImageOptions.bigPlaceholderOptions());

            viewHolder.pictureLayout.setVisibility(View.VISIBLE);
            viewHolder.multiImages.setVisibility(View.GONE);
            viewHolder.singlePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onImageClick(images, 0);
                    }
                }
            });
        } else {
            viewHolder.pictureLayout.setVisibility(View.GONE);
            viewHolder.multiImages.setVisibility(View.VISIBLE);
            viewHolder.multiImages.setList(images, images.size());

            // Grid width is the screen width minus 70 dp in pixels; e.g. on a 1080 px screen where
            // 70 dp is 210 px, the grid is 870 px wide, and its height wraps the content.
            int width = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 70);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewHolder.multiImages.setLayoutParams(params);

            viewHolder.multiImages.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (clickListener != null) {
                        clickListener.onImageClick(images, position);
                    }
                }
            });
        }
    }

    /**
     * Null and empty lists both count as absent.
     */
    private void bindComments(final ViewHolder viewHolder, final MissionCompleted item) {
        boolean hasPraises = false;
        final List<Praise> zanList = item.getZanList();

        if (zanList != null && zanList.size() > 0) {
            hasPraises = true;
        }
        boolean hasComments = false;
        final List<Comment> commentList = item.getCommentList();
        if (commentList != null && commentList.size() > 0) {
            hasComments = true;
        }
        if (hasComments) {
            viewHolder.arrowIcon.setVisibility(View.VISIBLE);
            viewHolder.commentListView.setVisibility(View.VISIBLE);
            // A new CommentAdapter is built on every bind. Only long presses are forwarded, as
            // onCommentClick, and plain taps do nothing.
            CommentAdapter commentAdapter = new CommentAdapter(activity, commentList);
            viewHolder.commentListView.setAdapter(commentAdapter);
            commentAdapter.setItemClickListener(new CommentAdapter.OnCommentItemClickListener() {
                @Override
                public void onItemClick(int position, Comment comment) {

                }

                @Override
                public void onItemLongClick(int positon, Comment comment) {
                    if (clickListener != null) {
                        clickListener.onCommentClick(positon, comment);
                    }

                }
            });
        } else {
            viewHolder.arrowIcon.setVisibility(View.GONE);
            viewHolder.commentListView.setVisibility(View.GONE);
        }

        if (hasPraises) {
            viewHolder.praiseLayout.setVisibility(View.VISIBLE);
            // Praises reuse the holder's own adapter, which is refilled with the full list and
            // refreshed.
            viewHolder.favortAdapter.setDatas(zanList, zanList.size());
            viewHolder.favortAdapter.notifyDataSetChanged();
        } else {
            viewHolder.praiseLayout.setVisibility(View.GONE);
        }

        // The divider shows only when both sections are visible; e.g. 2 praises and 0 comments
        // hide it.
        if (hasPraises && hasComments) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's view references, each resolved from the item layout through getView. Java
     * runs these field initializers after the super(itemView) call, so the base holder already has
     * its view when each lookup happens.
     */
    public static class ViewHolder extends SparseArrayViewHolder {

        public CircleImageView avatar = getView(R.id.iv_trends_usericon);
        public TextView titleText = getView(R.id.tv_share_title);
        public TextView typeText = getView(R.id.tv_share_type);
        public TextView timeText = getView(R.id.tv_share_time);
        public FavortListView likeList = getView(R.id.flv_trends_like);
        public TextView praiseText = getView(R.id.tv_praise_text);
        public ImageView recommendIcon = getView(R.id.iv_recommend);

        public ImageView singlePicture = getView(R.id.gv_shcare_single_picture);
        public ImageView musicIcon = getView(R.id.iv_share_music);
        public ImageView musicPlayIcon = getView(R.id.iv_music_play);
        public ImageView videoThumb = getView(R.id.iv_share_video);
        public ImageView videoPlayIcon = getView(R.id.iv_video_play);

        public ImageView popButton = getView(R.id.iv_share_pop);
        public ImageView arrowIcon = getView(R.id.iv_arrow);
        public CustomListView commentListView = getView(R.id.lv_comment);
        public MultiImageView multiImages = getView(R.id.gv_share_picture);

        public View praiseCommentLayout = getView(R.id.ll_praisecomment);
        public View praiseLayout = getView(R.id.layout_parise);
        public View pictureLayout = getView(R.id.ll_share_picture);
        public View musicLayout = getView(R.id.rl_music);
        public View videoLayout = getView(R.id.rl_video);

        public View divider = getView(R.id.line);

        /**
         * Built once per holder and attached to likeList in the constructor; bindComments only
         * replaces its data, so the praise list keeps one adapter across recycling.
         */
        public FavortListAdapter favortAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            favortAdapter = new FavortListAdapter(itemView.getContext(), 0);
            likeList.setAdapter(favortAdapter);
        }
    }

    public interface OnCompleteAdapterClickListener {

        /**
         * position is the indexOf result from the most recent bind of that row.
         */
        void onPraiseClick(int position, MissionCompleted item);

        void onImageClick(final List<String> imagePaths, int position);

        /**
         * fileName is always empty when called from this adapter.
         */
        void onVideoClick(String videoUrl, String pictureUrl, String fileName);

        void onSoundClick(String url, ImageView container);

        void onCommentClick(int position, Comment comment);
    }
}
