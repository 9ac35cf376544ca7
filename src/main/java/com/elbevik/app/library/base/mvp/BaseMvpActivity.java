/*
 * Activity base for the MVP contract. During initView it gets its presenter from the subclass's
 * createPresenter, refuses to go on without one, and starts it. onDestroy detaches the presenter
 * from the view. The two *2 hooks are left empty for subclasses.
 */
package com.elbevik.app.library.base.mvp;

import android.os.Bundle;

import com.elbevik.app.library.base.BaseAbstractActivity;

/**
 * 功    能:可用于集成MVP架构的Activity
 */
public abstract class BaseMvpActivity<P extends MvpContract.Presenter> extends BaseAbstractActivity implements MvpContract.MvpView<P> {

    public P presenter;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        presenter = createPresenter();
        if (getPresenter() == null) {
            throw new IllegalArgumentException("You must inject the dependencies before retrieving the presenter");
        }
        presenter.start();
    }

    @Override
    public void initEvent2() {

    }

    @Override
    public void processLogic2() {

    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where the presenter was never assigned.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
