/*
 * A LinearLayout that scrolls its content vertically over 500 ms on request and notifies a
 * listener once the scroll finishes. smoothScrollTo starts the Scroller and computeScroll advances
 * it on each draw pass. The hasCallback flag, shared by these methods and the setter, decides
 * whether the end listener still has to fire.
 */
package com.elbevik.app.klxt.student.norderia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ElasticSlidingLayout extends LinearLayout {


    public interface ScrollEndListener{
        void onScrollEnd();
    }

    private Scroller mScroller;
    private ScrollEndListener mScrollEndListener;
    private boolean hasCallback = false;

    public ElasticSlidingLayout(Context context) {
        this(context, null);
    }

    public ElasticSlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticSlidingLayout(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mScroller = new Scroller(context);

    }


    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Requests another frame so computeScroll keeps being called until the scroller
            // finishes.
            postInvalidate();
        } else {
            // Without this flag the listener would fire on every later redraw. It fires once per
            // scroll, and smoothScrollTo clears the flag.
            if (hasCallback) return;
            if (mScrollEndListener != null){
                mScrollEndListener.onScrollEnd();
                hasCallback = true;
            }
        }
    }

    /**
     * 设置监听器
     * @param scrollEndListener
     */
    public void setOnScrollEndListener(ScrollEndListener scrollEndListener){
        // If no scroll is running, the flag is set, so registering does not trigger the listener
        // on the next redraw. If a scroll is in progress, the listener fires when it ends.
        hasCallback = mScroller.isFinished();
        mScrollEndListener = scrollEndListener;
    }

    /**
     * Only destY is used and the horizontal position is left alone. Example: at scrollY 100 with
     * destY 400, the scroller moves by 300 pixels over 500 ms.
     */
    public void smoothScrollTo(int destx, int destY) {
        // 缓慢滚动到指定位置
        int scrollY = getScrollY();
        int delta = destY - scrollY;
        hasCallback = false;
        mScroller.startScroll(0, scrollY, 0, delta, 500);
        invalidate();
    }


}
