/*
 * Binds a sectioned list of medals to a RecyclerView. Header rows show a section title; item rows
 * show the medal's name, its level prefixed with "LV" and a cover image loaded through Glide with
 * a placeholder color. The base adapter picks convertHead or convert for each row, using the two
 * layouts passed in the constructor.
 */
package com.elbevik.app.klxt.student.medal.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.medal.R;
import com.elbevik.app.klxt.student.medal.model.MedalAtom;
import com.elbevik.app.klxt.student.medal.model.MedalAtomSection;

import java.util.List;

import app.data.ImageOptions;

import app.glide.util.GlideImageLoader;

public class MedalAdapter extends BaseSectionQuickAdapter<MedalAtomSection, BaseViewHolder> {

    public Context context;

    public MedalAdapter(Context context, List<MedalAtomSection> data) {
        super(R.layout.medal_recycler_item, R.layout.medal_recycler_item_head, data);
        this.context = context;
    }
    @Override
    public void convert(BaseViewHolder helper, MedalAtomSection item) {
        // For item rows the medal sits in the section's t field; header rows never reach this
        // method.
        MedalAtom item_data = item.t;
        helper.setText(R.id.tv_medal_name, item_data.getMedalName());
        // A medal level of 3 is shown as "LV3".
        helper.setText(R.id.tv_medal_level, "LV"+item_data.getMedalLevel());
        ImageView iv_medal = helper.getView(R.id.iv_medal);
        // Glide loads with the context captured in the constructor.
        GlideImageLoader.loadWithOptions(context, item_data.getCovers(), iv_medal, ImageOptions.placeholderColorOptions());
    }

    @Override
    public void convertHead(BaseViewHolder helper, MedalAtomSection item) {
        helper.setText(R.id.tv_medal_section, item.header);
    }
}
