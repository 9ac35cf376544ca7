/*
 * Declares the view callbacks and the single presenter operation for sending edited user
 * information to the server, implemented by SubmitPresenter.
 */
package account.login;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.common.model.UserInfo;

public interface SubmitContract {

    //interface定义中所有的字段修饰符都是public的，所以无需显示地指定public
    interface SubmitView extends PresenterView<SubmitPresenter> {
        void onSubmitSuccess();

        void onSubmitError(String error);

        boolean isViewFinished();
    }

    interface SubmitPresenterContract {
        public void submitUserInfo(UserInfo userInfo);
    }

}
