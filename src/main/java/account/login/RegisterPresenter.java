/*
 * Registers an account and binds a third-party identity through AccountApi, reporting the outcome
 * to a RegisterView. Each request carries a RegisterCallback whose request code, 2002 for
 * registration and 2014 for binding, picks the branch in onStart, onResponse and onError. A
 * successful registration stores the returned users, and bindThirdParty later sends their ids, so
 * binding normally follows registration.
 */
package account.login;

import android.content.Context;
import android.util.Log;

import app.account.api.AccountApi;
import app.data.ToastUtils;
import app.request.CachePresenter;
import app.network.ApiCallback;
import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class RegisterPresenter extends CachePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenterContract {

    public Context context;
    /**
     * Holds the users returned by the last registration that carried a non-null list; it starts
     * empty, so a bind made before that sends an empty id list.
     */
    public List<UserInfo> users = new ArrayList<>();
    public AccountApi api;

    public RegisterPresenter(
            RegisterContract.RegisterView view,
            Context mContext
    ) {
        super(view);
        this.context = mContext;
        this.api = new AccountApi();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void start() {
    }

    @Override
    public void register(
            String username,
            String truename,
            String pass,
            String pass2,
            String phone,
            String grade,
            String sex,
            String cmd) {
        api.registerUser(
                tag,
                username,
                truename,
                pass,
                pass2,
                phone,
                grade,
                sex,
                cmd,
                new RegisterCallback<>(2002)
        );
    }

    /**
     * Builds one id per stored user, in list order; an empty users list gives an empty result.
     */
    public final List<String> collectUserIds() {
        List<String> userIds = new ArrayList<>();
        for (UserInfo user : users) {
            userIds.add(user.getUserId());
        }
        return userIds;
    }

    @Override
    public void bindThirdParty(
            String phone,
            String unionID,
            String openId,
            String platformId,
            String platform) {
        api.bindUnionId(
                tag,
                phone,
                unionID,
                openId,
                platformId,
                platform,
                collectUserIds(),
                new RegisterCallback<>(2014)
        );
    }

    public class RegisterCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public RegisterCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Loading is hidden for both request codes, although onStart shows it only for
            // registration.
            getView().hideLoading();
            switch (requestCode) {
                case 2002: {
                    try {
                        // Unchecked cast: a value that is not a list throws, the catch below only
                        // logs it, and onRegisterSuccess is then not called.
                        List<UserInfo> users = (List<UserInfo>) response.getValue();
                        // A null value keeps the previous users but still reports success.
                        if (users != null) {
                            RegisterPresenter.this.users.clear();
                            RegisterPresenter.this.users.addAll(users);
                        }
                        getView().onRegisterSuccess();
                    } catch (Exception e) {
                        Log.d(RegisterPresenter.this.tag, Log.getStackTraceString(e));
                    }
                }
                break;
                case 2014: {
                    getView().onBindFinished();
                }
                break;
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            switch (requestCode) {
                case 2002: {
                    // Error code -3 is reported as a successful registration; any other error
                    // shows errorMsg through showCacheData.
                    if (errorCode == -3) {
                        getView().onRegisterSuccess();
                    } else {
                        getView().showCacheData(ToastUtils.ToastType.ERROR2, errorMsg);
                    }
                }
                break;
                case 2014: {
                    // A failed bind still ends in onBindFinished, so the view moves on after
                    // either outcome.
                    getView().onBindFinished();
                }
                break;
            }
        }

        @Override
        public void onStart() {
            // Only registration shows a loading message; binding starts with no indicator.
            switch (requestCode) {
                case 2002: {
                    getView().showLoading(context.getString(R.string.account_get_youke_info));
                }
                break;
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }
    }
}
