/*
 * Groups the three interfaces that bind views to presenters. A view is also a presenter provider,
 * so each view both creates and exposes its presenter, while a presenter only needs start and
 * detachView.
 */
package com.elbevik.app.library.base.mvp;

/**
 * 功 能：MvpContract 为Activity/Fragment 与 Presenter 交互提供一个统一的协议
 */
public interface MvpContract {

    interface PresenterProvider<P extends Presenter> {
        P createPresenter();
    }

    interface MvpView<P extends Presenter> extends PresenterProvider<P> {
        P getPresenter();

        void initEvent2();

        void processLogic2();

        void showLoading(String title);

        void showLoading(String title, boolean cancelable);

        void hideLoading();

        void showToast(String msg);

        void showToast(String msg, boolean resId);

        void showStatus(int index, String msg);
    }

    interface Presenter {
        void start();

        void detachView();
    }
}
