/*
 * Logs the device in as a guest whose username is the device id. loginAsGuest fills the shared
 * request params, then either calls finishLogin at once when the stored guest name already equals
 * the device id, or first registers the guest through loginApi and lets GuestRegisterCallback call
 * finishLogin. finishLogin stores the name, posts RxBus event 16 and passes params to the
 * inherited doLogin. onLoginResult turns each result code into saved user data or an RxBus event.
 * loginAsGuest must run before registerGuest or finishLogin, since only it sets params.username.
 */
package account.login;

import android.content.Context;
import android.text.TextUtils;

import app.data.AppPrefs;
import app.data.UserStore;
import com.elbevik.app.klxt.student.common.constant.enums.GradeEnum;
import app.network.ApiCallback;
import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;

public class GuestLoginPresenter extends LoginPresenter {

    public Context context;
    /**
     * One request object reused for every attempt: cmd, from and the empty password are fixed in
     * the constructor, and the username is overwritten on each loginAsGuest call.
     */
    public LoginRequestParams params;

    public GuestLoginPresenter(
            Context mContext
    ) {
        context = mContext;
        params = new LoginRequestParams();
        params.cmd = "youke";
        params.from = 3;
        params.password = "";
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.getInstance().unRegister(this);
    }

    @Override
    public void onLoginResult(LoginResponseParams params) {
        // A null result is dropped without posting any event.
        if (params == null) return;
        switch (params.responseCode) {
            case 3003: {
                // Code 3003 stores the returned username as the guest name before saving the full
                // user data, so params.userInfo must be non-null here.
                UserStore.saveYoukeUserName(context, params.userInfo.getUserName());
                saveUserData(context, params.userInfo);
            }
            break;
            case 2002: {
                RxBus.getInstance().post(25, context.getString(R.string.account_login_loading));
            }
            break;
            case 3005: {
                RxBus.getInstance().post(23, true);
            }
            break;
            case 1002: {
                RxBus.getInstance().post(23, false);
            }
            break;
            case 1001: {
                RxBus.getInstance().post(24, context.getString(R.string.account_no_find_users));
            }
            break;
            // Any code not listed posts the same event as 1002.
            default: {
                RxBus.getInstance().post(23, false);
            }
        }
    }

    /**
     * 登录游客账户
     */
    public void loginAsGuest() {
        String deviceId = AppPrefs.getDeviceId(context);
        String youkeId = UserStore.getYoukeUserName(context, deviceId);
        params.username = deviceId;
        // An empty stored name, or one that differs from the current device id, sends the device
        // through registration first.
        if (!TextUtils.isEmpty(youkeId) && youkeId.equals(deviceId)) {
            finishLogin();
        } else {
            registerGuest();
        }
    }


    public final void registerGuest() {
        // Registers with blank name, password and phone fields, a grade of GradeEnum.GRADEONE as
        // text and fixed sex and cmd values, so only the device id varies between guests.
        loginApi.registerUser(tag, params.username, "", "", "", "", "" + GradeEnum.GRADEONE.getValue(), "男", "youke",
                new GuestRegisterCallback<>(2002));
    }

    public final void finishLogin() {
        UserStore.saveYoukeUserName(context, params.username);
        RxBus.getInstance().post(16, params.username);
        doLogin(params);
    }

    public class GuestRegisterCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public GuestRegisterCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            switch (requestCode) {
                case 2002: {
                    finishLogin();
                }
                break;
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            switch (requestCode) {
                case 2002: {
                    // Error code -3 continues to login just like a successful registration; every
                    // other error posts event 23 with false.
                    if (errorCode == -3) {
                        finishLogin();
                    } else {
                        RxBus.getInstance().post(23, false);
                    }
                }
                break;
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }
    }
}
