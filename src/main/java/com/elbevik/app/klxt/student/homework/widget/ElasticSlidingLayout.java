/*
 * Scrolls its content vertically with a Scroller animation and reports the end of scrolling once
 * per listener registration. smoothScrollTo only primes the Scroller and invalidates. Each draw
 * then calls computeScroll, which applies the current offset and posts another redraw until the
 * Scroller finishes. After that, it calls the listener once.
 */
package com.elbevik.app.klxt.student.homework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 类说明：可纵向平滑滑动的布局，滑动结束时回调一次监听
 */

public class ElasticSlidingLayout extends LinearLayout {
    private Scroller mScroller;

    /**
     * Reset only by setOnScrollEndListener, so a later smoothScrollTo does not fire the listener
     * again unless it is registered anew.
     */
    private boolean hasCallback;

    private ScrollEndListener mScrollEndListener;

    public ElasticSlidingLayout(Context context) {
        this(context, null);
    }

    public ElasticSlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticSlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) { //滑动尚未结束
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY()); // 滑动到Scroller计算出的当前位置
            postInvalidate();//如果动画没有执行完，继续刷新
        }
        else if(!hasCallback) {
            if(mScrollEndListener != null) {
                mScrollEndListener.onScrollEnd();
                // The flag is set only when a listener exists, so a listener registered afterwards
                // is still called on a later draw.
                hasCallback = true;
            }
        }
    }

    public void setOnScrollEndListener(ScrollEndListener scrollEndListener) {
        hasCallback = false;
        mScrollEndListener = scrollEndListener;
    }

    /**
     * destx is not used: the scroll always starts and stays at x = 0 and moves only by destY minus
     * the current scrollY over 500 ms.
     */
    public void smoothScrollTo(int destx, int destY) {
        int scrollY = getScrollY();
        mScroller.startScroll(0, scrollY,///分别为x，y方向上的起点，即滑动动画的起始位置
                0, destY - scrollY, 500);////分别为x，y方向上的偏移量，最后一个参数为动画时长(毫秒)
        //上述方法不会真正进行滑动，滑动由computeScroll根据Scroller计算的位置完成
        invalidate();//通知重绘，调用onDraw()和computeScroll()
    }

    public interface ScrollEndListener {
        void onScrollEnd();
    }
}
