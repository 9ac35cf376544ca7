/*
 * Declares the registration screen's contract: the presenter asks for a code or registers a phone,
 * and the view receives a temporary password, a sent code or success.
 */
package account.verification;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.account.login.model.TempPwdAtom;

public interface RegisterContract {

    interface RegisterView extends PresenterView<RegisterPresenterImpl> {
        void showTempPassword(TempPwdAtom tempPwdAtom); //获取临时密码
        void onCodeSent(String code); //发送验证码
        void onRegisterSuccess();
    }

    interface RegisterPresenter {
        void sendCode(String phone);
        void register(String phone, String password);
    }
}
