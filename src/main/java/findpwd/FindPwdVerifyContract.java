/*
 * Declares the contract for the reset-password verification page. The presenter only sends a code,
 * and the view learns either the returned secure code or that the user is not registered.
 */
package findpwd;

import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;

/**
 * @描述 重置密码-验证页
 */

public interface FindPwdVerifyContract {
    interface FindPwdVerifyView extends app.request.PresenterView<FindPwdVerifyPresenterImpl> {
        void onVerifyCodeSent(String secureCode);

        void onUserNotRegistered();
    }

    interface FindPwdVerifyPresenter {
        /**
         * 发送验证码
         */
        void sendVerifyCode(FindPwdRequestParams params);
    }
}
