/*
 * Binds Comment objects to list rows for BaseListAdapter, picking one of three row layouts from
 * its flags and then filling avatar, time, name and content for each position. getContentView
 * reads timeUnderName and showHeadImg, while onInitView reads showHeadImg and showCommentTime, so
 * the flags are read again on every bind. Row taps and long presses go to an optional
 * OnCommentItemClickListener with the bound position and Comment.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.model.Comment;
import com.elbevik.app.klxt.student.homework.R;

import java.util.Date;
import java.util.List;

import app.data.ImageOptions;
import app.data.MediaUtils;
import app.glide.util.GlideImageLoader;
import app.ui.util.DateUtils;
import app.ui.util.StringUtils;

import com.elbevik.app.klxt.student.base.BaseListAdapter;

public class CommentAdapter extends BaseListAdapter<Comment> {

    /**
     * Holds the same reference given to the constructor, which getDataList returns.
     */
    public List<Comment> dataList;
    public OnCommentItemClickListener itemClickListener;

    public boolean showHeadImg = true;
    public boolean showCommentTime = true;
    /**
     * When true, it decides the layout ahead of showHeadImg in getContentView.
     */
    public boolean timeUnderName = false;

    public List<Comment> getDataList() {
        return dataList;
    }

    public CommentAdapter(Context context, List<Comment> dataList) {
        super(context, dataList);
        this.dataList = dataList;
    }

    public void setItemClickListener(OnCommentItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setShowCommentTime(boolean showCommentTime) {
        this.showCommentTime = showCommentTime;
    }

    public void setShowHeadImg(boolean showHeadImg) {
        this.showHeadImg = showHeadImg;
    }

    public void setTimeUnderName(boolean v) {
        timeUnderName = v;
    }

    @Override
    public int getContentView(int position) {
        if (timeUnderName) {
            return R.layout.common_list_item_comment_time_under_name;
        }
        if (showHeadImg) {
            return R.layout.common_list_item_comment_new;
        } else {
            return R.layout.common_list_item_comment_new_no_head;
        }
    }

    @Override
    public void onInitView(View itemView, final int position) {
        // Every layout returned by getContentView must hold all four ids, since the avatar and
        // name views are hidden with setVisibility rather than skipped.
        ImageView headImage = get(itemView, R.id.iv_user_icon);
        TextView nameText = get(itemView, R.id.tv_user_name);
        TextView commentDate = get(itemView, R.id.tv_common_date);
        TextView commentContent = get(itemView, R.id.tv_common_content);

        final Comment comment = getItem(position);

        if (showHeadImg) {
            headImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadWithOptions(context, comment.getUserAvatar(), headImage, ImageOptions.circleHeadCacheOptions());
        } else {
            headImage.setVisibility(View.GONE);
        }

        if (showCommentTime) {
            commentDate.setVisibility(View.VISIBLE);

            // Starting from an empty string means a failed parse or format leaves the date blank.
            // setText still runs, so a reused row does not keep an earlier time.
            String timeString = "";

            try {
                // A missing createDate falls back to the current time, in the same yyyy-MM-dd
                // HH:mm pattern.
                if (!StringUtils.isEmpty(comment.getCreateDate())) {
                    timeString = DateUtils.formatDate(DateUtils.parseDate(comment.getCreateDate()), "yyyy-MM-dd HH:mm");
                } else {
                    timeString = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            commentDate.setText(timeString);
        } else {
            commentDate.setVisibility(View.GONE);
        }

        // Without an avatar the name view is hidden and the name is folded into the content
        // through setReplyText. For a reply the reply prefix 回复 comes first, then trueName, then
        // the target name and a full-width colon. Otherwise trueName carries the colon and the
        // prefix and extra parts stay empty.
        if (!showHeadImg) {
            nameText.setVisibility(View.GONE);

            String name = "";
            String nameHead = "";
            String nameExtra = "";
            if (!StringUtils.isEmpty(comment.getTargetUserId())) {
                nameHead = "回复";
                name = comment.getTrueName();
                nameExtra = comment.getTargetUserName() + "：";
            } else {
                name = comment.getTrueName() + "：";
            }

            MediaUtils.setReplyText(context, commentContent, name, nameHead, nameExtra, comment.getContext());
        } else {
            // With an avatar the name has its own view. The content gets the 回复 prefix, the target
            // name and an ASCII colon only when targetUserId is set.
            nameText.setText(comment.getTrueName());
            String nameExtra = "";
            if (!StringUtils.isEmpty(comment.getTargetUserId())) {
                nameExtra = "回复" + comment.getTargetUserName() + ":";
            }

            MediaUtils.setNameAndContentText(context, commentContent, nameExtra, comment.getContext());
        }

        // Returning false leaves the long press unconsumed, so by standard Android behaviour
        // releasing it can also trigger onClick and therefore onItemClick.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(position, comment);
                }
                return false;
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, comment);
                }
            }
        });
    }

    /**
     * The position passed is the one captured when the row was bound.
     */
    public interface OnCommentItemClickListener {
        void onItemClick(int position, Comment comment);
        void onItemLongClick(int position, Comment comment);
    }

}
