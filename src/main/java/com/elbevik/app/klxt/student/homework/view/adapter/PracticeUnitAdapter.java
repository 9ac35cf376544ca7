/*
 * Renders an expandable list of chapters with their practice questions, marking one selected
 * question and showing a PK score where there is one. Chapter rows expand or collapse in place
 * when tapped, while question rows report taps on the root and on the score label through the
 * adapter's child-click listener. selectedPosition is set from outside and compared with each
 * question row's adapter position during binding. The convert method casts each item by view type,
 * so a chapter must be a ChapterQuestionAtom and a question an AnswerAtom.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.AnswerAtom;
import com.elbevik.app.klxt.student.homework.model.ChapterQuestionAtom;

import java.util.List;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

public class PracticeUnitAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_ATOM = 1;
    public static final int TYPE_CHAPTER = 0;
    public Context mContext;
    /**
     * -1 matches no adapter position, so no row is marked until a position is set.
     */
    public int selectedPosition = -1;

    public PracticeUnitAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.mContext = context;
        addItemType(0, R.layout.homework_recycler_practice_unit_level_one);
        addItemType(1, R.layout.homework_recycler_practice_unit_level_two);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        int itemViewType = holder.getItemViewType();
        // The arrow reflects the expanded state at bind time, so it shows the new state only when
        // expand or collapse causes the header to rebind.
        if (itemViewType == 0) {
            final ChapterQuestionAtom atom = (ChapterQuestionAtom) item;
            holder.setText(R.id.tv_chapter_name, atom.getChapter());
            if (atom.isExpanded()) {
                holder.setBackgroundRes(R.id.img_arrow, R.drawable.homework_arrow_up);
            } else {
                holder.setBackgroundRes(R.id.img_arrow, R.drawable.homework_arrow_down);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // The position is read on click because expanding a chapter above shifts this
                    // row's position.
                    int position = holder.getAdapterPosition();
                    if (atom.isExpanded()) {
                        PracticeUnitAdapter.this.collapse(position);
                    } else {
                        PracticeUnitAdapter.this.expand(position);
                    }
                }
            });
        } else if (itemViewType == 1) {
            AnswerAtom answerAtom = (AnswerAtom) item;
            int unitNameSlotId = R.id.tv_name;
            holder.setText(unitNameSlotId, answerAtom.getQuestionName());
            ImageView unitLogoSlotImage = (ImageView) holder.getView(R.id.img_tip);
            // -2 is WRAP_CONTENT. The selected row shows the location icon at its own size; every
            // other row resets the params to a 6dp by 6dp dot, undoing the selected size on
            // recycled holders.
            if (this.selectedPosition == holder.getAdapterPosition()) {
                unitLogoSlotImage.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                unitLogoSlotImage.setImageResource(R.drawable.homework_location);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.height = DensityUtils.dp2px(this.mContext, 6.0f);
                params.width = DensityUtils.dp2px(this.mContext, 6.0f);
                unitLogoSlotImage.setLayoutParams(params);
                unitLogoSlotImage.setImageResource(R.drawable.homework_unit_icon);
            }
            int unitKnowledgeSlotId = R.id.tv_pk_result;
            TextView unitKnowledgeSlotView = (TextView) holder.getView(unitKnowledgeSlotId);
            // The score label's background is created again on every bind, with the same colour
            // for both colour resources and an 8dp value.
            GradientDrawable drawable = ClickUtils.createBackground(this.mContext, 0, DensityUtils.dp2px(this.mContext, 8.0f), R.color.common_color_f3f5f7, R.color.common_color_f3f5f7);
            unitKnowledgeSlotView.setBackground(drawable);
            // A row with a PK result greys its name and shows the score label; any other row hides
            // the label and uses the darker name colour.
            if (answerAtom.isPk()) {
                holder.setTextColor(unitNameSlotId, ResourceUtils.getColor(this.mContext, R.color.common_color_999999));
                unitKnowledgeSlotView.setVisibility(0);
                unitKnowledgeSlotView.setText(this.mContext.getString(R.string.homework_pk_score, Integer.valueOf(answerAtom.getPkScore())));
            } else {
                holder.setTextColor(unitNameSlotId, ResourceUtils.getColor(this.mContext, R.color.common_color_333333));
                unitKnowledgeSlotView.setVisibility(8);
            }
            // Both the score label and the whole row report through the child-click listener, so
            // the host tells them apart by view id.
            holder.addOnClickListener(unitKnowledgeSlotId).addOnClickListener(R.id.ll_root);
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * This only stores the position; the affected rows need a refresh from the caller to show the
     * new marker.
     */
    public void setSelectedPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
    }
}
