/*
 * Binds each completed-homework record into one feed-style row: the header (avatar, name, time,
 * recommend badge, praise state), then one media block chosen by the adapter-wide missionType,
 * then the praise and comment lists. For photo work it also shows the teacher's graded images
 * under the student's own images. Image taps go to OnImageClickListener with the image list, the
 * tapped index and the row's layout position. Taps on the delete, praise, audio-play and
 * video-play controls are registered with BaseQuickAdapter's item-child click mechanism. Each
 * MyViewHolder owns one FavortListAdapter, created once and refilled on every bind.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.common.model.Comment;
import com.elbevik.app.klxt.student.common.model.Praise;
import com.elbevik.app.klxt.student.common.widget.MultiImageView;
import com.elbevik.app.klxt.student.common.widget.favortview.FavortListAdapter;
import com.elbevik.app.klxt.student.common.widget.favortview.FavortListView;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MissionCompleted;
import com.elbevik.app.library.support.widget.CircleImageView;
import com.elbevik.app.library.support.widget.CustomListView;

import java.util.List;

import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;

import app.data.ImageOptions;
import app.data.UserStore;

import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import app.glide.util.GlideImageLoader;

/**
 * 已完成作业的适配器
 */

public class PublishedMissionDetailAdapter extends BaseQuickAdapter<MissionCompleted, PublishedMissionDetailAdapter.MyViewHolder> {
    /**
     * Used for string lookups, image loading and the screen-width calculation in convert.
     */
    public Context context;
    public boolean teacherCheck;

    /**
     * One type for the whole adapter, not per item: every row takes the same media branch in
     * convert.
     */
    public MissionPublishType missionType;

    /**
     * May be null; image taps are then ignored, because every call site checks it first.
     */
    public OnImageClickListener onImageClickListener;


    /**
     * Each row is inflated from homework_layout_include_homework_detail_media, and the data list
     * may be null.
     */
    public PublishedMissionDetailAdapter(Context context, @Nullable List<MissionCompleted> data, MissionPublishType missionType, boolean publicTeacherCheck) {
        super(R.layout.homework_layout_include_homework_detail_media, data);
        this.context = context;
        this.missionType = missionType;
        this.teacherCheck = publicTeacherCheck;
    }

