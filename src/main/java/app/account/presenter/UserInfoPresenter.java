/*
 * Loads the current user's profile through AccountApi and their SNS profile through the shared
 * ApiClient, both keyed by the user id held in UserStore. After start, RxBus events trigger
 * reloads on the main thread until detachView unregisters them: event 36 with an Integer payload
 * reloads the SNS profile, and event 3 with a Boolean payload reloads the profile. Replies go
 * through one UserInfoCallback whose request code, 2017 or 1028, picks the view method.
 */
package app.account.presenter;

import android.content.Context;
import android.util.Log;

import app.account.api.AccountApi;
import app.data.UserStore;
import app.network.ApiCallback;
import app.request.CachePresenter;
import app.api.ApiClient;

import com.elbevik.app.klxt.student.common.model.SnsUserInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

public class UserInfoPresenter extends CachePresenter<UserInfoContract.View>
        implements UserInfoContract.Presenter {

    public ApiClient dataManager;

    public Context context;

    public AccountApi userApi;

    public UserInfoPresenter(UserInfoContract.View view, Context mContext) {
        super(view);
        context = mContext;
        dataManager = ApiClient.getInstance();
        userApi = new AccountApi();
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.getInstance().unRegister(this);
    }


    @Override
    public void start() {
        // Payload values are ignored; receiving the event is itself the signal to reload.
        RxBus.getInstance().register(this, 36,
                ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
                    @Override
                    public void acceptData(Integer value) throws Exception {
                        loadSnsUserInfo();
                    }
                });
        RxBus.getInstance().register(this, 3,
                ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
                    @Override
                    public void acceptData(Boolean aBoolean) throws Exception {
                        loadUserInfo();
                    }
                });
    }

    @Override
    public void loadUserInfo() {
        // The user id is read from UserStore on each call, so a reload after the stored user
        // changes fetches the new user.
        userApi.getUserInfo(tag, UserStore.getUserId(context), new UserInfoCallback<UserInfo>(
                2017));
    }

    @Override
    public void loadSnsUserInfo() {
        dataManager.getSnsUserInfo(tag, UserStore.getUserId(context), new UserInfoCallback<SnsUserInfo>(
                1028));
    }


    public class UserInfoCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;

        public UserInfoCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();

            if (requestCode == 2017) {
                // A failed cast is logged and leaves userInfo null, in which case the view gets
                // neither call.
                UserInfo userInfo = null;
                try {
                    userInfo = (UserInfo) response.getValue();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }

                if (userInfo != null) {
                    //更新用户信息
                    getView().showLocalUserInfo(userInfo);

                    // Both view methods receive the same object, the local one first.
                    getView().showUserInfo(userInfo);
                }
            } else if (requestCode == 1028) {
                SnsUserInfo userInfo = null;
                try {
                    userInfo = (SnsUserInfo) response.getValue();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
                // A null SNS profile, from an empty value or a failed cast, is still passed to the
                // view.
                getView().showSnsUserInfo(userInfo);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, String errorData) {
            // Errors only hide the loader; the view is not told the load failed.
            getView().hideLoading();
        }
    }
}
