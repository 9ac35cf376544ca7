/*
 * Pairs VerifyCodePresenter with its view: one call sends a verification code, the other checks
 * it, and the view learns of success or gets a message.
 */
package account.login;

import app.request.PresenterView;

public interface VerifyCodeContract {
    interface Presenter {
        //校验验证码
        void verifyCode(String userId, String phone, String code);

        //发送验证码
        void sendVerifyCode(String userId, String phone);
    }

    interface View extends PresenterView<VerifyCodePresenter> {
        void onVerifySuccess();
        void showVerifyMessage(String message);
    }
}
