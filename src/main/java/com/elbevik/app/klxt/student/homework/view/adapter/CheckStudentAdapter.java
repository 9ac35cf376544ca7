/*
 * Lists students for a homework check. The item at index 0 of the list is drawn as a disabled
 * header-style row, and every later item is drawn as a tappable student row. A row's position is
 * found from the item's index in the data list. That position decides the bind path, the text size
 * and color, and the value passed to the tap listener.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;

import java.util.List;

import homework.grade.HomeworkScoreHelper;

public class CheckStudentAdapter extends BaseRecyclerViewAdapter<CheckDetailStudentInfo, CheckStudentAdapter
        .ViewHolder> {
    public Context context;
    /**
     * An optional listener. While it is null, taps on rows do nothing.
     */
    public CheckStudentItemClickListener itemClickListener;

    public CheckStudentAdapter(Context context, List<CheckDetailStudentInfo> dataList) {
        super(dataList);
        this.context = context;
    }

    @Override
    public CheckStudentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout
                .homework_recycler_item_homework_check_student, parent, false);
        return new CheckStudentAdapter.ViewHolder(rootView);
    }

    @Override
    public void bindItem(final CheckStudentAdapter.ViewHolder viewHolder, final CheckDetailStudentInfo item) {
        // The position comes from indexOf, which returns the first equal entry. If two items are
        // equal, both get that first index, and a duplicate of the first item would also be drawn
        // as the header-style row.
        final int position = items.indexOf(item);
        if (position == 0) {
            // Both bind paths set the trailing drawable, background and enabled state. A recycled
            // holder therefore never keeps the style of the other row kind.
            bindDisabledItem(viewHolder, item);
        } else {
            bindEnabledItem(viewHolder, item);
        }

        // Size and color follow the same position rule as the bind paths: 12 sp grey for index 0,
        // and 16 sp black for every other row.
        viewHolder.nameView.setTextSize(getTextSize(position));
        viewHolder.nameView.setTextColor(getTextColor(position));
        viewHolder.scoreView.setTextSize(getTextSize(position));
        viewHolder.scoreView.setTextColor(getTextColor(position));
        viewHolder.useTimeView.setTextSize(getTextSize(position));
        viewHolder.useTimeView.setTextColor(getTextColor(position));
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckStudentAdapter.this.itemClickListener != null) {
                    CheckStudentAdapter.this.itemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    /**
     * Student rows get a trailing arrow drawable, a list item background and the enabled state.
     * Their score column shows the score remark text, and the time column shows the read time.
     */
    public final void bindEnabledItem(CheckStudentAdapter.ViewHolder viewHolder, CheckDetailStudentInfo item) {
        viewHolder.useTimeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable
                (context, R.drawable.common_icon_right_tint), null);
        viewHolder.rootView.setBackgroundResource(R.drawable.common_list_item_bg);
        viewHolder.rootView.setEnabled(true);

        viewHolder.nameView.setText(item.getTrueName());
        viewHolder.scoreView.setText(HomeworkScoreHelper.getScoreRemarkText(item.getScore()));
        viewHolder.useTimeView.setText(item.getReadTime());
    }

    /**
     * The index 0 row shows the user id in the score column and the last read date in the time
     * column. It has no trailing drawable, has a plain white background and is disabled.
     */
    public final void bindDisabledItem(CheckStudentAdapter.ViewHolder viewHolder, CheckDetailStudentInfo item) {
        viewHolder.useTimeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        viewHolder.rootView.setBackgroundResource(R.color.white);
        viewHolder.rootView.setEnabled(false);

        viewHolder.nameView.setText(item.getTrueName());
        viewHolder.scoreView.setText(item.getUserId());
        viewHolder.useTimeView.setText(item.getLastReadDate());
    }

    public final float getTextSize(int position) {
        // The float overload of setTextSize reads this value in sp.
        return position == 0 ? 12.0F : 16.0F;
    }

    public final int getTextColor(int position) {
        return position == 0 ? ContextCompat.getColor(context, R.color.common_color_999999) : ContextCompat.getColor
                (context, R.color.common_color_000000);
    }

    public void setOnItemClickListener(CheckStudentAdapter.CheckStudentItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface CheckStudentItemClickListener {
        void onItemClick(CheckDetailStudentInfo item, int position);
    }

    public static class ViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {

        public View rootView;

        public TextView nameView;

        public TextView scoreView;

        public TextView useTimeView;

        /**
         * The four views are looked up once, when the holder is created, and reused for every
         * bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = getView(R.id.layout_root);
            nameView = (TextView) getView(R.id.tv_name);
            scoreView = (TextView) getView(R.id.tv_score);
            useTimeView = (TextView) getView(R.id.tv_use_time);
        }
    }
}
