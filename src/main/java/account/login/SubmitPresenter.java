/*
 * Sends a UserInfo to the server through AccountApi.updateUserInfo and reports the outcome to a
 * SubmitView. A SubmitCallback tagged 2005 shows a loading message on start and hides it on
 * completion. It then calls onSubmitSuccess or onSubmitError. Each callback step is skipped once
 * the view reports that it is finished.
 */
package account.login;

import android.content.Context;
import android.util.Log;

import account.login.SubmitContract.SubmitPresenterContract;
import account.login.SubmitContract.SubmitView;
import app.account.api.AccountApi;
import app.network.ApiCallback;
import app.request.CachePresenter;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

public class SubmitPresenter extends CachePresenter<SubmitView> implements SubmitPresenterContract {

    public Context context;
    public AccountApi api;

    @Override
    public void detachView() {
        super.detachView();
    }

    public SubmitPresenter(SubmitView view, Context context) {
        super(view);
        this.context = context;
        api = new AccountApi();
    }

    @Override
    public void submitUserInfo(UserInfo userInfo) {
        // A null user sends no request, so the view gets no loading message and no result.
        if (userInfo == null) {
            return;
        }
        //提交资料确认
        api.updateUserInfo(tag, userInfo, new SubmitCallback<>(2005));
    }

    @Override
    public void start() {

    }

    /**
     * requestCode gates every view call except hideLoading, so a code other than 2005 would only
     * hide the loading indicator.
     */
    public class SubmitCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public SubmitCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            if (getView().isViewFinished()) {
                return;
            }
            if (requestCode == 2005) {
                getView().showLoading(context.getString(R.string.common_submit_data_start));
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            if (getView().isViewFinished()) {
                return;
            }
            getView().hideLoading();
            if (requestCode == 2005) {
                getView().onSubmitError(errorMsg);
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            if (getView().isViewFinished()) {
                return;
            }
            getView().hideLoading();
            // An exception from onSubmitSuccess is logged and not passed on; the loading indicator
            // is already hidden by then.
            try {
                if (requestCode == 2005) {
                    getView().onSubmitSuccess();
                }
            } catch (Exception e) {
                Log.d(tag, Log.getStackTraceString(e));
            }
        }
    }

}
