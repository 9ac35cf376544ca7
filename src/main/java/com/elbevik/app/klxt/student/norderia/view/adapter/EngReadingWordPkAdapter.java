/*
 * Shows each item's text as a word label, dark grey when the row's adapter position equals
 * selectPosition and light grey otherwise.
 */
package com.elbevik.app.klxt.student.norderia.view.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;

import java.util.List;

import app.ui.util.ResourceUtils;

public class EngReadingWordPkAdapter extends BaseQuickAdapter<EnglishWorkQuestionTextResultInfo, BaseViewHolder> {

    /**
     * Position of the highlighted word. setSelectPosition only stores it, so rows keep their old
     * colours until the caller refreshes the adapter.
     */
    public int selectPosition;
    public Context context;

    public EngReadingWordPkAdapter(Context context, @Nullable List<EnglishWorkQuestionTextResultInfo> data, int selectPosition) {
        super(R.layout.norderia_recycler_word_pk_item, data);
        this.context = context;
        this.selectPosition = selectPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, EnglishWorkQuestionTextResultInfo item) {

        helper.setText(R.id.tv_word, item.getText());

        // Both branches set a colour because a recycled row would otherwise keep the previous
        // highlight.
        if(helper.getAdapterPosition() == selectPosition){
            helper.setTextColor(R.id.tv_word, ResourceUtils.getColor(context, R.color.common_color_333333));
        }
        else{
            helper.setTextColor(R.id.tv_word, ResourceUtils.getColor(context, R.color.common_color_999999));
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
