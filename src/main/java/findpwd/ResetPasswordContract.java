/*
 * Declares the contract for the reset-password screen. The presenter takes a single resetPassword
 * call, and the view receives the reset success plus the login outcomes the presenter forwards.
 */
package findpwd;

import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.util.ArrayList;

/**
 * @描述 重置密码
 */

public interface ResetPasswordContract {
    interface ResetPasswordPresenter {
        void resetPassword(FindPwdRequestParams params);

    }

    interface ResetPasswordView extends app.request.PresenterView<ResetPasswordPresenterImpl> {

        void onResetPasswordSuccess();

        void showLoginPrompt(UserInfo userInfo, LoginRequestParams loginRequestParams);

        void showLoginConfirm(UserInfo userInfo, LoginRequestParams loginRequestParams);

        void onNeedLogin();

        /**
         * ResetPasswordPresenterImpl calls this with response codes 1001 and 1002 and their
         * message text.
         */
        @Override
        void showStatus(int status, String message);

        void onLoginErrorCode(int responseCode);

        void showMultipleAccounts(LoginRequestParams loginRequestParams, ArrayList<UserInfo> value);
    }
}
