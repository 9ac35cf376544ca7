/*
 * Holds TopicList items for the hot-topic item layout and records the screen width once at
 * construction; convert sets nothing on the row.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import app.ui.util.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicList;

import java.util.List;

public class TopicHotAdapter extends BaseQuickAdapter<TopicList, BaseViewHolder> {
    public Context context;
    public int screenWidth;

    public TopicHotAdapter(Context context, @Nullable List<TopicList> data) {
        super(R.layout.topic_recycler_item_hot_topic_item, data);
        this.context = context;
        // Computed once here and kept for the adapter's lifetime.
        screenWidth = DensityUtils.getScreenWidth(context);
    }

    @Override
    public void convert(final BaseViewHolder helper, final TopicList item) {
    }
}
