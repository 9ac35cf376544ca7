/*
 * Drives the third-party bind screen. bindByThirdParty asks the login API for the users tied to a
 * union id, and BindRequestCallback turns the reply into loading, list or failure calls on the
 * view. Login outcomes arrive through onLoginResult, which maps each response code to one view
 * callback, while code 3003 goes to the inherited saveUserData instead. Every request tags its
 * callback with a request code, so one callback class can serve each call.
 */
package account.login;

import android.content.Context;
import android.util.Log;

import app.network.ApiCallback;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;

import java.util.ArrayList;

/**
 * 绑定逻辑
 */
public class BindPresenter extends LoginPresenter<BindContract.View>  implements BindContract.Presenter {
    /**
     * The context is used by saveUserData and to load the loading text shown by the callback.
     */
    private Context context;

    public BindPresenter(BindContract.View view, Context mContext) {
        super(view);
        this.context = mContext;
    }

    @Override
    public void start() {

    }

    @Override
    public void onLoginResult(LoginResponseParams loginResponse) {
        // A null response is ignored, so any loading indicator stays as it was.
        if (loginResponse == null) return;
        switch (loginResponse.responseCode) {
            // This branch does not hide loading; saving the user is left to saveUserData.
            case 3003:
                saveUserData(context, loginResponse.userInfo);
                break;

            case 1001:
            case 1002:
                getView().hideLoading();
                // The message is read from obj as a String, so an obj of another type throws
                // ClassCastException here.
                getView().showStatus(loginResponse.responseCode, (String) loginResponse.obj);
                break;

            case 3001:
                getView().hideLoading();
                getView().onBindRequired(loginResponse.userInfo, loginResponse.loginParams);
                break;

            case 3002:
                getView().hideLoading();
                getView().onUserSelect(loginResponse.userInfo, loginResponse.loginParams);
                break;

            case 3005:
                getView().hideLoading();
                getView().onAccountFrozen();
                break;

            case 3004:
                getView().hideLoading();
                // The cast is unchecked, so a list with the wrong element type only fails later,
                // where the view reads it.
                getView().onBindList(loginResponse.loginParams, (ArrayList<UserInfo>) loginResponse.obj);
                break;

            // Like 3003, this branch leaves loading showing and only passes the code on.
            case 2002:
                getView().showErrorCode(loginResponse.responseCode);
                break;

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
    public void bindByThirdParty(String unionId, String platform) {
        // The fourth argument is always "no", and the reply is handled by a callback tagged 2013.
        loginApi.getUserInfoByUnionId(tag, unionId, platform, "no", new BindRequestCallback<>(2013));
    }


    /**
     * Each instance keeps the request code it was made for, and every hook checks that code, so a
     * code other than 2013 only gets hideLoading.
     */
    private class BindRequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestCode;

        BindRequestCallback(int code) {
            requestCode = code;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            if (requestCode == 2013) {
                try {
                    // A value that is not an ArrayList fails the cast and is only logged, so the
                    // view gets neither a list nor a failure call.
                    getView().showBindUsers((ArrayList<UserInfo>) response.getValue());
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public void onStart() {
            if (requestCode == 2013) {
                getView().showLoading(context.getString(R.string.account_get_bind_data), false);
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onError(int errorCode, String errorNo, String errorMessage) {
            getView().hideLoading();
            // Only errorCode -2 on the lookup calls onBindFailed; any other error just hides
            // loading.
            if (requestCode == 2013 && errorCode == -2) {
                getView().onBindFailed();
            }
        }
    }
}
