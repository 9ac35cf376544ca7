/*
 * Declares the view callbacks and presenter operations for an account-entry screen. The presenter
 * side covers loading saved or server accounts, registering with an access token and checking an
 * account. The view side covers showing the login form, an account list, errors, status codes or
 * progress, filling the form and reporting that there are no accounts or that login succeeded.
 */
package account.login;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.util.ArrayList;

public interface UserEntryContract {

    //interface定义中所有的字段修饰符都是public的，所以无需显示地指定public
    interface UserEntryView extends PresenterView<HjyBindPresenter> {

        public void showLoginForm();

        public void showErrorMessage(int reason, String errorMsg);

        public void showStatusCode(int statusCode);

        public void onAccountsEmpty();

        public void showAccountList(ArrayList<UserInfo> accountList);

        public void onLoginSuccess();

        public void showProgress(int countDown);

        public void fillLoginForm(UserInfo userInfo, LoginRequestParams loginInfo);

    }

    interface UserEntryPresenterContract {

        public void loadSavedAccounts();

        public void loadAccountsFromServer();

        public void registerAccount(String accessToken, String userType);

        public void checkAccount(String account);

    }

}
