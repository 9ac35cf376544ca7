/*
 * Delays a fragment's data loading until it is visible and its view exists. This suits ViewPager
 * pages that learn their visibility through setUserVisibleHint. tryLazyLoad is the single gate: it
 * loads once per created view, and later visible calls go to onVisibleAgain.
 */
package com.elbevik.app.klxt.student.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.elbevik.app.library.base.mvp.MvpContract;

public abstract class BaseLazyFragment<P extends MvpContract.Presenter> extends BaseAppFragment<P>
        implements MvpContract.MvpView<P> {

    /**
     * 是否已完成懒加载
     */
    public boolean lazyLoaded = false;

    public boolean viewCreated = false;

    public final void tryLazyLoad() {
        // Example: an off-screen page gets onActivityCreated with a false hint and loads nothing.
        // Swiping to it calls setUserVisibleHint(true), which runs onFirstVisible and loadData.
        // Swiping away and back then calls onVisibleAgain.
        if (getUserVisibleHint() && viewCreated && !lazyLoaded) {
            onFirstVisible();
            loadData();
            lazyLoaded = true;
        } else if (lazyLoaded) {
            onVisibleAgain();
        }
    }

    /**
     * when layout finished, init fields, load data
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes a recreated view load its data again instead of only calling
        // onVisibleAgain.
        lazyLoaded = false;
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    @UiThread
    public abstract void loadData();

    public void onFirstVisible() {

    }

    public void onVisibleAgain() {

    }
}
