/*
 * Sends the verification code for the reset-password verification page and maps each reply onto
 * the view. sendVerifyCode chooses the API call by params.from and attaches a VerifyCodeCallback
 * carrying 2008 or 2010. The callback shows loading text, a success toast with the secure code, or
 * an error. On the 2008 path, an error code of -100 is reported to the view as an unregistered
 * user instead of a toast.
 */
package findpwd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.account.api.AccountApi;
import app.data.ToastUtils;
import app.network.ApiCallback;
import app.request.CachePresenter;

/**
 * @描述 重置密码-验证页
 */

public class FindPwdVerifyPresenterImpl extends CachePresenter<FindPwdVerifyContract.FindPwdVerifyView> implements FindPwdVerifyContract.FindPwdVerifyPresenter {
    public Context context;
    public AccountApi api;

    public FindPwdVerifyPresenterImpl(FindPwdVerifyContract.FindPwdVerifyView view, Context mContext) {
        super(view);
        context = mContext;
        api = new AccountApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        // Adds nothing beyond the superclass behaviour.
        super.detachView();
    }

    @Override
    public void sendVerifyCode(FindPwdRequestParams params) {
        // When from is 1, the request uses code 2008; when from is 0, it uses 2010. Other values
        // send nothing.
        switch (params.from) {
            case 1:
                api.sendVerificationCode(tag, params.mobile, new VerifyCodeCallback<>(2008));
                break;
            case 0:
                api.sendForgetPassSms(tag, params.mobile, "forgetpass", new VerifyCodeCallback<>(2010));
                break;
        }

    }

    public class VerifyCodeCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;

        public VerifyCodeCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            switch (requestCode) {
                case 2010:
                case 2008:
                    try {
                        getView().showCacheData(ToastUtils.ToastType.SUCCESS2, getContext(FindPwdVerifyPresenterImpl.this).getString(R.string.account_send_sms_success));
                        // If the value is not a String, the ClassCastException is caught and
                        // logged after the success toast has already appeared.
                        getView().onVerifyCodeSent((String) response.getValue());
                    } catch (Exception e) {
                        Log.d(getLogTag(FindPwdVerifyPresenterImpl.this), Log.getStackTraceString(e));
                    }
                    break;
            }
        }

        @Override
        public void onError(int errorCode, String code, String errorMsg) {
            getView().hideLoading();
            switch (requestCode) {
                case 2010:
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(errorMsg) ? getContext(FindPwdVerifyPresenterImpl.this).getString(R.string.account_check_code_fail) : errorMsg);
                    break;
                case 2008:
                    // The -100 check applies only on the 2008 path. For example, errorCode -100
                    // there calls onUserNotRegistered and returns with no toast. The same code on
                    // 2010 falls through to the error toast.
                    if (errorCode == -100) {
                        getView().onUserNotRegistered();
                        return;
                    }
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(errorMsg) ? getContext(FindPwdVerifyPresenterImpl.this).getString(R.string.account_check_code_fail) : errorMsg);
                    break;
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            // Returns false, because onError shows its own message for each code.
            return false;
        }

        @Override
        public void onStart() {
            switch (requestCode) {
                case 2010:
                case 2008:
                    getView().showLoading(getContext(FindPwdVerifyPresenterImpl.this).getResources().getString(R.string.account_send_code_loading));
                    break;
            }
        }
    }

    /**
     * Static accessors let the inner callback reach the outer context and tag.
     */
    public static Context getContext(FindPwdVerifyPresenterImpl presenter) {
        return presenter.context;
    }

    public static String getLogTag(FindPwdVerifyPresenterImpl presenter) {
        return presenter.tag;
    }
}
