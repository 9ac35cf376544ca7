/*
 * Fragment counterpart of the MVP activity base. initView builds the presenter through
 * createPresenter, throws IllegalArgumentException when that yields null, and starts it. onDestroy
 * calls super before detaching the presenter.
 */
package com.elbevik.app.library.base.mvp;

import android.view.View;

import com.elbevik.app.library.base.BaseAbstractFragment;

/**
 * 功    能:可用于集成MVP架构的Fragment
 */
public abstract class BaseMvpFragment<P extends MvpContract.Presenter> extends BaseAbstractFragment implements MvpContract.MvpView<P> {

    public P presenter;

    @Override
    public void initView(View view) {
        // Unlike the activity base, no super.initView call comes before presenter creation.
        presenter = createPresenter();
        if (getPresenter() == null) {
            throw new IllegalArgumentException("You must inject the dependencies before retrieving the presenter");
        }
        presenter.start();
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void initEvent2() {

    }

    @Override
    public void processLogic2() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
