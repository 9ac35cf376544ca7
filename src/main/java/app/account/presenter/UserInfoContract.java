package app.account.presenter;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.common.model.SnsUserInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;

/**
 * User info contract: the presenter loads the account's profile and its SNS profile. The view
 * receives the profile through showLocalUserInfo and showUserInfo, and the SNS profile through
 * showSnsUserInfo.
 */
public interface UserInfoContract {

    interface View extends PresenterView<UserInfoPresenter> {
        void showUserInfo(UserInfo userInfo);

        void showLocalUserInfo(UserInfo userInfo);

        void showSnsUserInfo(SnsUserInfo snsUserInfo);
    }


    interface Presenter {
        void loadUserInfo();

        void loadSnsUserInfo();
    }
}
