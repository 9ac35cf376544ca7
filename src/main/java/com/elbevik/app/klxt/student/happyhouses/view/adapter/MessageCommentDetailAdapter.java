/*
 * Lists the comments of one message in the message row layout, reusing its avatar, name, date,
 * follow, level and role views. Praise and reply count are hidden and a reply action is shown
 * instead. As in the message list, the user id read once in the constructor and the isMineBoard
 * flag decide the follow button and the delete action. Delete, follow and reply taps reach the
 * library's item-child click listener.
 */
package com.elbevik.app.klxt.student.happyhouses.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.klxt.student.happyhouses.model.MessageCommentEntity;

import follow.FansStateStyle;
import follow.FollowStateText;

import java.util.List;

import app.data.UserStore;
import app.data.ImageOptions;

import emoji.UrlSpanHelper;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;
import app.ui.util.DateUtils;
import app.ui.util.ClickUtils;

import app.glide.util.GlideImageLoader;

import app.time.TimeUtils;

/**
 * 消息详情
 */
public class MessageCommentDetailAdapter extends BaseQuickAdapter<MessageCommentEntity, BaseViewHolder> {

    public Context context;
    public boolean isMineBoard;
    public String currentUserId;

    public MessageCommentDetailAdapter(Context context, @Nullable List<MessageCommentEntity> data, boolean isMineBoard) {
        // Every row uses this single message layout; there is no view-type switch.
        super(R.layout.happyhouses_recycler_item_message, data);
        this.context = context;
        this.isMineBoard = isMineBoard;
        this.currentUserId = UserStore.getUserId(context);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageCommentEntity item) {
        // 判断是否有删除权
        boolean isMine = currentUserId.equals(item.getSend_UserId());
        ImageView imageView = helper.getView(R.id.img_user_avatar);
        GlideImageLoader.loadWithOptions(context, item.getSend_UserAvter(), imageView, ImageOptions.circleHeadCacheOptions());
        helper.setText(R.id.tv_user_name, item.getSend_UserTrueName())
                .setText(R.id.tv_blog_date, formatDate(item.getCreateDate()));
        TextView mTvCommentText = helper.getView(R.id.tv_blog_content);
        mTvCommentText.setText(buildCommentText(mTvCommentText, item));
        // Delete shows on the user's own board or on their own comments.
        helper.setVisible(R.id.tv_delete, isMineBoard || isMine);
        helper.setVisible(R.id.tv_reply, true);
        // setVisible(false) makes praise and reply count invisible while keeping their space in
        // the row.
        helper.setVisible(R.id.tv_praise_count, false);
        helper.setVisible(R.id.tv_reply_count, false);

        TextView mTvFollowText = helper.getView(R.id.tv_follow);
        // Own comments hide the follow button; others take background, label and text color from
        // the follow state, rebuilt on each bind.
        if (isMine) {
            mTvFollowText.setVisibility(View.GONE);
        } else {
            GradientDrawable drawable = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 17.0F),
                    R.color.transparent, FansStateStyle.getFollowColorRes(item.getFollowSate()));
            ResourceUtils.setBackground(mTvFollowText, drawable);
            mTvFollowText.setText(FollowStateText.getName(item.getFollowSate()));
            mTvFollowText.setTextColor(ResourceUtils.getColor(context, FansStateStyle.getFollowTextColorRes(item.getFollowSate())));
            mTvFollowText.setVisibility(View.VISIBLE);
        }
        bindLevelAndRole(helper, item);
        helper.addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.tv_follow)
                .addOnClickListener(R.id.tv_reply);
    }


    /**
     * An empty date string gives an empty label; any other value is parsed and shown through
     * TimeUtils.formatRelativeTime.
     */
    public final String formatDate(String dateString) {
        if (StringUtils.isEmpty(dateString)) {
            return "";
        } else {
            return TimeUtils.formatRelativeTime(DateUtils.parseDate(dateString));
        }
    }

    /**
     * A reply is formatted through a string resource with the receiver name and the content as
     * arguments, and goes in as plain text. A top-level comment's content goes through
     * UrlSpanHelper with the target TextView. No sender name is added here, because the row
     * already shows it in tv_user_name.
     */
    public final SpannableStringBuilder buildCommentText(TextView textView, MessageCommentEntity item) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        if (item.getIsRecomment()) {
            spannableString.append(context.getString(R.string.happyhouses_comment_reply_format,
                    item.getReceiver_UserTrueName(), item.getMessageContent()));
        } else {
            spannableString.append(UrlSpanHelper.buildSpannable(textView, item.getMessageContent()));
        }
        return spannableString;
    }

    /**
     * A positive level drawable id shows the badge and its level text; otherwise the badge is set
     * GONE. The role icon follows the same positive-id rule, and both branches set visibility so
     * recycled rows carry no stale badge.
     */
    public final void bindLevelAndRole(BaseViewHolder helper, MessageCommentEntity item) {
        LinearLayout mLlLevel = helper.getView(R.id.ll_level);
        int levelDrawableId = FansStateStyle.getLevelDrawableRes(item.getSend_Level());
        if (levelDrawableId > 0) {
            helper.setVisible(R.id.ll_level, true);
            helper.setText(R.id.tv_level, context.getString(R.string.happyhouses_level, item.getLevelStr(item.getSend_Level())));
            mLlLevel.setBackground(ResourceUtils.getDrawable(context, levelDrawableId));
        } else {
            mLlLevel.setVisibility(View.GONE);
        }
        ImageView ivRole = helper.getView(R.id.iv_role);
        int roleDrawablId = FansStateStyle.getRoleDrawableRes(item.getSend_RoleType());
        if (roleDrawablId > 0) {
            ivRole.setVisibility(View.VISIBLE);
            ivRole.setImageDrawable(ResourceUtils.getDrawable(context, FansStateStyle.getRoleDrawableRes(item.getSend_RoleType())));
        } else {
            ivRole.setVisibility(View.GONE);
        }
    }
}
