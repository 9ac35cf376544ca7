/*
 * sendVerifyCode and verifyCode each start one AccountApi request, and VerifyRequestCallback,
 * tagged 2010 or 2001, turns the reply into loading, toast and view calls. A successful check
 * calls onVerifySuccess. A sent code shows a toast and, when the reply carries a non-empty string,
 * also calls showVerifyMessage. Errors show the server message, with a local fallback text only
 * for a failed check.
 */
package account.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.account.api.AccountApi;
import app.data.ToastUtils;
import app.network.ApiCallback;
import app.request.CachePresenter;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.network.model.ApiResponseInfo;

/**
 * 校验验证码逻辑
 */
public class VerifyCodePresenter extends CachePresenter<VerifyCodeContract.View> implements VerifyCodeContract.Presenter {
    private Context context;
    private AccountApi api;

    public VerifyCodePresenter(VerifyCodeContract.View view, Context mContext) {
        super(view);
        this.context = mContext;
        api = new AccountApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void verifyCode(String userId, String phone, String code) {
        // The result arrives in the callback tagged 2001, which only calls onVerifySuccess and
        // reads no value.
        api.checkAuthenCodeAndUpdatePhone(tag, userId, phone, code, new VerifyRequestCallback<>(2001));
    }

    @Override
    public void sendVerifyCode(String userId, String phone) {
        api.sendAuthenRandCode(tag, userId, phone, new VerifyRequestCallback<>(2010));
    }

    private class VerifyRequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestCode;

        VerifyRequestCallback(int code) {
            requestCode = code;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            if (requestCode == 2010) {
                getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.account_send_sms_success));
                // The message starts empty, so a failed cast or a null value leaves nothing to
                // show; the toast above is shown either way.
                String message = "";
                try {
                    message = (String) response.getValue();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
                if (!TextUtils.isEmpty(message)) {
                    getView().showVerifyMessage(message);
                }
            } else if (requestCode == 2001) {
                getView().onVerifySuccess();
            }
        }

        @Override
        public void onStart() {
            // Each of the two requests shows its own loading text; any other code shows none.
            if (requestCode == 2010) {
                getView().showLoading(context.getString(R.string.account_send_verify_code));
            } else if (requestCode == 2001) {
                getView().showLoading(context.getString(R.string.account_check_code_loading));
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onError(int errorCode, String errorNo, String errorMessage) {
            getView().hideLoading();
            // The send path shows the server message as given, even when it is empty, while the
            // check path below replaces an empty message with the local check-failed string.
            if (requestCode == 2010) {
                getView().showCacheData(ToastUtils.ToastType.ERROR2, errorMessage);
            } else if (requestCode == 2001) {
                getView().showCacheData(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(errorMessage)?context.getString(R.string.account_check_code_fail):errorMessage);
            }
        }
    }
}
