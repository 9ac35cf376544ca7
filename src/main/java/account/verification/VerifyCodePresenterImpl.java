/*
 * Sends or checks a registration SMS code over AccountApi, choosing the request by whether a code
 * was entered. An inner callback keyed by request code shows loading text and hides it on any
 * outcome. It then reports to the view one of three results: an error toast, a sent code with a
 * success toast, or a verified code.
 */
package account.verification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.account.api.AccountApi;
import app.data.ToastUtils;
import app.request.CachePresenter;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.network.ApiCallback;

public class VerifyCodePresenterImpl extends CachePresenter<VerifyCodeContract.VerifyCodeView> implements VerifyCodeContract.VerifyCodePresenter {

    public AccountApi accountService;
    public Context context;

    public VerifyCodePresenterImpl(VerifyCodeContract.VerifyCodeView view, Context context) {
        super(view);
        this.context = context;
        accountService = new AccountApi();
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void checkCode(String phoneNumber, String verifyCode) {
        // TextUtils.isEmpty treats null and "" alike. An empty code sends a new SMS with request
        // 2010; anything else, even spaces, is checked with request 2001.
        if (TextUtils.isEmpty(verifyCode)) {
            accountService.sendRegisterSms(tag, phoneNumber, new VerifyCodeCallback<String>(2010));
        } else {
            accountService.checkRegisterCode(tag, phoneNumber, verifyCode, new VerifyCodeCallback<String>(2001));
        }
    }

    public class VerifyCodeCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;

        public VerifyCodeCallback(int oper) {
            this.requestCode = oper;
        }

        @Override
        public void onStart() {
            switch (requestCode) {
                case 2010:
                    getView().showLoading(context.getResources().getString(R.string.account_send_code_loading));
                    break;
                case 2001:
                    getView().showLoading(context.getResources().getString(R.string.account_check_code_loading));
                    break;
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            switch (requestCode) {
                case 2010:
                    // Send failures show the server message as given, which may be empty.
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, errorMsg);
                    break;
                case 2001:
                    // Check failures always show the fixed account_check_code_fail text; errorCode
                    // and the server message are ignored here.
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.account_check_code_fail));
                    break;
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            switch (requestCode) {
                case 2010:
                    try {
                        getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.account_send_sms_success));
                        // The response value is cast to String. A failure in the toast or the cast
                        // is only logged under tag, after loading was hidden.
                        getView().onCodeSent((String) response.getValue());
                    } catch (Exception e) {
                        Log.d(tag, Log.getStackTraceString(e));
                    }
                    break;
                case 2001:
                    // Any successful check response counts as verified; its value is not read.
                    getView().onCodeVerified();
                    break;
            }
        }
    }
}