    /**
     * Holders are recycled, so every branch below sets visibility explicitly instead of relying on
     * the layout defaults; otherwise a previous row's media or lists would stay visible.
     */
    @Override
    public void convert(final MyViewHolder holder, MissionCompleted item) {
        final CircleImageView imgUserHead = holder.getView(R.id.iv_trends_usericon);// 用户头像
        TextView tvUsername = holder.getView(R.id.tv_schare_name);// 用户名

        TextView tvShareTitle = holder.getView(R.id.tv_share_title);
        TextView tvTeacherCheckTitle = holder.getView(R.id.tv_teacher_pigai);
        View llSchrePicture = holder.getView(R.id.ll_schre_picture);// 图片
        View llTeacherCheckSchrePicture = holder.getView(R.id.ll_teacher_schre_picture);// 老师批阅图片
        MultiImageView multiImageView = holder.getView(R.id.gv_share_picture);// 图片ListView
        MultiImageView multiTeacherCheckImageView = holder.getView(R.id.gv_teacher_share_picture);// 老师批阅图片ListView
        LinearLayout layoutMore = holder.getView(R.id.layout_more);
        LinearLayout layoutTeacherCheckMore = holder.getView(R.id.layout_teacher_more);
        final ImageView singleSchrePic = holder.getView(R.id.gv_shcare_single_picture);// 单张图片用
        final ImageView teacherSingleSchrePic = holder.getView(R.id.gv_teacher_shcare_single_picture);// 老师批阅单张图片用

        // Registers these views for the adapter's item-child click callback; the single-image
        // views also get their own click listeners further down.
        holder.addOnClickListener(R.id.gv_shcare_single_picture);
        holder.addOnClickListener(R.id.gv_teacher_shcare_single_picture);

        View llaudioView = holder.getView(R.id.ll_music);
        View llvideoView = holder.getView(R.id.rl_video);
        final ImageView musicView = holder.getView(R.id.iv_share_music);
        TextView tvAudioLength = holder.getView(R.id.tv_audio_length);
        holder.addOnClickListener(R.id.iv_share_music);// 播放声音
        final ImageView videoView = holder.getView(R.id.iv_share_video);
        final ImageView ivVideoPlay = holder.getView(R.id.iv_video_play);
        holder.addOnClickListener(R.id.iv_video_play);// 播放视频

        TextView tvShareTime = holder.getView(R.id.tv_share_time);

        TextView tvDelete = holder.getView(R.id.tv_delete);
        holder.addOnClickListener(R.id.tv_delete);


        TextView tvPraise = holder.getView(R.id.tv_praise_text);
        ImageView imgPop = holder.getView(R.id.iv_share_pop);
        holder.addOnClickListener(R.id.iv_share_pop);
        ImageView imgArrow = holder.getView(R.id.iv_arrow);
        final View llPraiseAndComment = holder.getView(R.id.ll_praisecomment);
        FavortListView favortListView = holder.getView(R.id.flv_trends_like);
        View divider = holder.getView(R.id.line);
        CustomListView commentListView = holder.getView(R.id.lv_comment);
        ImageView ivRecommend = holder.getView(R.id.iv_recommend);


        if (item.isIsRecommend()) {
            ivRecommend.setVisibility(View.VISIBLE);
        } else {
            ivRecommend.setVisibility(View.GONE);
        }
        // The "more" layouts are hidden for every row and are never shown by this adapter.
        layoutMore.setVisibility(View.GONE);
        layoutTeacherCheckMore.setVisibility(View.GONE);

        // The avatar comes from the stored logged-in user's info, not from the item, so every row
        // shows the same avatar while the name comes from each item.
        GlideImageLoader.loadWithOptions(context, UserStore.getUserInfo(context).getAvatar(), imgUserHead, ImageOptions.avatarOptions());
        tvUsername.setText(item.getTrueName());
        tvShareTitle.setText(context.getString(R.string.homework_my_work));
        tvShareTime.setText(DateUtils.formatTime(item.getCreateDate()));
        tvDelete.setVisibility(View.VISIBLE);
        tvPraise.setVisibility(View.VISIBLE);
        // Only the exact string "1" counts as praised; null or any other value shows the
        // not-yet-praised icon and text, and the constant-first equals cannot throw on null.
        if ("1".equals(item.getIsZan())) {
            imgPop.setBackgroundResource(R.drawable.homework_icon_details_like);
            tvPraise.setText(context.getString(R.string.common_praise_already_text));
        } else {
            imgPop.setBackgroundResource(R.drawable.homework_btn_like_detail_def_small);
            tvPraise.setText(context.getString(R.string.common_praise_text));
        }

        // Hidden up front so only the photo branch with teacher images turns it back on.
        tvTeacherCheckTitle.setVisibility(View.GONE);
        // Needs both the PHOTO type and at least one image; a photo mission with no images falls
        // through to the final else, which hides all media.
        if (missionType == MissionPublishType.PHOTO && !StringUtils.isEmptyList(item.getImages())) {// 图片
            llSchrePicture.setVisibility(View.VISIBLE);
            llaudioView.setVisibility(View.GONE);
            llvideoView.setVisibility(View.GONE);

            final List<String> images = item.getImages();
            // Exactly one image uses the large single view; two or more use the grid sized below.
            if (images.size() == 1) {
                singleSchrePic.setVisibility(View.VISIBLE);
                multiImageView.setVisibility(View.GONE);
                String imagePath = images.get(0);
                GlideImageLoader.loadWithOptions(context, imagePath, singleSchrePic, ImageOptions.placeholderColorOptions());
                singleSchrePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onImageClickListener != null) {
                            // getLayoutPosition is read at tap time, not at bind time, so it
                            // reflects the row's current position after inserts or removals.
                            onImageClickListener.onImageClick(images, 0, holder.getLayoutPosition());
                        }
                    }
                });
            } else {
                singleSchrePic.setVisibility(View.GONE);
                multiImageView.setVisibility(View.VISIBLE);
                multiImageView.setList(images, images.size());
                // Grid width is the screen width minus 70dp; for example, a 1080px-wide screen at
                // density 3 gives 1080 − 210 = 870px, and the height wraps its content.
                int width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 70.0F);
                // FrameLayout.LayoutParams is the type used here for the grid's params.
                multiImageView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (onImageClickListener != null) {
                            onImageClickListener.onImageClick(images, position, holder.getLayoutPosition());
                        }
                    }
                });
            }

            // Teacher-graded images follow the same one-versus-many split as the student's images,
            // but report taps with the teacher list.
            final List<String> teacherImages = item.getTeacherImages();
            if (!StringUtils.isEmptyList(teacherImages)) {
                tvTeacherCheckTitle.setVisibility(View.VISIBLE);
                llTeacherCheckSchrePicture.setVisibility(View.VISIBLE);
                if (teacherImages.size() == 1) {
                    teacherSingleSchrePic.setVisibility(View.VISIBLE);
                    multiTeacherCheckImageView.setVisibility(View.GONE);
                    String imagePath = teacherImages.get(0);
                    GlideImageLoader.loadWithOptions(context, imagePath, teacherSingleSchrePic, ImageOptions.placeholderColorOptions());
                    teacherSingleSchrePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onImageClickListener != null) {
                                onImageClickListener.onImageClick(teacherImages, 0, holder.getLayoutPosition());
                            }
                        }
                    });
                } else {
                    teacherSingleSchrePic.setVisibility(View.GONE);
                    multiTeacherCheckImageView.setVisibility(View.VISIBLE);
                    multiTeacherCheckImageView.setList(teacherImages, teacherImages.size());
                    int width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 70.0F);
                    multiTeacherCheckImageView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                    multiTeacherCheckImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int p) {
                            if (onImageClickListener != null) {
                                onImageClickListener.onImageClick(teacherImages, p, holder.getLayoutPosition());
                            }
                        }
                    });
                }
            } else {
                tvTeacherCheckTitle.setVisibility(View.GONE);
                llTeacherCheckSchrePicture.setVisibility(View.GONE);
            }
        } else if (missionType == MissionPublishType.AUDIO && !StringUtils.isEmpty(item.getSoundUrl())) {
            llaudioView.setVisibility(View.VISIBLE);
            llvideoView.setVisibility(View.GONE);
            llSchrePicture.setVisibility(View.GONE);
            llTeacherCheckSchrePicture.setVisibility(View.GONE);
            // Both null and empty lengths hide the label.
            tvAudioLength.setVisibility(TextUtils.isEmpty(item.getAudioLen()) ? View.GONE : View.VISIBLE);
            tvAudioLength.setText(item.getAudioLen());
        } else if (missionType == MissionPublishType.VIDEO && !StringUtils.isEmpty(item.getVideoUrl())) {
            llvideoView.setVisibility(View.VISIBLE);
            llaudioView.setVisibility(View.GONE);
            llSchrePicture.setVisibility(View.GONE);
            llTeacherCheckSchrePicture.setVisibility(View.GONE);
            String videoUrl = item.getVideoUrl();
            // Thumbnail URL is the video URL with its last extension replaced by .jpg, e.g.
            // clip.mp4 becomes clip.jpg; with no dot the path is empty and the video URL itself is
            // given to the loader.
            String path = videoUrl.lastIndexOf(".") < 0 ? "" : videoUrl.substring(0, videoUrl.lastIndexOf(".")) + ".jpg";
            if (!StringUtils.isEmpty(path)) {
                GlideImageLoader.loadWithOptions(context, path, videoView, ImageOptions.plainOptions());
            } else {
                GlideImageLoader.loadWithOptions(context, videoUrl, videoView, ImageOptions.plainOptions());
            }
        } else {
            llvideoView.setVisibility(View.GONE);
            llaudioView.setVisibility(View.GONE);
            llSchrePicture.setVisibility(View.GONE);
            llTeacherCheckSchrePicture.setVisibility(View.GONE);
        }

        final List<Comment> commentList = item.getCommentList();
        final List<Praise> zanList = item.getZanList();

        // A new comment adapter is built on every bind; its click and long-click handlers are
        // empty, so tapping a comment does nothing.
        CommentAdapter commentAdapter = new CommentAdapter(context, commentList);
        commentAdapter.setItemClickListener(new CommentAdapter.OnCommentItemClickListener() {
            @Override
            public void onItemClick(int position, Comment item) {

            }

            @Override
            public void onItemLongClick(int position, Comment item) {

            }
        });
        commentListView.setAdapter(commentAdapter);

        // Drives which of the four praise/comment layouts is used below.
        boolean isCommentListEnable = !StringUtils.isEmptyList(commentList);
        boolean isPraiseListEnable = !StringUtils.isEmptyList(zanList);

        // Shown by default and hidden only in the case with neither praises nor comments.
        imgArrow.setVisibility(View.VISIBLE);
        // Only when both lists have entries is the divider between praises and comments shown.
        if (isCommentListEnable && isPraiseListEnable) {// 评论，赞有
            commentListView.setVisibility(View.VISIBLE);
            favortListView.setVisibility(View.VISIBLE);

            // The holder's adapter is reused across binds, so it is refilled and notified each
            // time rather than recreated.
            holder.favortAdapter.setDatas(zanList, zanList.size());
            holder.favortAdapter.notifyDataSetChanged();

            divider.setVisibility(View.VISIBLE);
            llPraiseAndComment.setVisibility(View.VISIBLE);
        } else {// 评论和赞未同时存在
            divider.setVisibility(View.GONE);
            llPraiseAndComment.setVisibility(View.VISIBLE);

            if (isCommentListEnable) {// 有评论，无赞
                commentListView.setVisibility(View.VISIBLE);
                favortListView.setVisibility(View.GONE);
            }
            if (isPraiseListEnable) {// 有赞，无评论
                favortListView.setVisibility(View.VISIBLE);

                holder.favortAdapter.setDatas(zanList, zanList.size());
                holder.favortAdapter.notifyDataSetChanged();

                commentListView.setVisibility(View.GONE);
            }
            // 无赞，无评论
            if (!isCommentListEnable && !isPraiseListEnable) {
                llPraiseAndComment.setVisibility(View.GONE);
                imgArrow.setVisibility(View.GONE);
                favortListView.setVisibility(View.GONE);
                commentListView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Public and static nested, so BaseQuickAdapter can construct it from an inflated row view;
     * the praise adapter is created once per holder and reused by convert.
     */
    public static class MyViewHolder extends BaseViewHolder {
        public FavortListAdapter favortAdapter;

        public MyViewHolder(View view) {
            super(view);
            FavortListView favortListView = getView(R.id.flv_trends_like);
            favortAdapter = new FavortListAdapter(itemView.getContext(), 0);
            favortListView.setAdapter(favortAdapter);
        }
    }

    public void setOnImageClickListener(PublishedMissionDetailAdapter.OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    /**
     * imgUrls is the tapped list (student or teacher), index is the image within it, and
     * clickIndex is the row's layout position.
     */
    public interface OnImageClickListener {
        void onImageClick(final List<String> imgUrls, int index, int clickIndex);
    }
}
