/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which no registry serves. Written from the app's
 * calls: a row whose top (surface) view, its last child, slides left to uncover the menu (the first child) on
 * its right edge. PullOut pulls the menu in with the surface; LayDown leaves it in place under the surface.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum Status {
        Middle, Open, Close
    }

    private ShowMode showMode = ShowMode.PullOut;
    private boolean clickToClose;
    private boolean swipeEnabled = true;
    private float offset;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        applyOffset();
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int menuWidth() {
        View bottom = getBottomView();
        return bottom != null ? bottom.getWidth() : 0;
    }

    public Status getOpenStatus() {
        if (offset == 0) {
            return Status.Close;
        }
        return -offset >= menuWidth() ? Status.Open : Status.Middle;
    }

    /**
     * The surface jumps straight to the open position, and close() jumps straight back, whereas
     * the library's no-argument open() and close() slide the surface there with an animation.
     */
    public void open() {
        offset = -menuWidth();
        applyOffset();
    }

    public void close() {
        offset = 0;
        applyOffset();
    }

    public void toggle() {
        if (getOpenStatus() == Status.Open) {
            close();
        } else {
            open();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getBottomView();
        if (menu != null) {
            // the menu rests on the right edge
            int w = menu.getMeasuredWidth();
            menu.layout(right - left - w, menu.getTop(), right - left, menu.getBottom());
        }
        applyOffset();
    }

    private void applyOffset() {
        View surface = getSurfaceView();
        View menu = getBottomView();
        if (surface != null) {
            surface.setTranslationX(offset);
        }
        if (menu != null) {
            menu.setTranslationX(showMode == ShowMode.PullOut ? menuWidth() + offset : 0);
            menu.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled && getOpenStatus() == Status.Close) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                if (clickToClose && getOpenStatus() == Status.Open && isOnSurface(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (swipeEnabled && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isOnSurface(MotionEvent ev) {
        View surface = getSurfaceView();
        return surface != null && ev.getX() < surface.getRight() + offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled && getOpenStatus() == Status.Close) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = offset;
                dragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (swipeEnabled && (dragging || Math.abs(ev.getX() - downX) > touchSlop)) {
                    if (!dragging) {
                        dragging = true;
                        cancelPress(ev);
                    }
                    offset = Math.max(-menuWidth(), Math.min(0, startOffset + ev.getX() - downX));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (-offset > menuWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                    return true;
                }
                if (clickToClose && getOpenStatus() == Status.Open) {
                    cancelPress(ev);
                    close();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void cancelPress(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
