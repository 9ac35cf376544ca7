/*
 * Declares the presenter calls and view callbacks used by the code login screen; the View is
 * parameterised with CodeLoginPresenter through PresenterView.
 */
package account.login;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.TempPwdAtom;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.util.ArrayList;

/**
 * Contract between CodeLoginPresenter and its view. Presenter methods start network requests, and
 * view methods receive their results.
 */
public interface LoginContract {
    interface Presenter {
        void sendLoginCode(String phone);
        /**
         * Sends the phone along with the ids of the users found by an earlier loginByCode.
         */
        void loginByThirdParty(String phone, String unionID, String openId, String platformId, String platform);
        void loginByCode(String tel, String code);
    }

    interface View extends PresenterView<CodeLoginPresenter> {
        /**
         * Receives codes 1001 and 1002 from CodeLoginPresenter.onLoginResult.
         */
        void onLoginResult(int code);
        /**
         * Receives code 2002, and CodeLoginPresenter calls it without hiding loading first.
         */
        void showErrorCode(int responseCode);
        void onBindRequired(UserInfo userInfo, LoginRequestParams loginParams);
        void onLoginSuccess();

        void onUserSelect(UserInfo userInfo, LoginRequestParams loginParams);
        /**
         * Called after a bind request, whether it succeeds or fails, with the presenter's stored
         * users list.
         */
        void showUserList(ArrayList<UserInfo> users);
        /**
         * Receives the live users list, which later validate replies refill in place.
         */
        void showLoginUsers(ArrayList<UserInfo> users);
        void showSmsCode(String msg);
        void showTempPassword(TempPwdAtom password);
        void onAccountFrozen();
    }
}
