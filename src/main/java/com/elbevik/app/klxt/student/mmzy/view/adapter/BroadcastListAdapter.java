/*
 * Binds each broadcast record into one row of the question-item layout: title, body text, author
 * avatar and name, formatted creation time and view count. The base quick adapter inflates the row
 * and calls convert once for each bound position.
 */
package com.elbevik.app.klxt.student.mmzy.view.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.BroadcastInfo;

import java.util.List;

import app.glide.util.GlideImageLoader;

import app.topic2.TopicTimeFormatter;

/**
 * 广播列表适配器
 *
 */
public class BroadcastListAdapter extends BaseQuickAdapter<BroadcastInfo, BaseViewHolder> {

    public BroadcastListAdapter(List<BroadcastInfo> dataList) {
        // Reuses the question row layout, so every id set in convert must exist in that layout.
        super(R.layout.mmzy_recycler_item_question, dataList);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BroadcastInfo item) {
        helper.setText(R.id.tv_quest_title, item.getTitle());
        helper.setText(R.id.tv_quest_content, item.getContents());
        GlideImageLoader.loadWithSize(mContext, item.getUserPic(), helper.getView(R.id.iv_user_avatar), R.drawable.mmzy_user_default_avatar, R.drawable.mmzy_user_default_avatar);
        helper.setText(R.id.tv_question_author, item.getTrueName());
        helper.setText(R.id.tv_question_time, TopicTimeFormatter.formatTopicTime(item.getCreateTime()));
        // The count is turned into text first, because a bare int passed to setText would be read
        // as a string resource id.
        helper.setText(R.id.tv_question_view_number, String.valueOf(item.getViewNumber()));
    }

}
