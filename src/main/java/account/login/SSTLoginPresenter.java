/*
 * Maps the login result codes from the inherited login flow onto calls on the SSTLoginContract
 * view. Most codes hide loading before updating the view; 2002 and 3003 leave it showing.
 */
package account.login;

import android.content.Context;

import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.util.ArrayList;

public class SSTLoginPresenter extends LoginPresenter<SSTLoginContract.LoginView> implements SSTLoginContract.LoginPresenterContract {


    public Context context;

    @Override
    public void start() {
    }

    @Override
    public void detachView() {

    }


    public SSTLoginPresenter(SSTLoginContract.LoginView view, Context mContext) {
        super(view);
        context = mContext;
    }


    @Override
    public void onLoginResult(LoginResponseParams params) {
        if (params == null) return;
        switch (params.responseCode) {
            // Codes 1001 and 1002 pass params.obj to showStatus, so obj must be a String for them.
            case 1001: {
                getView().hideLoading();
                getView().showStatus(params.responseCode, (String) params.obj);
            }
            break;
            case 1002: {
                getView().hideLoading();
                getView().showStatus(params.responseCode, (String) params.obj);
            }
            break;
            case 2002: {
                // Code 2002 asks the view to retry and passes the code back.
                getView().onRetryLogin(params.responseCode);
            }
            break;
            case 3003: {
                // Uses the context given to the constructor to save the returned user.
                saveUserData(context, params.userInfo);
            }
            break;
            case 3004: {
                getView().hideLoading();
                // For 3004, params.obj must be an ArrayList of UserInfo; the request params are
                // passed along with it.
                getView().onUsersLoaded(params.loginParams, (ArrayList<UserInfo>) params.obj);
            }
            break;
            case 3005: {
                getView().hideLoading();
                getView().onNoAccount();
            }
            break;
            default: {
                getView().hideLoading();
            }
        }
    }


}
