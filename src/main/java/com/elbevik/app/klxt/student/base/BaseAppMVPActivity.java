/*
 * Adds a presenter to BaseAppActivity. The presenter is created and started right after views are
 * bound and destroyed after the base teardown, and finishWithResult saves a refresh flag before
 * closing the screen.
 */
package com.elbevik.app.klxt.student.base;

import android.os.Bundle;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.util.AppSpUtil;

public abstract class BaseAppMVPActivity<P extends BaseMvpContract.BasePresenter> extends BaseAppActivity
        implements BaseMvpContract.MvpView<P> {

    /**
     * Holds the value from createPresenter; once bindAndInit finishes it is never null.
     */
    private P presenter;

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        // Calls super first so views and the title bar exist before the presenter is created and
        // started.
        super.bindAndInit(savedInstanceState);

        presenter = createPresenter();
        // A null presenter stops initialisation with an exception, so start is never called on
        // null.
        if (getPresenter() == null) {
            throw new IllegalArgumentException("You must inject the dependencies before retrieving the presenter");
        }

        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // The base teardown (unbinding, closing the dialog, handing off to activityWatcher) runs
        // before the presenter is destroyed.
        super.onDestroy();

        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void onViewDetached() {

    }

    /**
     * Saves isUpdated under refreshKey in shared preferences, then finishes. A success toast
     * appears only when isUpdated is true.
     */
    protected void finishWithResult(boolean isUpdated, String refreshKey) {
        if (isUpdated) {
            showToastWithStatus(getString(R.string.send_data_success), true);
            AppSpUtil.setCommonRefreshState(context, refreshKey, true);
        } else {
            AppSpUtil.setCommonRefreshState(context, refreshKey, false);
        }
        finish();
    }
}
