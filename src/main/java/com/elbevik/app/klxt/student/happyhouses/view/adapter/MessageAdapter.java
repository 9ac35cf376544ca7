/*
 * Binds a mixed list of message posts (item type 0) and the comment lines under them (item type
 * 1). convert picks the binder from the row's view type and casts the item, so every type-0 item
 * must be a MessageEntity and every type-1 item a MessageCommentEntity. The current user id, read
 * once in the constructor, and the isMineBoard flag decide whether the follow button and the
 * delete action show. Taps are registered with addOnClickListener, so they reach the library's
 * item-child click listener, keyed by view id.
 */
package com.elbevik.app.klxt.student.happyhouses.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.klxt.student.happyhouses.model.MessageCommentEntity;
import com.elbevik.app.klxt.student.happyhouses.model.MessageEntity;

import follow.FansStateStyle;
import follow.FollowStateText;

import java.util.List;

import app.data.UserStore;
import app.data.MediaUtils;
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
 * 消息
 */
public class MessageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public Context context;
    /**
     * When true, every post shows its delete action, not only the current user's own posts.
     */
    public boolean isMineBoard;
    public String currentUserId;

    public MessageAdapter(Context context, List<MultiItemEntity> data, boolean isMineBoard) {
        super(data);
        this.context = context;
        this.currentUserId = UserStore.getUserId(context);
        this.isMineBoard = isMineBoard;
        // Type 0 inflates the post layout and type 1 the comment layout; convert switches on the
        // same two numbers.
        addItemType(0, R.layout.happyhouses_recycler_item_message);
        addItemType(1, R.layout.happyhouses_recycler_item_comment);
    }

    @Override
    public void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        // Any other view type matches no case and leaves the row unbound.
        switch (helper.getItemViewType()) {
            case 1:
                bindCommentItem(helper, (MessageCommentEntity) item);
                break;
            case 0:
                bindMessageItem(helper, (MessageEntity) item);
                break;
        }
    }

    /**
     * An empty create date yields an empty label; otherwise the date is parsed and shown through
     * TimeUtils.formatRelativeTime.
     */
    public final String formatDate(MessageEntity messageEntity) {
        String createDate = messageEntity.getCreateDate();
        if (StringUtils.isEmpty(createDate)) {
            return "";
        } else {
            return TimeUtils.formatRelativeTime(DateUtils.parseDate(createDate));
        }
    }

    /**
     * Builds "sender: content", or for a reply the sender, the reply text, then "receiver:
     * content", with both names colored. With sender "Ann", the first span covers 0 to 3. For a
     * reply, replyAdditionPosition is taken after the reply text is appended, so only the receiver
     * name gets the second span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as ": "
     * and the content, out of the colored ranges.
     */
    public final SpannableStringBuilder buildCommentText(TextView textView, MessageCommentEntity item) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        spannableString.append(item.getSend_UserTrueName());
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.happyhouses_ea98a1)),
                0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (item.getIsRecomment()) {
            spannableString.append(context.getString(R.string.happyhouses_reply_text));
            int replyAdditionPosition = spannableString.length();
            spannableString.append(item.getReceiver_UserTrueName());
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.happyhouses_ea98a1)),
                    replyAdditionPosition, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.append(": ");
        // Only the message body goes through UrlSpanHelper, which is given the TextView it will be
        // shown in.
        spannableString.append(UrlSpanHelper.buildSpannable(textView, item.getMessageContent()));
        return spannableString;
    }

    public final void bindCommentItem(BaseViewHolder helper,
                                 MessageCommentEntity item) {
        // A "more" row shows only the more label and removes the comment text from layout; a
        // normal row does the reverse, so recycled holders switch cleanly between the two forms.
        if (item.getIsMore()) {
            helper.setVisible(R.id.tv_comment_more, true);
            helper.setGone(R.id.tv_comment, false);
            helper.addOnClickListener(R.id.tv_comment_more);
        } else {
            TextView textView = (TextView) helper.getView(R.id.tv_comment);
            textView.setText(buildCommentText(textView, item));
            helper.setVisible(R.id.tv_comment, true);
            helper.setGone(R.id.tv_comment_more, false);
        }
        // The comment text tap is registered in both branches, including when the text is gone.
        helper.addOnClickListener(R.id.tv_comment);
    }

    public final void bindMessageItem(BaseViewHolder helper,
                                 MessageEntity item) {
        helper.setText(R.id.tv_user_name, item.getSend_UserTrueName())
                .setText(R.id.tv_blog_date, formatDate(item))
                .setText(R.id.tv_praise_count, item.getPraiseCountStr(item.getPraiseCount()))
                .setText(R.id.tv_reply_count, item.getCommentCountStr(item.getCommentCount()));

        bindAvatar(helper, item);
        MediaUtils.setBlackHtmlText(context, (TextView) helper.getView(R.id.tv_blog_content), item.getMessageContent());
        TextView mTvPraiseText = helper.getView(R.id.tv_praise_count);
        // The praise tap is registered only for posts the user has not praised yet; praised posts
        // just show the praised icon.
        if (item.getIsPraise()) {
            mTvPraiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.happyhouses_praised, 0, 0, 0);
        } else {
            helper.addOnClickListener(R.id.tv_praise_count);
            mTvPraiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.happyhouses_praise, 0, 0, 0);
        }
        TextView mTvFollowText = helper.getView(R.id.tv_follow);
        // Own posts hide the follow button; other posts take its background, label and text color
        // from the post's follow state.
        boolean isMine = currentUserId.equals(item.getSend_UserId());
        if (isMine) {
            mTvFollowText.setVisibility(View.GONE);
        } else {
            GradientDrawable drawable = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 17.0F), R.color.transparent, FansStateStyle.getFollowColorRes(item.getFollowSate()));
            ResourceUtils.setBackground(mTvFollowText, drawable);
            mTvFollowText.setText(FollowStateText.getName(item.getFollowSate()));
            mTvFollowText.setTextColor(ResourceUtils.getColor(context, FansStateStyle.getFollowTextColorRes(item.getFollowSate())));
            mTvFollowText.setVisibility(View.VISIBLE);
        }
        bindLevelAndRole(helper, item);
        helper.setText(R.id.tv_blog_date, formatDate(item));
        // Delete shows on the current user's own board or on their own posts; setVisible(false)
        // leaves the view invisible but still taking space.
        helper.setVisible(R.id.tv_delete, isMineBoard || isMine);
        helper.addOnClickListener(R.id.tv_reply_count)
                .addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.tv_follow);
    }

    public final void bindAvatar(BaseViewHolder helper, MessageEntity item) {
        ImageView imageView = helper.getView(R.id.img_user_avatar);
        GlideImageLoader.loadWithOptions(context, item.getSend_UserAvter(), imageView, ImageOptions.circleHeadCacheOptions());
    }

    public final void bindLevelAndRole(BaseViewHolder helper, MessageEntity item) {
        // A positive level drawable id shows the badge with its level text; otherwise the badge is
        // set GONE.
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
        // The role icon follows the same positive-id rule.
        if (roleDrawablId > 0) {
            ivRole.setVisibility(View.VISIBLE);
            ivRole.setImageDrawable(ResourceUtils.getDrawable(context, FansStateStyle.getRoleDrawableRes(item.getSend_RoleType())));
        } else {
            ivRole.setVisibility(View.GONE);
        }
    }
}
