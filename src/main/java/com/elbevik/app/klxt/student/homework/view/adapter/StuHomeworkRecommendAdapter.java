/*
 * Fills one recycler row per completed homework entry with the poster's avatar, name and time, the
 * student's images, any teacher-marked images, audio, video, a recommend badge, comments and
 * praises. bindItem looks up the entry's index once and passes it to the bind helpers. Each helper
 * shows or hides its section and wires clicks that forward to the single
 * StuHomeworkRecommendListener given through setListener; no callback fires while that listener is
 * null. The helpers set visibility on both the shown and hidden paths, so a reused row shows only
 * the current entry's sections.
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

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;
import app.ui.util.DensityUtils;
import app.ui.util.DateUtils;
import app.ui.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StuHomeworkRecommendAdapter extends BaseRecyclerViewAdapter<MissionCompleted, StuHomeworkRecommendAdapter.ViewHolder> {

    /**
     * Row taps are only reported through these callbacks; the adapter itself plays, opens and
     * sends nothing.
     */
    public interface StuHomeworkRecommendListener {
        /**
         * itemPosition is the row's index in items and position is the comment's index in that
         * row's comment list; only a long press on a comment triggers this.
         */
        void onCommentClick(int itemPosition, int position, Comment comment);

        void onPraiseClick(int position, MissionCompleted item);

        void onItemAction(final int pos, final String action, final MissionCompleted item);

        /**
         * Here position is the tapped image's index within pics, cpos is the row index, and this
         * adapter always passes false for isBeauty.
         */
        void onPictureClick(final List<String> pics, final int position, final int cpos, final boolean isBeauty);

        void onSoundClick(String url, ImageView playImageView);

        void onVideoClick(final String videoId, final String videoUrl, final String title);
    }

    /**
     * Left null until setListener is called; every click handler checks it before forwarding.
     */
    public StuHomeworkRecommendListener listener;

    /**
     * Used for inflating rows, reading string resources, loading images and measuring the screen
     * width.
     */
    public Activity activity;

    public StuHomeworkRecommendAdapter(Activity activity, List<MissionCompleted> items) {
        super(items);
        this.activity = activity;
    }

    public void setListener(StuHomeworkRecommendListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.homework_stu_recycler_item_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(final ViewHolder holder, final MissionCompleted item) {
        // indexOf scans the list with equals, so if two entries are equal both rows get the first
        // one's index; an entry not in items yields -1.
        final int pos = items.indexOf(item);

        GlideImageLoader.loadWithOptions(activity, item.getAvater(), holder.avatar, ImageOptions.avatarOptions());

        holder.titleText.setText(item.getTrueName());
        // The type label is the same string resource for every entry and does not come from the
        // item.
        holder.typeText.setText(activity.getString(R.string.homework_my_work));
        holder.timeText.setText(DateUtils.formatTime(item.getCreateDate()));

        bindImages(holder, item, pos);

        bindTeacherImages(holder, item, pos);

        bindSound(holder, item);

        bindVideo(holder, item);

        final boolean isRecommend = item.isIsRecommend();
        holder.recommendIcon.setVisibility(isRecommend ? View.VISIBLE : View.GONE);

        bindComments(holder, item, pos);

        bindPraise(holder, item, pos, isRecommend);
    }

    /**
     * "1" shows the liked icon and text, and any other value shows the default ones. A tap
     * forwards only when the value is exactly "0", so an entry whose value is neither "1" nor "0"
     * looks unliked but ignores taps. isZan is captured at bind time, so after a praise the row
     * must be rebound before its icon and tap behaviour change.
     */
    public final void bindPraise(final ViewHolder holder, final MissionCompleted item, final int position, final boolean isRecommend) {
        holder.praiseText.setVisibility(View.VISIBLE);

        final String isZan = item.getIsZan();
        if ("1".equals(isZan)) {
            holder.praiseButton.setBackgroundResource(R.drawable.homework_icon_details_like);
            holder.praiseText.setText(activity.getString(R.string.common_praise_already_text));
        } else {
            holder.praiseButton.setBackgroundResource(R.drawable.homework_btn_like_detail_def_small);
            holder.praiseText.setText(activity.getString(R.string.common_praise_text));
        }

        holder.praiseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("0".equals(isZan)) {
                    if (listener != null) {
                        listener.onPraiseClick(position, item);
                    }
                }
            }
        });
    }

    /**
     * Blank URLs are dropped before display. For example, ["a", ""] becomes ["a"] and takes the
     * single-image path. A null or empty list, or one holding only blank entries, hides the
     * teacher mark, the single-image layout and the grid.
     */
    public final void bindTeacherImages(ViewHolder holder, MissionCompleted item, final int position) {
        List<String> list = item.getTeacherImages();
        if (StringUtils.isEmptyList(list)) {
            holder.teacherMarkText.setVisibility(View.GONE);
            holder.teacherPictureLayout.setVisibility(View.GONE);
            holder.teacherPicturesView.setVisibility(View.GONE);
            return;
        }

        final List<String> images = new ArrayList<String>();
        for (String str : list) {
            if (!StringUtils.isEmpty(str)) {
                images.add(str);
            }
        }
        if (images.size() > 0) {
            holder.teacherMarkText.setVisibility(View.VISIBLE);

            // One image goes into the large single ImageView inside teacherPictureLayout, and two
            // or more go into the MultiImageView grid, so exactly one of the two is visible.
            if (images.size() == 1) {
                GlideImageLoader.loadWithOptions(activity, images.get(0), holder.teacherSinglePictureView, ImageOptions.bigPlaceholderOptions());

                holder.teacherPictureLayout.setVisibility(View.VISIBLE);
                holder.teacherPicturesView.setVisibility(View.GONE);
                holder.teacherSinglePictureView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPictureClick(images, 0, position, false);
                        }
                    }
                });
            } else {
                holder.teacherPictureLayout.setVisibility(View.GONE);
                holder.teacherPicturesView.setVisibility(View.VISIBLE);
                holder.teacherPicturesView.setList(images, images.size());

                // The grid width is the screen width minus 70 dp converted to pixels. On a
                // 1080-pixel screen where 70 dp is 210 px, the grid gets 870 px.
                int maxWidth = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 70);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.teacherPicturesView.setLayoutParams(lp);

                holder.teacherPicturesView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        if (listener != null) {
                            listener.onPictureClick(images, index, position, false);
                        }
                    }
                });
            }
        } else {
            holder.teacherMarkText.setVisibility(View.GONE);
            holder.teacherPictureLayout.setVisibility(View.GONE);
            holder.teacherPicturesView.setVisibility(View.GONE);
        }
    }

    /**
     * The thumbnail URL is made by replacing every ".mp4" in the video URL with ".jpg", so
     * ".../clip.mp4" loads ".../clip.jpg". A URL without ".mp4" is passed to the loader unchanged.
     * Only the play icon, not the thumbnail, gets a click handler.
     */
    public final void bindVideo(final ViewHolder holder, final MissionCompleted item) {
        final String videoUrl = item.getVideoUrl();
        if (!StringUtils.isEmpty(videoUrl)) {
            holder.videoLayout.setVisibility(View.VISIBLE);

            final String thumbUrl = videoUrl.replace(".mp4", ".jpg");
            GlideImageLoader.loadWithOptions(activity, thumbUrl, holder.videoThumb, ImageOptions.plainOptions());

            holder.videoPlayIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onVideoClick(videoUrl, thumbUrl, "");
                    }
                }

            });
        } else {
            holder.videoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The click is taken on musicIcon, but musicPlayIcon is the view passed to the listener along
     * with the URL.
     */
    public final void bindSound(final ViewHolder holder, final MissionCompleted item) {
        final String soundUrl = item.getSoundUrl();
        if (!StringUtils.isEmpty(soundUrl)) {
            holder.musicLayout.setVisibility(View.VISIBLE);

            //音频点击事件
            holder.musicIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSoundClick(soundUrl, holder.musicPlayIcon);
                    }
                }
            });
        } else {
            holder.musicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The arrow and comment list appear only when there are comments, and the divider only when
     * there are both comments and praises. The outer container is decided last, from both lists.
     * For example, with no comments and two praises, the else branch first hides
     * praiseCommentLayout, and the final check shows it again with just the praise list.
     */
    public final void bindComments(final ViewHolder holder, final MissionCompleted item, final int itemPosition) {
        /*赞数据*/
        final List<Praise> priseItems = item.getZanList();
        boolean hasPraise = false;
        if (priseItems != null && priseItems.size() > 0) {
            hasPraise = true;
        }
        /*评论数据*/
        final List<Comment> commentItems = item.getCommentList();
        boolean hasComment = false;
        if (commentItems != null && commentItems.size() > 0) {
            hasComment = true;
        }

        /*评论列表*/
        if (hasComment) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.commentListView.setVisibility(View.VISIBLE);
            // A new CommentAdapter is built on every bind, so a recycled row never keeps the
            // previous entry's comments.
            CommentAdapter commentAdapter = new CommentAdapter(activity, commentItems);
            holder.commentListView.setAdapter(commentAdapter);

            commentAdapter.setItemClickListener(new CommentAdapter.OnCommentItemClickListener() {
                // A plain tap on a comment is ignored; only long presses reach the listener.
                @Override
                public void onItemClick(int position, Comment comment) {
                }

                @Override
                public void onItemLongClick(int position, Comment comment) {
                    if (listener != null) {
                        listener.onCommentClick(itemPosition, position, comment);
                    }
                }
            });
        } else {
            holder.praiseCommentLayout.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.GONE);
            holder.commentListView.setVisibility(View.GONE);
        }

        /*点赞布局*/
        if (hasPraise) {
            holder.praiseListView.setVisibility(View.VISIBLE);
            // The holder keeps one FavortListAdapter, so the praise list is refilled and redrawn
            // here instead of getting a new adapter.
            holder.favortAdapter.setDatas(priseItems, priseItems.size());
            holder.favortAdapter.notifyDataSetChanged();
        } else {
            holder.praiseListView.setVisibility(View.GONE);
        }

        if (hasComment && hasPraise) {
            holder.dividerLine.setVisibility(View.VISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.GONE);
        }

        if (!hasComment && !hasPraise) {
            holder.praiseCommentLayout.setVisibility(View.GONE);
        } else {
            holder.praiseCommentLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * getImages must return a non-null list because its size is read without a check. Unlike
     * bindTeacherImages, this does not filter blank URLs, so every entry is shown, blank ones
     * included.
     */
    public final void bindImages(final ViewHolder holder, final MissionCompleted item, final int position) {

                /*图片*/
        final List<String> images = item.getImages();
        if (images.size() != 0) {
            if (images.size() == 1) {

                final String imageUrl = images.get(0);

                GlideImageLoader.loadWithOptions(activity, imageUrl, holder.singlePictureView, ImageOptions.bigPlaceholderOptions());

                holder.sharePictureLayout.setVisibility(View.VISIBLE);
                holder.picturesView.setVisibility(View.GONE);
                holder.singlePictureView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPictureClick(images, 0, position, false);
                        }
                    }
                });
            } else {
                // Two or more images hide the single-image layout and fill the grid, sized to the
                // same screen-width-minus-70-dp width as the teacher grid.
                holder.sharePictureLayout.setVisibility(View.GONE);
                holder.picturesView.setVisibility(View.VISIBLE);
                holder.picturesView.setList(images, images.size());

                int maxWidth = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 70);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.picturesView.setLayoutParams(lp);

                holder.picturesView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        if (listener != null) {
                            listener.onPictureClick(images, index, position, false);
                        }
                    }
                });
            }
        } else {
            holder.sharePictureLayout.setVisibility(View.GONE);
            holder.picturesView.setVisibility(View.GONE);
        }
    }


    /**
     * All child views are found once in the constructor through getView, so the bind helpers only
     * update them. Each holder owns its praise adapter for its whole life.
     */
    public static class ViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {
        /*基本信息*/
        public CircleImageView avatar;
        public TextView titleText, typeText, timeText;

        /*点赞*/
        public TextView praiseText;
        public FavortListView praiseListView;
        public FavortListAdapter favortAdapter;
        public ImageView praiseButton;

        public ImageView recommendIcon;
        public ImageView arrowIcon;

        public MultiImageView picturesView; //多图控件
        public MultiImageView teacherPicturesView;
        public ImageView singlePictureView;
        public ImageView teacherSinglePictureView;

        public View musicLayout;
        public ImageView musicIcon;
        public ImageView musicPlayIcon;

        public View videoLayout;
        public ImageView videoThumb;
        public ImageView videoPlayIcon;

        public CustomListView commentListView;

        public View praiseCommentLayout, sharePictureLayout, teacherPictureLayout;
        public View dividerLine;

        public TextView teacherMarkText;

        public ViewHolder(View itemView) {
            super(itemView);

            avatar = (CircleImageView) getView(R.id.iv_trends_usericon);
            titleText = (TextView) getView(R.id.tv_share_title);
            typeText = (TextView) getView(R.id.tv_share_type);
            timeText = (TextView) getView(R.id.tv_share_time);

            /*赞列表*/
            praiseListView = (FavortListView) getView(R.id.flv_trends_like);
            // The praise adapter is created and attached once per holder, so bindComments only has
            // to swap its data.
            favortAdapter = new FavortListAdapter(itemView.getContext(), 0);
            praiseListView.setAdapter(favortAdapter);

            praiseText = (TextView) getView(R.id.tv_praise_text);

            recommendIcon = (ImageView) getView(R.id.iv_recommend);

            /*单图*/
            singlePictureView = (ImageView) getView(R.id.gv_shcare_single_picture);
            /*老师单图*/
            teacherSinglePictureView = (ImageView) getView(R.id.gv_teacher_shcare_single_picture);

            /*音频*/
            musicIcon = (ImageView) getView(R.id.iv_share_music);
            musicPlayIcon = (ImageView) getView(R.id.iv_music_play);

            /*视频*/
            videoThumb = (ImageView) getView(R.id.iv_share_video);
            videoPlayIcon = (ImageView) getView(R.id.iv_video_play);

            /*点赞*/
            praiseButton = (ImageView) getView(R.id.iv_share_pop);

            /*评论列表*/
            arrowIcon = (ImageView) getView(R.id.iv_arrow);
            commentListView = (CustomListView) getView(R.id.lv_comment);

            /*多图*/
            picturesView = (MultiImageView) getView(R.id.gv_share_picture);
            /*老师多图*/
            teacherPicturesView = (MultiImageView) getView(R.id.gv_teacher_share_picture);

            praiseCommentLayout = getView(R.id.ll_praisecomment);
            sharePictureLayout = getView(R.id.ll_share_picture);
            teacherPictureLayout = getView(R.id.ll_teacher_share_picture);
            musicLayout = getView(R.id.rl_music);
            videoLayout = getView(R.id.rl_video);
            dividerLine = getView(R.id.line);

            teacherMarkText = (TextView) getView(R.id.tv_teacher_pigai);
        }
    }

}
