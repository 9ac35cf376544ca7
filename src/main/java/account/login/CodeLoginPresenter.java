/*
 * Runs login by SMS code and by third-party account. sendLoginCode fetches a temporary password,
 * loginByCode validates it and fills the users list with the accounts returned, and
 * loginByThirdParty sends the ids of those accounts when binding a union id. start subscribes to
 * four RxBus events that feed into the inherited login steps and into onLoginResult, and
 * detachView removes them. The users list is the shared state: the validate reply fills it, and
 * getUserIds and both bind callbacks read it. Until a validate reply has filled it,
 * loginByThirdParty sends an empty id list.
 */
package account.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.data.ToastUtils;
import app.network.ApiCallback;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.klxt.student.account.login.model.TempPwdAtom;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录逻辑
 */
public class CodeLoginPresenter extends LoginPresenter<LoginContract.View> implements LoginContract.Presenter {
    private Context context;
    /**
     * This one list object is cleared and refilled in place, so every view callback gets the same
     * object.
     */
    private ArrayList<UserInfo> users = new ArrayList<>();

    public CodeLoginPresenter(LoginContract.View view, Context mContext) {
        super(view);
        this.context = mContext;
    }

    @Override
    public void start() {
        // Each subscription is registered under this presenter, the same object later passed to
        // unRegister in detachView. Event 9 hands the chosen user and params to the inherited
        // loginWithUserInfo.
        RxBus.getInstance().register(this, 9, ThreadMode.MAIN, LoginResponseParams.class, new SubscribeConsumer<LoginResponseParams>() {
            @Override
            public void acceptData(LoginResponseParams data) throws Exception {
                if (data.userInfo != null && data.loginParams != null) {
                    loginWithUserInfo(data.loginParams, data.userInfo);
                }
            }
        });

        // Event 17 goes back into onLoginResult, but only when both the user info and the params
        // are present.
        RxBus.getInstance().register(this, 17, ThreadMode.MAIN, LoginResponseParams.class, new SubscribeConsumer<LoginResponseParams>() {
            @Override
            public void acceptData(LoginResponseParams data) throws Exception {
                if (data != null && data.userInfo != null && data.loginParams != null) {
                    onLoginResult(data);
                }
            }
        });

        // Event 16 starts a new inherited login with the request params it carries.
        RxBus.getInstance().register(this, 16, ThreadMode.MAIN, LoginRequestParams.class, new SubscribeConsumer<LoginRequestParams>() {
            @Override
            public void acceptData(LoginRequestParams data) throws Exception {
                if (data != null) {
                    doLogin(data);
                }
            }
        });

        // Event 18 hands the user and params to the inherited validateUserInfo.
        RxBus.getInstance().register(this, 18, ThreadMode.MAIN, LoginResponseParams.class, new SubscribeConsumer<LoginResponseParams>() {
            @Override
            public void acceptData(LoginResponseParams data) throws Exception {
                if (data != null && data.userInfo != null && data.loginParams != null) {
                    validateUserInfo(data.userInfo, data.loginParams);
                }
            }
        });
    }

    @Override
    public void sendLoginCode(String phone) {
        // The reply is cast to TempPwdAtom in the callback tagged 2018 and passed to
        // showTempPassword.
        loginApi.getTempPasswordByLogin(tag, phone, "login", new LoginRequestCallback<>(2018));
    }

    @Override
    public void onLoginResult(LoginResponseParams loginData) {
        if (loginData == null) return;
        switch (loginData.responseCode) {
            // Loading is not hidden in this branch; saveUserData receives the context and the
            // user.
            case 3003:
                saveUserData(context, loginData.userInfo);
                break;
            case 1001:
            case 1002:
                getView().hideLoading();
                getView().onLoginResult(loginData.responseCode);
                break;
            case 3001:
                getView().hideLoading();
                getView().onBindRequired(loginData.userInfo, loginData.loginParams);
                break;
            case 3002:
                getView().hideLoading();
                getView().onUserSelect(loginData.userInfo, loginData.loginParams);
                break;
            // Like 3003, this branch leaves loading showing and only passes the code to the view.
            case 2002:
                getView().showErrorCode(loginData.responseCode);
                break;
            case 3005:
                getView().hideLoading();
                getView().onAccountFrozen();
                break;
            // Any other code, such as the 3004 that BindPresenter handles, only hides loading
            // here.
            default:
                getView().hideLoading();
                break;
        }
    }

