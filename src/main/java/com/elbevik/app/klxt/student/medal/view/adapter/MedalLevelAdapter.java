/*
 * Shows a list of level numbers, each followed by "  级", and marks the entry for the current level
 * with darker, larger text. level counts from 1 while layout positions count from 0, so level 3
 * highlights position 2.
 */
package com.elbevik.app.klxt.student.medal.view.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.medal.R;

import java.util.List;

import app.ui.util.ResourceUtils;

public class MedalLevelAdapter extends BaseQuickAdapter<Integer, BaseViewHolder>{

    public int level = 0;

    public MedalLevelAdapter(Context context, @Nullable List<Integer> data, int level) {
        super(R.layout.medal_recycler_item_level, data);
        this.level = level;
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        TextView tv_level = helper.getView(R.id.tv_level);
        // Both branches set color and size because a recycled holder would otherwise keep the
        // style of the item it showed before.
        if(level - 1 == helper.getLayoutPosition()) {
            tv_level.setTextColor(ResourceUtils.getColor(mContext, R.color.common_color_333333));
            tv_level.setTextSize(13);
        } else {
            tv_level.setTextColor(ResourceUtils.getColor(mContext, R.color.common_color_666666));
            tv_level.setTextSize(10);
        }
        helper.setText(R.id.tv_level, item + "  级");
    }
}
