/*
 * A RecyclerView that shows the daily-task list inside a dialog body, with vertical padding and a
 * top-rounded white background. setData hands a list to DayTaskAdapter and wires that adapter's
 * callbacks to a TaskDialogListener. onMeasure can cap the view's height so a long list scrolls
 * instead of growing the dialog.
 */
package com.elbevik.app.klxt.student.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.model.DayTaskItemVo;
import com.elbevik.app.klxt.student.main.view.adapter.DayTaskAdapter;

import java.util.List;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

public class DayTaskDialogView extends RecyclerView {

    /**
     * Outer listener. The bridge in refreshAdapter reads it at tap time, so it can be set before
     * or after setData.
     */
    private TaskDialogListener mOnItemClickListener;

    private List<MultiItemEntity> data;

    private DayTaskAdapter mTaskAdapter;

    private int mMaxHeight;

    private Context context;

    public DayTaskDialogView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DayTaskDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DayTaskDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 10dp of top and bottom padding keeps the first and last rows clear of the rounded corners.
     */
    private void init(Context context) {
        this.context = context;
        int padding = DensityUtils.dp2px(context, 10);
        setPadding(0, padding, 0, padding);
        setBackground(ResourceUtils.getDrawable(context, R.drawable.main_bg_solid_white_top_left_right_radius_20));
    }

    private void refreshAdapter() {
        // The first setData, or one with a different list instance, creates the adapter, the
        // layout manager and the click bridge. Later calls with the same list reuse that adapter
        // and only call notifyDataSetChanged.
        if (mTaskAdapter == null) {
            mTaskAdapter = new DayTaskAdapter(context, data);
            // The layout manager is set again whenever a new adapter is built, which replaces the
            // previous one.
            setLayoutManager(new LinearLayoutManager(context));
            setAdapter(mTaskAdapter);
            // Bridges the adapter's callbacks to the outer TaskDialogListener, dropping them when
            // none is set.
            mTaskAdapter.setTaskClickListener(new DayTaskAdapter.TaskClickListener() {
                @Override
                public void onTaskClick(DayTaskItemVo taskItemVo) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onTaskClick(taskItemVo);
                    }
                }

                @Override
                public void onCancel() {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onCancel();
                    }
                }
            });
        } else {
            mTaskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // When a cap is set, the height becomes AT_MOST the cap. For example, with mMaxHeight 800
        // a list needing 1200px is measured at 800 and scrolls, and one needing 500px stays 500. A
        // value of 0 or less keeps the parent's spec.
        heightSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setData(List<MultiItemEntity> data) {
        // A different list instance (by reference) drops the adapter so refreshAdapter rebuilds it
        // with the new list. Passing the same instance keeps the adapter and only notifies a data
        // change.
        if (this.data != data) {
            mTaskAdapter = null;
        }
        this.data = data;
        refreshAdapter();
    }

    /**
     * Takes effect on the next measure pass, since onMeasure reads mMaxHeight there.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        invalidate();
    }

    public void setOnItemClickListener(TaskDialogListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface TaskDialogListener {

        void onTaskClick(DayTaskItemVo taskItemVo);

        void onCancel();
    }

}
