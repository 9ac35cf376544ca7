/*
 * Shows AccountGradeInfo items as checkable grade buttons in a RecyclerView. Each bind copies the
 * item's name and selected flag into a CheckBox and shows a pen icon only for selected items. A
 * click is passed, together with the bound item, to one optional OnGradeClickListener. The adapter
 * never changes the selection itself, so a new selection shows only after the items are changed
 * and rebound.
 */
package com.elbevik.app.klxt.student.account.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.model.AccountGradeInfo;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;

import java.util.List;

public class SelectGradeAdapter extends BaseRecyclerViewAdapter<AccountGradeInfo, SelectGradeAdapter.GradeViewHolder> {
    /**
     * 当前上下文
     */
    public Context context;

    /**
     * 点击监听事件
     */
    public OnGradeClickListener onGradeClickListener;

    /**
     * 点击监听事件
     */
    public interface OnGradeClickListener {
        void onGradeClick(View v, AccountGradeInfo accountGradeInfo);
    }

    public SelectGradeAdapter(Context context, List<AccountGradeInfo> list) {
        super(list);
        this.context = context;
    }

    @Override
    public SelectGradeAdapter.GradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not applied as
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.account_grid_item_filter_button, null);
        return new SelectGradeAdapter.GradeViewHolder(view);
    }

    @Override
    public void bindItem(SelectGradeAdapter.GradeViewHolder holder, AccountGradeInfo item) {
        final AccountGradeInfo accountGradeInfo = item;
        // A tap toggles the CheckBox by itself, so until the next bind its check mark can differ
        // from isSelected and from the pen icon.
        holder.checkBox.setChecked(item.isSelected());
        holder.checkBox.setText(item.getGradeName());
        holder.selectPenView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

        // A new listener is set on every bind, so a recycled holder reports the item it currently
        // shows. With no listener set, a tap only toggles the box.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGradeClickListener != null) {
                    onGradeClickListener.onGradeClick(view, accountGradeInfo);
                }
            }
        });
    }

    public void setOnGradeClickListener(OnGradeClickListener onGradeClickListener) {
        this.onGradeClickListener = onGradeClickListener;
    }

    public static class GradeViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {
        /**
         * 选择
         */
        public CheckBox checkBox;

        /**
         * 选择
         */
        public ImageView selectPenView;

        public GradeViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_category);
            selectPenView = itemView.findViewById(R.id.iv_select_pen);
        }
    }
}
