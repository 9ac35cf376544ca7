/*
 * Defines the calls between BindPresenter and its screen, so that the view can receive the result
 * of a bind lookup and one callback for each login response code that BindPresenter handles.
 */
package account.login;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.util.ArrayList;

public interface BindContract {
    interface Presenter {
        void bindByThirdParty(String unionId, String platform);
    }

    interface View extends PresenterView<BindPresenter> {
        @Override
        void showStatus(int statusCode, String msg);

        void onBindFailed();

        void showBindMessage(String smsCode);
        void onBindConfirm(LoginRequestParams loginParams);

        /**
         * BindPresenter calls this for code 3004 and passes a list cast without checks from the
         * response's obj.
         */
        void onBindList(LoginRequestParams loginParams, ArrayList<UserInfo> users);

        void onUserSelect(UserInfo userInfo, LoginRequestParams loginParams);
        /**
         * This is filled by the reply to the lookup that bindByThirdParty starts.
         */
        void showBindUsers(ArrayList<UserInfo> users);

        void showErrorCode(int responseCode);

        void onAccountFrozen();

        void onBindDone();

        /**
         * BindPresenter calls this for code 3001 with the user and params taken from that
         * response.
         */
        void onBindRequired(UserInfo userInfo, LoginRequestParams loginParams);
    }
}
