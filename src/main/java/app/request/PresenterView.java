package app.request;

import app.data.ToastUtils;

import com.elbevik.app.library.base.mvp.MvpContract;

public interface PresenterView <P extends MvpContract.Presenter> extends MvpContract.MvpView<P> {

    void showCacheData(ToastUtils.ToastType toastType, String msg) ;

    /** The list has shown its last page; a screen with a list that loads more stops asking. */
    default void showNoMoreData() {
    }
}
