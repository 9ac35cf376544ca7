package com.elbevik.app.klxt.student.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose swipes can be limited: setLeftable/setRightable allow going to the previous or
 * next page, and setVerticalScroll(false) leaves the page's own vertical scrolling alone by not
 * taking any drag.
 */
public class SolveViewPager extends ViewPager {

    private boolean leftable = true;
    private boolean rightable = true;
    private boolean verticalScroll = true;
    private float downX;

    public SolveViewPager(Context context) {
        super(context);
    }

    public SolveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftable(boolean leftable) {
        this.leftable = leftable;
    }

    public void setRightable(boolean rightable) {
        this.rightable = rightable;
    }

    public void setVerticalScroll(boolean verticalScroll) {
        this.verticalScroll = verticalScroll;
    }

    private boolean allowed(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return verticalScroll;
        }
        if (!verticalScroll) {
            return false;
        }
        float dx = ev.getX() - downX;
        // A finger moving right goes back to the previous page, one moving left to the next.
        return (dx <= 0 || rightable) && (dx >= 0 || leftable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allowed(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allowed(ev) && super.onTouchEvent(ev);
    }
}
