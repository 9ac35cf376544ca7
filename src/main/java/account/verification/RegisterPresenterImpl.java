/*
 * Drives registration over AccountApi. sendCode and register each start one request tagged with
 * this presenter's tag, with an inner callback whose request code picks the loading text, the
 * error toast and the view result. Every callback hides the loading view before it reports
 * anything, so a request that fails or succeeds does not leave the spinner up.
 */
package account.verification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.account.api.AccountApi;
import app.data.ToastUtils;
import app.request.CachePresenter;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.TempPwdAtom;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.network.ApiCallback;

public class RegisterPresenterImpl extends CachePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    public AccountApi accountService;
    public Context context;

    public RegisterPresenterImpl(RegisterContract.RegisterView view, Context context) {
        super(view);
        this.context = context;
        accountService = new AccountApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void sendCode(String phoneNumber) {
        // Requests a temporary password for the phone under the "register" purpose. Code 2018
        // makes the response be read as a TempPwdAtom and passed to showTempPassword.
        accountService.getTempPasswordByLogin(tag, phoneNumber, "register", new RegisterCallback<TempPwdAtom>(2018));
    }

    @Override
    public void register(String phoneNumber, String verifyCode) {
        // The second argument is the code the user typed, sent for validation. Code 2019 turns any
        // successful response into onRegisterSuccess, whatever its value.
        accountService.validateTempPasswordByLogin(tag, phoneNumber, verifyCode, "register", "no", new RegisterCallback<>(2019));
    }


    /**
     * The request code chooses the behaviour in each hook. A code that matches no case shows no
     * loading text and reaches the view only through hideLoading.
     */
    public class RegisterCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;

        public RegisterCallback(int oper) {
            this.requestCode = oper;
        }

        @Override
        public void onStart() {
            switch (requestCode) {
                case 2018:
                case 2010:
                    getView().showLoading(context.getResources().getString(R.string.account_send_code_loading));
                    break;
                case 2019:
                case 2001:
                    getView().showLoading(context.getResources().getString(R.string.account_check_code_loading));
                    break;
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            // Returns false; the error text the user sees is produced in onError below.
            return false;
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            switch (requestCode) {
                case 2018:
                case 2010:
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, errorMsg);
                    break;
                case 2019:
                case 2001:
                    // For check requests, a null or empty server message falls back to
                    // account_check_code_fail, so the error toast is never blank.
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(errorMsg) ? context.getString(R.string.account_check_code_fail) : errorMsg);
                    break;
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            switch (requestCode) {
                case 2018:
                    try {
                        // The unchecked cast is caught along with other failures and only logged
                        // under tag. A wrong value type therefore drops the result silently after
                        // loading is hidden.
                        TempPwdAtom temp = (TempPwdAtom) response.getValue();
                        getView().showTempPassword(temp);
                    } catch (Exception e) {
                        Log.d(tag, Log.getStackTraceString(e));
                    }
                    break;
                case 2010:
                    try {
                        getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.account_send_sms_success));
                        getView().onCodeSent((String) response.getValue());
                    } catch (Exception e) {
                        Log.d(tag, Log.getStackTraceString(e));
                    }
                    break;
                case 2019:
                case 2001:
                    getView().onRegisterSuccess();
                    break;
            }
        }
    }
}
