package com.elbevik.app.klxt.student.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages run in a loop: moving past the last page shows the first again, and
 * before the first the last, whether by a swipe or by either setCurrentItem.
 */
public class LoopViewPager extends ViewPager {

    private float downX;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        super.setCurrentItem(count == 0 ? item : (item % count + count) % count);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        super.setCurrentItem(count == 0 ? item : (item % count + count) % count, smoothScroll);
    }

    /**
     * Carries a swipe out past the last page on to the first, and one back before the first on to
     * the last; the pager itself stops at its edges.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int item = getCurrentItem();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        float dx = ev.getX() - downX;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && count > 1 && getCurrentItem() == item
                && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()
                && (item == count - 1 && dx < 0 || item == 0 && dx > 0)) {
            setCurrentItem(item + (dx < 0 ? 1 : -1));
        }
        return handled;
    }
}