    @Override
    public void detachView() {
        RxBus.getInstance().unRegister(this);
    }

    @Override
    public void loginByThirdParty(String phone, String unionID, String openId, String platformId, String platform) {
        // The ids come from the users list in list order; with no earlier validate reply this list
        // is empty.
        loginApi.bindUnionId(tag, phone, unionID, openId, platformId, platform, getUserIds(), new LoginRequestCallback<>(2014));
    }


    @Override
    public void loginByCode(String tel, String code) {
        // The reply to this request, tagged 2019, replaces the users list with the returned
        // accounts.
        loginApi.validateTempPasswordByLogin(tag, tel, code, "login", "no", new LoginRequestCallback<>(2019));
    }


    /**
     * Dispatches on the request code given at construction; a code it does not know gets only
     * hideLoading in onResponse and onError and no loading text in onStart.
     */
    private class LoginRequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestCode;

        LoginRequestCallback(int code) {
            requestCode = code;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Loading is hidden first for every reply, whatever its code.
            getView().hideLoading();
            if (requestCode == 2010) {
                try {
                    getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.account_send_sms_success));
                    String message = (String) response.getValue();
                    getView().showSmsCode(message);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            } else if (requestCode == 2018) {
                try {
                    TempPwdAtom pwd = (TempPwdAtom) response.getValue();
                    getView().showTempPassword(pwd);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            } else if (requestCode == 2014) {
                // The bind reply's own value is not read; the view gets the users list kept from
                // the earlier validate step.
                getView().showUserList(users);
            } else if (requestCode == 2006 || requestCode == 2019) {
                try {
                    ArrayList<UserInfo> userList = (ArrayList<UserInfo>) response.getValue();
                    // A null value keeps the previous users, and the view is still shown that
                    // list; a value of another type fails the cast and is only logged.
                    if (userList != null) {
                        users.clear();
                        users.addAll(userList);
                    }
                    getView().showLoginUsers(users);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public void onStart() {
            // Requests that send a code and requests that check one show different loading texts;
            // any other code shows none.
            if (requestCode == 2010 || requestCode == 2008 || requestCode == 2018) {
                getView().showLoading(context.getResources().getString(R.string.account_send_code_loading));
            } else if (requestCode == 2006 || requestCode == 2007 || requestCode == 2019) {
                getView().showLoading(context.getResources().getString(R.string.account_check_code_loading));
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onError(int errorCode, String errorNo, String errorMessage) {
            getView().hideLoading();
            // Errors on sending a code show the server message as given, while errors on checking
            // one fall back to a local string when the message is empty.
            if (requestCode == 2010 || requestCode == 2018) {
                getView().showCacheData(ToastUtils.ToastType.ERROR2, errorMessage);
            } else if (requestCode == 2006 || requestCode == 2019) {
                getView().showCacheData(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(errorMessage) ? context.getString(R.string.account_check_code_fail) : errorMessage);
            } else if (requestCode == 2014) {
                // A bind error still shows the kept users list, the same as a bind success does.
                getView().showUserList(users);
            }
        }
    }

    /**
     * Builds the ids in the same order as users and keeps duplicates; an empty users list gives an
     * empty result.
     */
    private List<String> getUserIds() {
        List<String> ids = new ArrayList<>();
        for (UserInfo user : users) {
            ids.add(user.getUserId());
        }
        return ids;
    }
}
