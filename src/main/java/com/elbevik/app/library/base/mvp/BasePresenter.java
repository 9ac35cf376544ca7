/*
 * Presenter base that holds its view both directly and through a WeakReference. getView prefers
 * the weak reference when one exists, and detachView clears and drops it.
 */
package com.elbevik.app.library.base.mvp;

import java.lang.ref.WeakReference;

/**
 * 功 能：P层基类
 */
public abstract class BasePresenter<V extends MvpContract.MvpView> implements MvpContract.Presenter {

    public final String tag = getClass().getSimpleName();
    public V view;
    public WeakReference<V> viewRef;

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        this.view = view;
        viewRef = new WeakReference<>(view);
        // A null view gives a weak reference whose get() is null, so this rejects a null argument.
        if (getView() == null) {
            throw new IllegalArgumentException("View cannot be null");
        }
    }

    /**
     * 释放当前view的引用
     */
    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 获得当前View
     */
    public V getView() {
        return viewRef != null ? viewRef.get() : view;
    }
}
