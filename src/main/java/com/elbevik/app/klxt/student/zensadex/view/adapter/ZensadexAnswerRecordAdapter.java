/*
 * Binds each answer-record item to a list row. The item's result flag picks a right or wrong icon
 * and one of two colours for the answer text. The question and the user's answer are filled into
 * two format string resources. The context given to the constructor serves both the colour and the
 * string lookups in convert.
 */
package com.elbevik.app.klxt.student.zensadex.view.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.zensadex.R;
import com.elbevik.app.klxt.student.zensadex.model.GameContentsAtom;

import java.util.List;

import app.ui.util.ResourceUtils;

/**
 * 答题记录列表适配器
 */
public class ZensadexAnswerRecordAdapter extends BaseQuickAdapter<GameContentsAtom, BaseViewHolder> {


    public Context context;
    public ZensadexAnswerRecordAdapter(Context context, @Nullable List<GameContentsAtom> data) {
        super(R.layout.zensadex_recycler_item_answer_record, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, GameContentsAtom atom) {
        // The flag sets both the icon and the text colour on both branches, so a reused row is
        // fully repainted for its new item.
        if (atom.isResult()) {
            helper.setBackgroundRes(R.id.img_qs_result, R.drawable.zensadex_icon_right);
            helper.setTextColor(R.id.tv_qs_answer, ResourceUtils.getColor(context, R.color.common_color_00cd86));
        } else {
            helper.setBackgroundRes(R.id.img_qs_result, R.drawable.zensadex_icon_wrong);
            helper.setTextColor(R.id.tv_qs_answer, ResourceUtils.getColor(context, R.color.common_color_ff5e32));
        }

        TextView tv_qs_desc =  helper.getView(R.id.tv_qs_desc);
        TextView tv_qs_answer =  helper.getView(R.id.tv_qs_answer);
        // getQS and getUserResult are passed as format arguments; the context stored at
        // construction must be non-null by the time rows are bound.
        tv_qs_desc.setText(context.getString(R.string.zensadex_qs, atom.getQS()));
        tv_qs_answer.setText(context.getString(R.string.zensadex_result, atom.getUserResult()));

    }
}
