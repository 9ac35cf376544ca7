/*
 * Submits a password change through AccountApi and reports to the view: an updating loader while
 * the request runs, then a success toast and onPasswordChanged, or a fixed error toast on failure.
 */
package app.account.presenter;

import android.content.Context;

import app.account.api.AccountApi;
import app.data.ToastUtils;
import app.network.ApiCallback;
import app.request.CachePresenter;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.network.model.ApiResponseInfo;

public class PasswordPresenter extends CachePresenter<PasswordContract.View>
        implements PasswordContract.Presenter {

    public AccountApi userApi;

    public Context context;

    public PasswordPresenter(PasswordContract.View view, Context mContext) {
        super(view);
        context = mContext;
        userApi = new AccountApi();
    }


    @Override
    public void start() {
    }

    @Override
    public void changePassword(String pass, String oldPass, String userId, int isBlack) {
        // All four arguments go to resetUserPassword unchanged; no local check of the passwords
        // happens here.
        userApi.resetUserPassword(tag, pass, oldPass, userId, isBlack,
                new PasswordCallback());
    }


    public class PasswordCallback extends ApiCallback<ApiResponseInfo<String>> {

        @Override
        public void onStart() {
            getView().showLoading(context.getResources()
                    .getString(R.string.common_updating));
        }

        @Override
        public void onResponse(ApiResponseInfo<String> response) {
            getView().hideLoading();

            getView().showCacheData(ToastUtils.ToastType.SUCCESS2,
                    context.getString(R.string.common_update_success));
            getView().onPasswordChanged();
        }

        @Override
        public void onError(int errorCode, String errorMsg, String errorData) {
            getView().hideLoading();

            // The server's errorMsg and errorData are not shown; the toast always uses the fixed
            // password-error string.
            getView().showCacheData(ToastUtils.ToastType.ERROR2,
                    context.getString(R.string.account_update_password_error));
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }
    }

}
