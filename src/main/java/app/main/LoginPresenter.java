/*
 * Drives login from an incoming Intent and clears local caches, reporting results to LoginView.
 * handleLoginIntent reads the user and app_token extras and, when both are present, starts a
 * request. Its LoginCallback stores and shows the first returned UserInfo, reports -1 for an
 * unusable response and reports -99 for a failed request. start subscribes to RxBus event 23 to
 * relay a Boolean login result to the view, and detachView unregisters that subscription.
 * clearCache wipes basic data on the calling thread, then saves the device id and trims the media
 * cache in a BackgroundTask before notifying the view.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.data.AppPrefs;
import app.data.MediaUtils;
import app.data.ServiceLauncher;
import app.data.UserStore;
import app.network.ApiCallback;
import app.request.CachePresenter;
import app.ui.util.DensityUtils;
import app.ui.util.FileUtils;
import app.ui.util.StringUtils;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import java.util.List;

import user.api.UserApi;

public class LoginPresenter extends CachePresenter<LoginContract.LoginView>
        implements LoginContract.LoginEntry {
    private Context context;
    private UserApi repository;

    public LoginPresenter(LoginContract.LoginView view, Context context) {
        super(view);
        this.context = context;
        repository = new UserApi();
    }

    /**
     * 登录链接传值：user和app_token不能为空
     */
    @Override
    public boolean handleLoginIntent(Intent intent) {
        boolean handled = false;
        String user = intent.getStringExtra("user");
        String account = intent.getStringExtra("app_token");
        // Both extras must be non-empty; otherwise no request is made and false is returned.
        if (!StringUtils.isEmpty(user) && !StringUtils.isEmpty(account)) {
            requestLogin(user, account);
            handled = true;
        }
        return handled;
    }

    @Override
    public void start() {
        // Event 23 carries a Boolean delivered on the main thread: true maps to showLoginSuccess
        // and false to showLoginFailure.
        RxBus.getInstance().register(this,
                23, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
                    @Override
                    public void acceptData(Boolean loginSuccess) throws Exception {
                        if (loginSuccess) {
                            getView().showLoginSuccess();
                        } else {
                            getView().showLoginFailure();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Pairs with the register call in start.
        RxBus.getInstance().unRegister(this);
    }

    /**
     * 获取用户信息
     */
    private void requestLogin(String user, String account) {
        // 4015 is the only request code that onResponse acts on. user is kept so it can be written
        // back with setYhm on the returned UserInfo.
        repository.loginZjxxt(tag, user, account, new LoginCallback<>(4015, user));
    }

    /**
     * 清楚所有缓存
     */
    @Override
    public void clearCache() {
        // Runs synchronously, before the background task is queued.
        ServiceLauncher.clearAllBasicData(context);

        TaskExecutor.getInstance().execute(new BackgroundTask<Void>() {
            @Override
            public Void doInBackground() {
                try {
                    AppPrefs.saveDeviceId(context, DensityUtils.getDeviceId());
                } catch (Exception ex) {
                    Log.d(tag, Log.getStackTraceString(ex));
                }
                long freeSize = 0;
                try {
                    if (FileUtils.isExternalStorageAvailable(context.getApplicationContext())) {
                        // The cache budget is a third of the available space, e.g. 900 available
                        // gives 300. That value is passed to clearExpiredCache.
                        freeSize = DensityUtils.getExternalAvailableSize() / 3;
                    } else {
                        freeSize = DensityUtils.getInternalAvailableSize() / 3;
                    }
                } catch (Exception ex) {
                    // 获取可用空间失败时按2M处理
                    freeSize = 2097152;
                } finally {
                    // Because this is in finally, trimming and directory creation run whether the
                    // size lookup succeeded or fell back.
                    MediaUtils.clearExpiredCache(context, freeSize);
                    MediaUtils.createMediaDirs(context);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                getView().onCacheCleared();
            }
        });
    }


    //网络请求回调
    private class LoginCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        String user;
        int requestCode;

        /**
         * This constructor leaves user null, so setYhm is skipped in onResponse.
         */
        LoginCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        LoginCallback(int requestCode, String user) {
            this.requestCode = requestCode;
            this.user = user;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            if (requestCode == 4015) {
                UserInfo userInfo = null;
                try {
                    // Expects a list whose first element is a UserInfo. An empty list, a null
                    // value or a different type is logged, leaves userInfo null and leads to
                    // showLoginError(-1).
                    userInfo = (UserInfo) ((List) response.getValue()).get(0);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
                if (userInfo != null) {
                    if (!StringUtils.isEmpty(user)) {
                        userInfo.setYhm(user);
                    }
                    UserStore.saveUserInfo(context, userInfo);
                    getView().showUserInfo(userInfo);
                } else {
                    getView().showLoginError(-1);
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            // Every request failure maps to -99, whatever the errorCode.
            getView().showLoginError(-99);
        }

        @Override
        public void onStart() {
            getView().showLoading("认证登录中，请稍候");
        }
    }

}
