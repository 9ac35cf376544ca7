/*
 * Drives a login flow in which every outcome is reported as a numeric code through onLoginResult,
 * which subclasses override. doLogin picks the login API by request.from and hands the returned
 * account list to onAccountListLoaded. That method either reports an outcome directly or, for a
 * single account, makes a second call through loginWithUserInfo. Success of that call checks the
 * account's mail number before reporting 3002 or 3003. saveUserData stores the chosen user on a
 * background task and then reports 3005.
 */
package account.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.account.api.AccountApi;
import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.data.UserStore;
import app.network.ApiCallback;
import app.request.CachePresenter;
import app.request.PresenterView;

import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.ArrayList;

public abstract class LoginPresenter<V extends PresenterView> extends CachePresenter<V> implements LoginView {

    /**
     * Initialised at the field, so both constructors, including the one without a view, have an
     * API instance.
     */
    public AccountApi loginApi = new AccountApi();

    public LoginPresenter() {
    }

    @Override
    public void start() {

    }

    public LoginPresenter(V view) {
        super(view);
    }

    //保存用户信息
    @Override
    public void saveUserData(final Context context, final UserInfo userInfo) {
        TaskExecutor.getInstance().submit(new BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                // Order matters: clearUserInfo runs first so it cannot erase what saveNewVersion
                // and saveUserInfo write next.
                UserStore.clearUserInfo(context);
                UserStore.saveNewVersion(context);
                UserStore.saveUserInfo(context, userInfo);
                return true;
            }

            @Override
            public void onPostExecute(Boolean aBoolean) {
                // The boolean result is not checked; 3005 is reported once the background work has
                // returned.
                onLoginResult(newLoginResult(3005, null, null, null));
            }
        });
    }

    @Override
    public void loginWithUserInfo(LoginRequestParams request, UserInfo userInfo) {
        // Request code 2009 makes LoginRequestCallback validate the user on success and report
        // 1002 on error.
        loginApi.loginCallBack(tag, userInfo.getUserId(), userInfo.getUserType(), userInfo.getFromBak(), new LoginRequestCallback<>(2009, request, userInfo));
    }

    /**
     * Packs the values into a new LoginResponseParams; arguments passed as null stay null, for
     * example 1001 carries no user, message or request.
     */
    public final LoginResponseParams newLoginResult(int code, UserInfo info, Object obj, LoginRequestParams request) {
        LoginResponseParams responseParams = new LoginResponseParams();
        responseParams.responseCode = code;
        responseParams.userInfo = info;
        responseParams.obj = obj;
        responseParams.loginParams = request;
        return responseParams;
    }

    /**
     * Empty by default, so every code produced in this class is dropped unless a subclass
     * overrides it.
     */
    @Override
    public void onLoginResult(LoginResponseParams responseParams) {
    }

    @Override
    public void onAccountListLoaded(LoginRequestParams request, ArrayList<UserInfo> accountList) {
        // Checked in order: no accounts gives 1001; from 3 gives 3003 with the first account and
        // no second call; exactly one account logs in with it; otherwise 3004 is reported with the
        // whole list as obj. For example, from 0 with two accounts yields 3004.
        if (accountList == null || accountList.size() == 0) {
            onLoginResult(newLoginResult(1001, null, null, null));
        } else if (request.from == 3) {
            onLoginResult(newLoginResult(3003, accountList.get(0), null, request));
        } else if (accountList.size() == 1) {
            UserInfo info = accountList.get(0);
            // Only for from 0 are the typed username and password copied onto the account before
            // the follow-up login call.
            if (request.from == 0) {
                info.setYhm(request.username);
                info.setMm(request.password);
            }
            loginWithUserInfo(request, info);
        } else {
            onLoginResult(newLoginResult(3004, null, accountList, request));
        }
    }

    public final boolean isValidPhoneNumber(String number) {
        // String.matches tests the whole string, so this accepts exactly eleven digits starting
        // with 1: 12345678901 passes, while 22345678901 and 1234567890 fail, as do null and "".
        return !TextUtils.isEmpty(number) && number.matches("[1]\\d{10}");
    }

    public final boolean isNameMissing(String name, int loginFrom) {
        // Double negation: true only when the name is empty and loginFrom is 0; any non-zero
        // loginFrom gives false even with an empty name.
        return !(!TextUtils.isEmpty(name) || loginFrom != 0);
    }

    public final void checkUserInfo(UserInfo userInfo, LoginRequestParams request) {
        validateUserInfo(userInfo, request);
    }

    /**
     * Not final, so subclasses can replace the check; a missing or malformed mail number reports
     * 3002, and any valid one reports 3003.
     */
    public void validateUserInfo(UserInfo userInfo, LoginRequestParams request) {
        if (!isValidPhoneNumber(userInfo.getMailNum())) {
            onLoginResult(newLoginResult(3002, userInfo, null, request));
        } else {
            onLoginResult(newLoginResult(3003, userInfo, null, request));
        }
    }

    @Override
    public void doLogin(LoginRequestParams request) {
        // Values 0, 2 and 3 call login with request.cmd; 1 calls sstLogin, which takes no cmd; any
        // other value sends no request and reports nothing.
        switch (request.from) {
            case 0:
            case 2:
            case 3:
                loginApi.login(tag, request.username, request.password, request.cmd, new UserListCallback(request));
                break;
            case 1:
                loginApi.sstLogin(tag, request.username, request.password, new UserListCallback(request));
            default:
                break;
        }
    }

    public class UserListCallback extends ApiCallback<ApiResponseInfo<ArrayList<UserInfo>>> {

        public LoginRequestParams requestParams;
        public int loginType;

        public UserListCallback(LoginRequestParams requestParams) {
            this.requestParams = requestParams;
            // Copied from request.from when the callback is created, and it decides which callback
            // events report results.
            this.loginType = requestParams.from;
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onStart() {
            // Only values 0 and 1 report 2002 when the request starts; 2 and 3 start silently.
            if (loginType == 0
                    || loginType == 1) {
                onLoginResult(newLoginResult(2002, null, null, null));
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // Every from value that doLogin sends a request for, 0 to 3, passes this check, so
            // each error reports 1002 with the server message as obj.
            if (loginType == 0 ||
                    loginType == 1 ||
                    loginType == 2 ||
                    loginType == 3) {
                onLoginResult(newLoginResult(1002, null, errorMsg, null));
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<ArrayList<UserInfo>> response) {
            if (loginType == 0 ||
                    loginType == 1 ||
                    loginType == 2 ||
                    loginType == 3) {
                ArrayList<UserInfo> accountList = null;
                try {
                    // If getValue throws, accountList stays null, and onAccountListLoaded reports
                    // 1001, the same as for an empty list.
                    accountList = response.getValue();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
                onAccountListLoaded(requestParams, accountList);
            }
        }
    }

    public class LoginRequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public LoginRequestParams requestParams;
        public UserInfo userInfo;
        public int requestCode;

        public LoginRequestCallback(int requestCode, LoginRequestParams request, UserInfo userInfo) {
            this.requestParams = request;
            this.userInfo = userInfo;
            this.requestCode = requestCode;
        }

        public LoginRequestCallback(int requestCode, UserInfo userInfo) {
            this.userInfo = userInfo;
            this.requestCode = requestCode;
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Only request code 2009 is handled; the response body is not read, and success leads
            // straight to the mail-number check.
            if (requestCode == 2009) {
                checkUserInfo(userInfo, requestParams);
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            if (requestCode == 2009) {
                onLoginResult(newLoginResult(1002, null, errorMsg, null));
            }
        }
    }

}
