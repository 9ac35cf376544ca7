/*
 * A RecyclerView that decides, per gesture, whether its parent may take over touch events. On
 * finger down it blocks parent interception and records the start point. On each move it lets the
 * parent intercept only when the drag is mainly vertical. The start coordinates stored on down are
 * what every later move is measured against.
 */
package com.elbevik.app.klxt.student.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HzRecyclerView extends RecyclerView {
    /**
     * Gesture start point in view-local pixels, set on ACTION_DOWN. It is public and read by
     * nothing else shown here.
     */
    public int move_x;
    public int move_y;
    /**
     * Platform touch slop in pixels. Drags below this distance are not treated as scrolls.
     */
    private int mTouchSlop;

    public HzRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HzRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HzRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(@NonNull Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 处理与父容器之间的滑动冲突
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                move_x = (int) ev.getX();
                move_y = (int) ev.getY();
                // 按下时禁止父容器中断本次事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getY();
                int moveX = (int) ev.getX();
                // 接下来需要处理上下滑动冲突
                boolean isIntercept = Math.abs(moveY - move_y) > mTouchSlop && Math.abs(moveX - move_x) < (mTouchSlop * 2);
                // 上下滑动时交给父容器处理
                getParent().requestDisallowInterceptTouchEvent(!isIntercept);
                break;
        }
        // The event is still dispatched normally. The code only changes whether the parent may
        // intercept later events.
        return super.dispatchTouchEvent(ev);
    }

}
