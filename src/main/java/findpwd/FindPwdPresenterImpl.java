/*
 * Drives password recovery by calling AccountApi and turning each reply into view calls. Both
 * request methods choose an API call by params.from and attach a FindPwdRequestCallback carrying a
 * request code. That single callback class branches on the code to show loading text, a success or
 * error toast, or a found user list. It reads the Context and log tag through the static accessors
 * at the end.
 */
package findpwd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;
import com.elbevik.app.klxt.student.account.login.model.SSTUserInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.account.api.AccountApi;
import app.data.ToastUtils;
import app.network.ApiCallback;
import app.request.CachePresenter;

import java.util.ArrayList;

/**
 * @描述 找回密码
 */

public class FindPwdPresenterImpl extends CachePresenter<FindPwdContract.FindPwdView> implements FindPwdContract.FindPwdPresenter {
    /**
     * Used only to load the toast and loading strings from resources.
     */
    public Context context;
    public AccountApi api;

    public FindPwdPresenterImpl(FindPwdContract.FindPwdView view, Context context) {
        super(view);
        this.context = context;
        api = new AccountApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void sendVerifyCode(FindPwdRequestParams params) {
        // When from is 1, the code goes through sendVerificationCode with request code 2008. When
        // from is 0, it goes through sendForgetPassSms with 2010. Any other value sends nothing,
        // so no loading or toast appears.
        switch (params.from) {
            case 1:
                api.sendVerificationCode(tag, params.mobile, new FindPwdRequestCallback<>(2008));
                break;
            case 0:
                api.sendForgetPassSms(tag, params.mobile, "forgetpass", new FindPwdRequestCallback<>(2010));
                break;
        }

    }

    @Override
    public void checkVerifyCode(FindPwdRequestParams params) {
        // When from is 1, getVerificationUserList answers under 2007 with SST users. When from is
        // 0, checkForgetPassCode answers under 2006 with ordinary users. Any other value makes no
        // request.
        switch (params.from) {
            case 1:
                api.getVerificationUserList(tag, params.mobile, params.verfyCode, new FindPwdRequestCallback<>(2007));
                break;
            case 0:
                api.checkForgetPassCode(tag, params.mobile, params.verfyCode, "yes", new FindPwdRequestCallback<>(2006));
                break;
        }
    }

    /**
     * 请求码：2010/2008 发送验证码，2006/2007 校验验证码
     */
    public class FindPwdRequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        /**
         * Chooses the branch in onStart, onResponse and onError. A code outside 2006, 2007, 2008
         * and 2010 only hides the loader.
         */
        public int requestCode;

        public FindPwdRequestCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Hidden before the switch, so the loader closes for every request code, including one
            // with no branch.
            getView().hideLoading();
            switch (requestCode) {
                case 2006:
                    try {
                        // The cast is unchecked. A value that is not an ArrayList throws
                        // ClassCastException, which the catch only logs, so the user sees no
                        // message.
                        ArrayList<T> list = (ArrayList<T>) response.getValue();
                        // A null or empty list shows the "no users found" error toast instead of
                        // an empty list.
                        if (list != null && list.size() > 0) {
                            getView().showUsers((ArrayList<UserInfo>) list);
                        } else {
                            getView().showCacheData(ToastUtils.ToastType.ERROR2, getContext(FindPwdPresenterImpl.this).getString(R.string.account_no_find_users));
                        }
                    } catch (Exception e) {
                        Log.d(getFindUsersLogTag(FindPwdPresenterImpl.this), Log.getStackTraceString(e));
                    }
                    break;
                case 2007:
                    try {
                        ArrayList<T> list = (ArrayList<T>) response.getValue();
                        if (list != null && list.size() > 0) {
                            getView().showSstUsers((ArrayList<SSTUserInfo>) list);
                        } else {
                            getView().showCacheData(ToastUtils.ToastType.ERROR2, getContext(FindPwdPresenterImpl.this).getString(R.string.account_no_find_users));
                        }
                    } catch (Exception e) {
                        Log.d(getVerifyUsersLogTag(FindPwdPresenterImpl.this), Log.getStackTraceString(e));
                    }
                    break;
                case 2010:
                case 2008:
                    try {
                        // The success toast is shown first. If the value is not a String, the cast
                        // then fails after the toast, and the exception is only logged.
                        getView().showCacheData(ToastUtils.ToastType.SUCCESS2, getContext(FindPwdPresenterImpl.this).getString(R.string.account_send_sms_success));
                        getView().onVerifyCodeSent((String) response.getValue());
                    } catch (Exception e) {
                        Log.d(getSendCodeLogTag(FindPwdPresenterImpl.this), Log.getStackTraceString(e));
                    }
                    break;
            }
        }

        @Override
        public void onError(int errorCode, String code, String errorMsg) {
            getView().hideLoading();
            switch (requestCode) {
                case 2006:
                case 2007:
                    // A null or empty errorMsg falls back to the resource text. For example,
                    // errorMsg "" on 2006 shows account_no_find_users, while "expired" is shown as
                    // is.
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(errorMsg) ? getContext(FindPwdPresenterImpl.this).getString(R.string.account_no_find_users) : errorMsg);
                    break;
                case 2010:
                case 2008:
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(errorMsg) ? getContext(FindPwdPresenterImpl.this).getString(R.string.account_check_code_fail) : errorMsg);
                    break;
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            // Returns false, because onError already builds its own toast for each request code.
            return false;
        }

        @Override
        public void onStart() {
            // The verify codes 2006 and 2007 show the checking text. The send codes 2008 and 2010
            // show the sending text.
            switch (requestCode) {
                case 2006:
                case 2007:
                    getView().showLoading(getContext(FindPwdPresenterImpl.this).getResources().getString(R.string.account_check_code_loading));
                    break;
                case 2010:
                case 2008:
                    getView().showLoading(getContext(FindPwdPresenterImpl.this).getResources().getString(R.string.account_send_code_loading));
                    break;
            }
        }
    }

    /**
     * These static accessors let the inner callback read the outer fields. All three log-tag
     * getters return the same tag.
     */
    public static Context getContext(FindPwdPresenterImpl presenter) {
        return presenter.context;
    }

    public static String getSendCodeLogTag(FindPwdPresenterImpl presenter) {
        return presenter.tag;
    }

    public static String getFindUsersLogTag(FindPwdPresenterImpl presenter) {
        return presenter.tag;
    }

    public static String getVerifyUsersLogTag(FindPwdPresenterImpl presenter) {
        return presenter.tag;
    }
}
