package account.login;

import app.request.PresenterView;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.util.ArrayList;

/**
 * Contract for the login screen. The presenter side declares no methods, so the view talks to
 * SSTLoginPresenter directly.
 */
public interface SSTLoginContract {

    interface LoginPresenterContract {
    }

    interface LoginView extends PresenterView<SSTLoginPresenter> {

        /**
         * Passes back the request params together with the user list they produced.
         */
        void onUsersLoaded(
                LoginRequestParams params,
                ArrayList<UserInfo> users
        );

        void showMessage(String message);

        void onNoAccount();

        void onRetryLogin(int requestCode);

        @Override
        void showStatus(
                int requestCode,
                String message
        );
    }
}
