/*
 * Declares the view and presenter contracts for password recovery. The presenter sends a
 * verification code and then checks it. The view receives the returned secure code and either a
 * list of user accounts or a list of SST user accounts.
 */
package findpwd;

import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;
import com.elbevik.app.klxt.student.account.login.model.SSTUserInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.util.ArrayList;

/**
 * @描述 找回密码
 */

public interface FindPwdContract {

    interface FindPwdView extends app.request.PresenterView<FindPwdPresenterImpl> {
        void onVerifyCodeSent(String secureCode);

        void showUsers(ArrayList<UserInfo> userList);

        void showSstUsers(ArrayList<SSTUserInfo> sstUserList);
    }

    interface FindPwdPresenter {

        /**
         * 发送验证码
         */
        void sendVerifyCode(FindPwdRequestParams params);

        /**
         * 校验验证码
         */
        void checkVerifyCode(FindPwdRequestParams params);
    }
}
