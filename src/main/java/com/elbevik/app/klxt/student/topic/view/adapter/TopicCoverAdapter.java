/*
 * Binds cover items to rows whose image height is computed from the screen width, loads each image
 * with rounded-corner options, and shows a hot badge per item.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;
import app.ui.util.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicCoverAtom;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TopicCoverAdapter extends BaseQuickAdapter<TopicCoverAtom, BaseViewHolder> {
    public Context context;
    public static final int TYPE_COVER = 1;

    public TopicCoverAdapter(Context context, @Nullable List<TopicCoverAtom> data) {
        super(R.layout.topic_recycler_item_cover, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, TopicCoverAtom item) {
        ImageView imgCover = helper.getView(R.id.img_cover);
        ImageView imgHot = helper.getView(R.id.img_hot);

        ViewGroup.LayoutParams providerLayoutParams = imgCover.getLayoutParams();
        // The height is the screen width minus 45 dp, halved with integer division. Example: a
        // width of 1080 with 45 dp at 135 px gives (1080 - 135) / 2 = 472. The width stays as the
        // layout defines it.
        providerLayoutParams.height = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 45.0F)) / 2;
        imgCover.setLayoutParams(providerLayoutParams);

        RequestOptions options = ImageOptions.roundedOptionsWithRadius(context, 20);
        GlideImageLoader.loadWithListener(context, item.getSmallPic(), imgCover, options, null);

        helper.addOnClickListener(R.id.img_cover);
        // Only isHot == 1 shows the badge. Both branches set visibility so a recycled row does not
        // keep the badge of an earlier item.
        if (item.getIsHot() == 1) {
            imgHot.setVisibility(View.VISIBLE);
        } else {
            imgHot.setVisibility(View.GONE);
        }
    }

}
