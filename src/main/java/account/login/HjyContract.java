/*
 * Declares the view callbacks and presenter operations for a list screen whose items come from
 * local storage or the server; HjyPresenter implements the presenter side.
 */
package account.login;

import app.request.PresenterView;

public interface HjyContract {

    //interface定义中所有的字段修饰符都是public的，所以无需显示地指定public
    interface HjyView extends PresenterView<HjyPresenter> {
        void showHjyList();

        void onDataLoadFinished();

        boolean isViewFinished();

        void onRetry();
    }

    interface HjyPresenterContract {

        void loadLocalHjy();

        void fetchHjyFromServer();

        void refreshHjyView();
    }

}
