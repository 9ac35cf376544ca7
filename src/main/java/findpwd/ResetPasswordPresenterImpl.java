/*
 * Sends the new password for the reset-password screen and, as a LoginPresenter, turns login
 * results into view calls. resetPassword chooses updateUserPassword or resetUserPassword by
 * params.from. Each call uses a ResetPasswordCallback that keeps the request params and branches
 * on the same from value. onLoginResult dispatches on the login response code, and most branches
 * hide the loader first.
 */
package findpwd;

import android.content.Context;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import account.login.LoginPresenter;
import app.account.api.AccountApi;
import app.data.ToastUtils;
import app.network.ApiCallback;

import java.util.ArrayList;

/**
 * @描述 重置密码
 */

public class ResetPasswordPresenterImpl extends LoginPresenter<ResetPasswordContract.ResetPasswordView> implements ResetPasswordContract.ResetPasswordPresenter {
    public Context context;
    public AccountApi api;

    public ResetPasswordPresenterImpl(ResetPasswordContract.ResetPasswordView view, Context context) {
        super(view);
        this.context = context;
        this.api = new AccountApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void resetPassword(FindPwdRequestParams params) {
        // When from is 1, the request sends account type, mobile and verification code. When from
        // is 0, it sends user id and isbak. Any other value makes no request.
        switch (params.from) {
            case 1:
                api.updateUserPassword(tag, params.pass, params.userId, params.userAccountType, params.mobile, params.verfyCode, new ResetPasswordCallback(params));
                break;
            case 0:
                api.resetUserPassword(tag, params.pass, "", params.userId, params.isbak, new ResetPasswordCallback(params));
                break;
        }
    }

    @Override
    public void onLoginResult(LoginResponseParams params) {
        // A null result returns at once and leaves any loader showing.
        if (params == null) {
            return;
        }
        // Codes 1001 and 1002 expect obj to be a String, and 3004 expects an ArrayList of
        // UserInfo. These casts are unchecked here, so a mismatch throws out of this method. Codes
        // 2002 and 3003 do not hide the loader, and unlisted codes only hide it.
        switch (params.responseCode) {
            case 1001:
                getView().hideLoading();
                getView().showStatus(params.responseCode, (String) params.obj);
                break;
            case 1002:
                getView().hideLoading();
                getView().showStatus(params.responseCode, (String) params.obj);
                break;
            case 3001:
                getView().hideLoading();
                getView().showLoginPrompt(params.userInfo, params.loginParams);
                break;
            case 3002:
                getView().hideLoading();
                getView().showLoginConfirm(params.userInfo, params.loginParams);
                break;
            case 3005:
                getView().hideLoading();
                getView().onNeedLogin();
                break;
            case 3004:
                getView().hideLoading();
                getView().showMultipleAccounts(params.loginParams, ((ArrayList<UserInfo>) params.obj));
                break;
            case 2002:
                // The loader stays visible here; only the code is passed on to the view.
                getView().onLoginErrorCode(params.responseCode);
                break;
            case 3003:
                // Saves the user data with the stored context and makes no view call.
                saveUserData(context, params.userInfo);
                break;
            default:
                getView().hideLoading();
                break;

        }

    }

    /**
     * Keeps the request params so that every hook can branch on from.
     */
    public class ResetPasswordCallback extends ApiCallback<ApiResponseInfo<String>> {
        public FindPwdRequestParams requestParams;

        public ResetPasswordCallback(FindPwdRequestParams requestParams) {
            this.requestParams = requestParams;
        }

        @Override
        public void onResponse(ApiResponseInfo<String> response) {
            getView().hideLoading();
            // Both branches are identical. Any other from value just hides the loader without a
            // toast.
            switch (requestParams.from) {
                case 1:
                    getView().showCacheData(ToastUtils.ToastType.SUCCESS2, getContext(ResetPasswordPresenterImpl.this).getString(R.string.common_update_success));
                    getView().onResetPasswordSuccess();
                    break;
                case 0:
                    getView().showCacheData(ToastUtils.ToastType.SUCCESS2, getContext(ResetPasswordPresenterImpl.this).getString(R.string.common_update_success));
                    getView().onResetPasswordSuccess();
                    break;
            }
        }

        @Override
        public void onError(int errorCode, String code, String errorMsg) {
            getView().hideLoading();
            switch (requestParams.from) {
                case 1:
                case 0:
                    // errorMsg is appended after a newline without an empty check. For example,
                    // "timeout" yields the update-error text, a newline, then "timeout", and a
                    // null message appends the text "null".
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, getContext(ResetPasswordPresenterImpl.this).getString(R.string.common_update_error) + "\n" + errorMsg);
                    break;
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            // Returns false, because onError shows its own combined message.
            return false;
        }

        @Override
        public void onStart() {
            // Only from values 0 and 1 show the updating text.
            switch (requestParams.from) {
                case 1:
                case 0:
                    getView().showLoading(getContext(ResetPasswordPresenterImpl.this).getResources().getString(R.string.common_updating));
                    break;
            }
        }
    }

    /**
     * Static accessor that lets the inner callback reach the outer context.
     */
    public static Context getContext(ResetPasswordPresenterImpl presenter) {
        return presenter.context;
    }
}
