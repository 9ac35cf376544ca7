/*
 * Renders a three-level mistake book list in a RecyclerView and turns taps into expand, collapse
 * or child-click events. The base adapter picks each row's layout from the item's type: level one
 * and level two entities with children expand and collapse in place, and level two entities
 * without children and level three entities report taps through the adapter's child-click
 * listener. Each branch of convert casts the item to the class for its view type, so an entity
 * whose type does not match its class fails on that cast.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MistakeTextBookLevelOne;
import com.elbevik.app.klxt.student.homework.model.MistakeTextBookLevelThree;
import com.elbevik.app.klxt.student.homework.model.MistakeTextBookLevelTwo;

import java.util.List;

import app.ui.util.ResourceUtils;

public class MistakeBookSubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The type values match the literal ids registered in the constructor and tested in convert,
     * so changing one here alone does not rewire the layouts.
     */
    public static final int TYPE_LEVEL_ONE = 0;
    public static final int TYPE_LEVEL_THREE = 2;
    public static final int TYPE_LEVEL_TWO = 1;
    public Context mContext;

    public MistakeBookSubjectAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.mContext = context;
        // The order of registration does not matter, but every type an entity can report needs a
        // layout here, or the base adapter has no layout to inflate for it.
        addItemType(0, R.layout.homework_recycler_item_mistake_level_one);
        addItemType(1, R.layout.homework_recycler_item_mistake_level_two);
        addItemType(2, R.layout.homework_recycler_item_mistake_level_three);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        // The holder's view type is the type registered for the item's entity, so it decides which
        // model class the item is cast to below.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == 0) {
            final MistakeTextBookLevelOne levelOne = (MistakeTextBookLevelOne) item;
            holder.setText(R.id.tv_level_name, levelOne.getName());
            if (levelOne.isExpanded()) {
                holder.setImageResource(R.id.img_arrow, R.drawable.homework_icon_arrow_up);
            } else {
                holder.setImageResource(R.id.img_arrow, R.drawable.homework_icon2_arrow_down);
            }
            // The listener holds this row's entity, so it stays valid only while the holder is
            // bound to it; each bind replaces it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, because expanding or
                    // collapsing rows above shifts this row's adapter position.
                    int position = holder.getAdapterPosition();
                    if (levelOne.isExpanded()) {
                        MistakeBookSubjectAdapter.this.collapse(position);
                    } else {
                        MistakeBookSubjectAdapter.this.expand(position);
                    }
                }
            });
        } else if (itemViewType == 1) {
            final MistakeTextBookLevelTwo levelTwo = (MistakeTextBookLevelTwo) item;
            holder.setText(R.id.tv_level_name, levelTwo.getName());
            List<MistakeTextBookLevelThree> levelThrees = levelTwo.getChildren();
            // A level two row with children behaves as a folding header; one with a null or empty
            // child list is treated as a leaf and reported to the outside.
            if (levelThrees != null && levelThrees.size() != 0) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (levelTwo.isExpanded()) {
                            MistakeBookSubjectAdapter.this.collapse(position);
                        } else {
                            MistakeBookSubjectAdapter.this.expand(position);
                        }
                    }
                });
                // The base holder's setGone(id, false) hides the view, so folding headers show no
                // mistake count.
                holder.setGone(R.id.tv_mistake_subject_count, false);
                holder.setTextColor(R.id.tv_level_name, ResourceUtils.getColor(this.mContext, R.color.common_color_666666));
                // The early return keeps the leaf-only setup below from running for folding
                // headers.
                return;
            }
            // Leaf taps go to the adapter's child-click listener with this view id instead of
            // toggling anything here.
            holder.addOnClickListener(R.id.cl_layout_level_two);
            holder.setTextColor(R.id.tv_level_name, ResourceUtils.getColor(this.mContext, R.color.common_color_333333));
            holder.setText(R.id.tv_mistake_subject_count, this.mContext.getString(R.string.homework_mistake_subject_count, levelTwo.getErrNum()));
            // Passing true shows the count, undoing a hide left from a folding header that used
            // this recycled holder.
            holder.setGone(R.id.tv_mistake_subject_count, true);
        } else if (itemViewType == 2) {
            MistakeTextBookLevelThree levelThree = (MistakeTextBookLevelThree) item;
            holder.setText(R.id.tv_level_three_name, levelThree.getName());
            // Level three rows are always leaves, so each one reports its taps as a child click
            // and shows its own count.
            holder.addOnClickListener(R.id.cl_layout_level_three);
            holder.setText(R.id.tv_level_three_mistake_subject_count, this.mContext.getString(R.string.homework_mistake_subject_count, levelThree.getErrNum()));
        }
    }
}
