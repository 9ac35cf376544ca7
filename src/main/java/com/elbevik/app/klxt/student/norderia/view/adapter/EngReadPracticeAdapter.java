/*
 * Lists chapters as rows in the unit item layout, one per ChapterInfoAtom, each showing only the
 * chapter name.
 */
package com.elbevik.app.klxt.student.norderia.view.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.ChapterInfoAtom;

import java.util.List;

public class EngReadPracticeAdapter extends BaseQuickAdapter<ChapterInfoAtom, BaseViewHolder> {

    public EngReadPracticeAdapter(Context context, @Nullable List<ChapterInfoAtom> data) {
        super(R.layout.norderia_recycler_item_unit, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChapterInfoAtom item) {
        // BaseQuickAdapter calls this for each row it binds. Only the chapter text is set here, so
        // a recycled row always shows its current item's name.
        helper.setText(R.id.tv_unit_name, item.getChapter());
    }

}
