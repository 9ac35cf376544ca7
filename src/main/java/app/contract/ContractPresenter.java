/*
 * Its start does nothing, since these pages load no data.
 */
package app.contract;

import app.request.CachePresenter;

/**
 * 无网络请求页面的 Presenter。
 */
public class ContractPresenter extends CachePresenter<PresenterContract.ViewContract> {

    @Override
    public void start() {
    }
}
