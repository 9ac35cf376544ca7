/*
 * Drives a two-level practice list held in one flat data list. Chapter rows expand and collapse
 * their question rows in place. Question rows show a marker for the selected position and, for
 * PK'd questions, a button with the PK score. Because expanding or collapsing inserts or removes
 * rows, every position here, including selectPosition, refers to the list as it currently stands.
 * expandChapterById opens a chapter so that findQuestionPosition, which scans only rows present in
 * getData(), can then find a question inside it.
 */
package com.elbevik.app.klxt.student.norderia.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.AnswerAtom;
import com.elbevik.app.klxt.student.norderia.model.ChapterQuestionAtom;

import java.util.List;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

public class PracticeUnitAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public Context context;
    /**
     * Item types map to the two row layouts registered in the constructor. convert casts by type,
     * so chapter items must be ChapterQuestionAtom and question items AnswerAtom.
     */
    public static final int TYPE_LEVEL_ONE = 0;
    public static final int TYPE_LEVEL_TWO = 1;
    /**
     * Flat-list position of the marked question row, where -1 marks none. It is not adjusted when
     * rows above it are inserted or removed.
     */
    public int selectPosition = -1;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public PracticeUnitAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        addItemType(TYPE_LEVEL_ONE, R.layout.norderia_recycler_practice_unit_level_one);
        addItemType(TYPE_LEVEL_TWO, R.layout.norderia_recycler_practice_unit_level_two);
    }

    @Override
    public void convert(final BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()) {

            case TYPE_LEVEL_ONE:

                //章节
                final ChapterQuestionAtom chapterAtom = (ChapterQuestionAtom)item;
                helper.setText(R.id.tv_chapter_name, chapterAtom.getChapter());

                if (chapterAtom.isExpanded()) {
                    helper.setBackgroundRes(R.id.img_arrow, R.drawable.norderia_arrow_up);
                } else {
                    helper.setBackgroundRes(R.id.img_arrow, R.drawable.norderia_arrow_down);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because rows above may have been
                        // expanded or collapsed since this row was bound.
                        int pos = helper.getAdapterPosition();
                        if(chapterAtom.isExpanded()){
                            collapse(pos);
                        }
                        else{
                            expand(pos);
                        }
                    }
                });

                break;
            case TYPE_LEVEL_TWO:

                final AnswerAtom atom = (AnswerAtom)item;

                int itemPosition = helper.getAdapterPosition();

                helper.setText(R.id.tv_name, atom.getQuestionName());

                ImageView img = helper.getView(R.id.img_tip);

                // Layout params are replaced in both branches because rows are recycled: the
                // selected marker keeps its natural size and the others become a 6dp square.
                if(selectPosition == itemPosition) {
                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    img.setLayoutParams(parms);

                    img.setImageResource(R.drawable.norderia_location);
                }
                else{
                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    parms.height = DensityUtils.dp2px(context, 6);
                    parms.width = DensityUtils.dp2px(context, 6);

                    img.setLayoutParams(parms);
                    img.setImageResource(R.drawable.norderia_unit_icon);
                }

                TextView tvPkBtn = helper.getView(R.id.tv_pk_result);

                int radius = DensityUtils.dp2px(context, 8);
                tvPkBtn.setBackground(ClickUtils.createBackground(context, 0, radius,
                        R.color.common_color_f3f5f7, R.color.common_color_f3f5f7));

                // PK'd questions grey out their name and show the score button. Others show a dark
                // name and hide the button with GONE, so it takes no space.
                if(atom.isPk()){
                    helper.setTextColor(R.id.tv_name, ResourceUtils.getColor(context, R.color.common_color_999999));
                    tvPkBtn.setVisibility(View.VISIBLE);
                    int score = atom.getPkScore();
                    tvPkBtn.setText(context.getString(R.string.norderia_pk_score, score));
                }
                else{
                    helper.setTextColor(R.id.tv_name, ResourceUtils.getColor(context, R.color.common_color_333333));
                    tvPkBtn.setVisibility(View.GONE);
                }

                // The score button and the row root both report to the child-click listener, which
                // tells them apart by view id.
                helper.addOnClickListener(R.id.tv_pk_result).addOnClickListener(R.id.ll_root);

                break;
            default:
                break;
        }
    }

    /**
     * Returns the position of the first question row whose id equals questionId. The result is 0
     * when questionId is empty or no row matches, which is the same value as a match at the first
     * row.
     */
    public int findQuestionPosition(String unitId,String unitName,String questionId){
        for(int position = 0;position<getData().size();position++) {
            MultiItemEntity item = getData().get(position);
            switch (item.getItemType()) {
                case TYPE_LEVEL_TWO:
                    AnswerAtom atom = (AnswerAtom) item;
                   if(!StringUtils.isEmpty(questionId) && !StringUtils.isEmpty(atom.getQId())) {
                        if (questionId.equals(atom.getQId())) {
                            return position;
                        }
                    }
                    break;
            }
        }
        return 0;
    }
    /**
     * Expands the first chapter whose id equals unitId and returns true, even if the chapter was
     * already open. Returns false when unitId is empty or no chapter matches. Expanding inserts
     * that chapter's questions after it, so positions found before this call may no longer hold.
     */
    public boolean expandChapterById(String unitId,String unitName,String questionId){
        for(int position = 0;position<getData().size();position++) {
            MultiItemEntity item = getData().get(position);
            switch (item.getItemType()) {
                case TYPE_LEVEL_ONE:

                    //章节
                    ChapterQuestionAtom chapterAtom = (ChapterQuestionAtom)item;
                    if(!StringUtils.isEmpty(unitId) && !StringUtils.isEmpty(chapterAtom.getId())) {
                        if (unitId.equals(chapterAtom.getId())) {
                            if(!chapterAtom.isExpanded()){
                                expand(position);
                            }
                            return true;
                        }
                    }
                    break;
            }
        }
        return false;
    }
}
