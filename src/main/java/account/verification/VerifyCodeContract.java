/*
 * Declares the verify-code contract: one presenter call sends or checks a code, and the view
 * learns when a code was sent or verified.
 */
package account.verification;

import app.request.PresenterView;

public interface VerifyCodeContract {


    interface VerifyCodeView extends PresenterView<VerifyCodePresenterImpl> {
        void onCodeSent(String code); //发送验证码
        void onCodeVerified();
    }

    interface VerifyCodePresenter {
        void checkCode(String phoneNumber, String verifyCode);
    }



}
