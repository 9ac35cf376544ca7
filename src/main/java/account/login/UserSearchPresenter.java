/*
 * Looks up users from a scanned QR code string through AccountApi.checkScanQRCode and shows them
 * on a UserSearchView. The callback shows a loading message on start and hides it on completion.
 * It then either passes a non-empty user list to showSearchedUsers or shows a failure or no-users
 * message.
 */
package account.login;

import android.content.Context;
import android.util.Log;

import account.login.UserSearchContract.UserSearchPresenterContract;
import account.login.UserSearchContract.UserSearchView;
import app.account.api.AccountApi;
import app.data.ToastUtils;
import app.network.ApiCallback;
import app.request.CachePresenter;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.ArrayList;

public class UserSearchPresenter extends CachePresenter<UserSearchView> implements UserSearchPresenterContract {

    public Context context;
    public AccountApi api;

    /**
     * The body is empty, so CachePresenter's detachView is not called from here.
     */
    @Override
    public void detachView() {
    }

    public UserSearchPresenter(UserSearchView view, Context context) {
        super(view);
        this.context = context;
        api = new AccountApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void searchUsers(String qrCode) {
        api.checkScanQRCode(tag, qrCode, new SearchUsersCallback());
    }

    public class SearchUsersCallback extends ApiCallback<ApiResponseInfo<ArrayList<UserInfo>>> {

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        /**
         * Unlike the other presenters in this package, these callbacks do not check whether the
         * view has finished before calling it.
         */
        @Override
        public void onStart() {
            getView().showLoading(context.getString(R.string.account_scan_login_loading));
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.account_scan_login_load_fail));
        }

        @Override
        public void onResponse(ApiResponseInfo<ArrayList<UserInfo>> response) {
            getView().hideLoading();
            try {
                ArrayList<UserInfo> users = response.getValue();
                // A null list and an empty list are treated the same way: the no-users message is
                // shown instead of an empty result.
                if (users != null && users.size() > 0) {
                    getView().showSearchedUsers(users);
                } else {
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.account_no_find_users));
                }
            } catch (Exception e) {
                // An exception from getValue or from the view is only logged; the loading
                // indicator is already hidden, and no message is shown.
                Log.d(tag, Log.getStackTraceString(e));
            }
        }
    }

}
