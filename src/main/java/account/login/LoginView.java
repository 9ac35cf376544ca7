/*
 * Declares the login presenter operations on top of MvpContract.Presenter; LoginPresenter
 * implements them, with doLogin starting a request, onAccountListLoaded and loginWithUserInfo
 * carrying it on, and onLoginResult receiving each coded outcome.
 */
package account.login;

import android.content.Context;

import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.base.mvp.MvpContract;

import java.util.ArrayList;

public interface LoginView extends MvpContract.Presenter {

    void saveUserData(Context context, UserInfo userInfo);

    void loginWithUserInfo(LoginRequestParams request, UserInfo userInfo);

    void onLoginResult(LoginResponseParams responseParams);

    void onAccountListLoaded(LoginRequestParams request, ArrayList<UserInfo> accountList);

    void doLogin(LoginRequestParams request);

}
