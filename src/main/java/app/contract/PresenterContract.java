/*
 * Ties a request-free page's view to ContractPresenter as its presenter.
 */
package app.contract;

import app.request.PresenterView;

/**
 * 无网络请求页面的契约。
 */
public interface PresenterContract {

    interface ViewContract extends PresenterView<ContractPresenter> {
    }
}
