/*
 * Fills a sectioned RecyclerView list of apps. Header rows get a subject icon picked from the
 * section's header text. Item rows show the entry's name and an icon loaded through Glide with
 * default options, and the row root is registered for the base adapter's child-click callback.
 */
package com.elbevik.app.tbkt.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.model.AppListAtom;
import com.elbevik.app.tbkt.model.AppListSection;

import java.util.List;

import subject.Subject;
import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;

public class AppListAdapter extends BaseSectionQuickAdapter<AppListSection, BaseViewHolder> {

    /**
     * Context handed to the image loader each time a row is bound.
     */
    public final Context context;

    public AppListAdapter(Context context, List<AppListSection> dataList) {
        super(R.layout.tbkt_recycler_item_app_list, R.layout.tbkt_recycler_item_app_list_head, dataList);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, AppListSection studyPlanSection) {
        // Item rows carry their data in the section's t field; header rows are bound by
        // convertHead instead.
        AppListAtom appListAtom = studyPlanSection.t;
        helper.setText(R.id.tv_app, appListAtom.getAppName());
        ImageView imageView = helper.getView(R.id.img_app);
        GlideImageLoader.loadWithOptions(context, appListAtom.getAppIconUrl(), imageView, ImageOptions.defaultOptions());
        helper.addOnClickListener(R.id.ll_root);
    }

    @Override
    public void convertHead(BaseViewHolder helper, AppListSection appListSection) {
        // Calling equals on the constant keeps a null header from throwing. Any header that is
        // neither the Chinese nor the English name, null included, gets the math icon.
        if (Subject.CHINESE.getName().equals(appListSection.header)) {
            helper.setImageResource(R.id.img_head, R.drawable.tbkt_chn_title_icon);
        } else if (Subject.ENG.getName().equals(appListSection.header)) {
            helper.setImageResource(R.id.img_head, R.drawable.tbkt_eng_title_icon);
        } else {
            helper.setImageResource(R.id.img_head, R.drawable.tbkt_math_title_icon);
        }
    }
}
