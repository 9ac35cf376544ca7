/*
 * Binds textbook edition cards laid out three to a row. Each cover is sized from the screen width
 * and loaded through Glide, and the card whose edition code equals the id given at construction is
 * outlined as the chosen one.
 */
package com.elbevik.app.tbkt.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.model.TextBookInfoAtom;

import java.util.List;

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;
import app.ui.util.DensityUtils;

public class SelectTeachingMaterialAdapter extends BaseQuickAdapter<TextBookInfoAtom, BaseViewHolder> {

    public final Context context;
    /**
     * Edition code of the currently chosen textbook, compared against each item's edition code to
     * pick the highlighted or plain backgrounds.
     */
    public final String textBookId;

    public SelectTeachingMaterialAdapter(Context context, @Nullable List<TextBookInfoAtom> data, String textBookId) {
        super(R.layout.tbkt_recycler_item_teach_material, data);
        this.context = context;
        this.textBookId = textBookId;
    }

    @Override
    public void convert(BaseViewHolder helper, TextBookInfoAtom textBookInfoAtom) {
        ImageView imageView = helper.getView(R.id.img_text_book);

        // Three covers per row; height keeps a 1.3 aspect ratio
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Four 13dp gaps (both edges plus the two between columns) leave three equal widths. For
        // example, a 1080px screen at density 3 gives 1080 - 39*4 = 924, and 924 / 3 = 308px wide.
        // The height is then 308 * 1.3 = 400.4, truncated to 400. This is recomputed on every
        // bind.
        lp.width = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 13) * 4) / 3;
        lp.height = (int) (lp.width * 1.3);
        imageView.setLayoutParams(lp);


        GlideImageLoader.loadWithOptions(context, textBookInfoAtom.getBookCoverImage(), (ImageView) helper.getView(R.id.img_text_book), ImageOptions.defaultOptions());

        helper.setText(R.id.tv_desc, textBookInfoAtom.getEdition());
        helper.setText(R.id.tv_book_version, textBookInfoAtom.getVolume() + "册");
        // Both branches set every background, because recycled rows would otherwise keep a
        // previous item's highlight.
        if (textBookInfoAtom.getBookEditionCode().equals(textBookId)) {
            helper.setBackgroundRes(R.id.rl, R.drawable.tbkt_shape_stroke_2_color_8080ff);
            helper.setBackgroundRes(R.id.tv_book_version, R.drawable.tbkt_subject_select_tip);
        } else {
            helper.setBackgroundRes(R.id.rl, R.drawable.tbkt_shape_stroke_2_color_white);
            helper.setBackgroundRes(R.id.tv_book_version, R.drawable.tbkt_subject_tip);
        }
    }
}
