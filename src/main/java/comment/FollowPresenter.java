/*
 * Backs a user's profile screen. It loads the viewed user's profile into followedUser, tracks the
 * login user's follow state toward that user in followState, and updates the follow status, the
 * theme sign and a cleared follow flag. Follow and unfollow run as FollowRepository Observables.
 * The other requests go through DrameTorApi or ApiClient with a RequestCallback whose request code
 * picks the branch in onStart, onResponse and onError. It also listens on RxBus code 73, fed by
 * CommentListPresenter, so the message count follows the comment list; both state fields stay null
 * until their requests answer and are cleared again in detachView.
 */
package comment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elbevik.app.klxt.student.common.model.SnsUserInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import app.drametor.api.DrameTorApi;
import app.api.ApiClient;
import app.data.ToastUtils;
import follow.FollowStateText;
import app.network.ApiCallback;
import io.reactivex.Observable;
import app.request.CachePresenter;
import io.reactivex.functions.Consumer;

public class FollowPresenter extends CachePresenter<MessageDetailContract.MessageDetailView> implements
        MessageDetailContract.MessageDetailPresenter {

    /**
     * Owner of the profile; loadUserInfo is re-run for this id when a zero count arrives on the
     * bus, and clearFollowState targets it.
     */
    public String userId;
    public Context context;
    public FollowRepository followApi;
    public UserInfo loginUser;
    public ApiClient dataManager;
    public DrameTorApi api;
    /**
     * Set by a 1028 response and null until then; the bus count handler, the 10005 branch and
     * onStart for 1028 all read it.
     */
    public SnsUserInfo followedUser;
    /**
     * Boxed so that null can mean not yet known; it is set by a 10004 response or by a successful
     * toggleFollow.
     */
    public Integer followState;

    public FollowPresenter(MessageDetailContract.MessageDetailView presentView, Context context, UserInfo loginUser, String userId) {
        super(presentView);

        this.context = context;
        this.loginUser = loginUser;
        this.userId = userId;

        this.api = new DrameTorApi();
        this.dataManager = ApiClient.getInstance();
        this.followApi = new FollowRepository();
    }

    @Override
    public void start() {
        // Listens for Integer events on code 73; events are ignored once the view is finishing.
        RxBus.getInstance().register(this, 73, ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
            @Override
            public void acceptData(Integer count) {

                if (getView().isViewFinishing()) {
                    return;
                }

                // A non-zero count is stored on followedUser, so followedUser must already be
                // loaded by then. A zero count reloads the user through loadUserInfo instead.
                // CommentListPresenter posts 0 after a delete, and its page total otherwise.
                if (count != 0) {
                    followedUser.setMessageCount(count);
                    getView().updateTabCounts();
                } else {
                    loadUserInfo(userId);
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Removes the bus listener registered in start() and drops both state fields before the
        // base class detaches.
        RxBus.getInstance().unRegister(this);

        followState = null;
        followedUser = null;

        super.detachView();
    }

    @Override
    public void checkFollowed(String userid, String toUserId) {
        // The result is handled as request 10004, which stores followState and calls onFollowStateChanged.
        api.checkFollowed(tag, userid, toUserId, new RequestCallback<>(10004));
    }

    /**
     * Uses the same rule as CommentListPresenter.changeFollowState: a current state of NOFOLLOW
     * follows, and anything else unfollows. The returned state is stored in followState instead of
     * being passed to the view.
     */
    @Override
    public void toggleFollow(final int followState, String followedUserId) {

        final boolean isCancel = followState != FollowStateText.NOFOLLOW.getValue();

        getView().showLoading(context.getString(isCancel ? R.string.happyhouses_cancel_follow : R.string.happyhouses_following));

        Observable<String> observable;

        if (isCancel) {
            observable = followApi.unfollowUser(loginUser.getUserId(), followedUserId).subscribeOn(Schedulers.io());
        } else {
            observable = followApi.followUser(loginUser.getUserId(), followedUserId).subscribeOn(Schedulers.io());
        }

        Consumer<String> onSuccess = new Consumer<String>() {
            @Override
            public void accept(String followState) {

                if (getView().isViewFinishing()) {
                    return;
                }

                getView().hideLoading();
                getView().showCacheData(ToastUtils.ToastType.SUCCESS2, (isCancel ? context.getString(R.string.happyhouses_cancel_follow_success) : context.getString(R.string.happyhouses_follow_success)));
                // The lambda parameter shadows the field, hence FollowPresenter.this. An empty
                // reply counts as NOFOLLOW: "" gives NOFOLLOW's value and "1" gives 1.
                FollowPresenter.this.followState = TextUtils.isEmpty(followState) ? FollowStateText.NOFOLLOW.getValue() : Integer.valueOf(followState);
                getView().onFollowStateChanged();
            }
        };

        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

                if (getView().isViewFinishing()) {
                    return;
                }

                getView().hideLoading();
                getView().showCacheData(ToastUtils.ToastType.ERROR2, (isCancel ? context.getString(R.string.happyhouses_cancel_follow_failed) : context.getString(R.string.happyhouses_follow_failed)));
            }
        };

        addDisposable(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError));
    }

    @Override
    public void clearFollowState() {
        // Request 10005. On a "true" reply the stored user's follow state is set to 0, otherwise
        // it is kept, and the tab counts are redrawn.
        api.clearUserFollowState(tag, userId, new RequestCallback<>(10005));
    }

    @Override
    public void loadUserInfo(String userId) {
        // Request 1028. A loading message appears only while no user is loaded yet, so reloads
        // triggered from the bus refresh without one.
        dataManager.getSnsUserInfo(tag, userId, new RequestCallback<>(1028));
    }

    public void updateThemeSign(String userId, String color, String txt) {
        // Request 1027. It shows its own loading text, then redraws the sign and shows a toast on
        // success, or shows an error toast on failure.
        api.setUserTheme(tag, userId, color, txt, new RequestCallback<>(1027));
    }

    public SnsUserInfo getFollowedUser() {
        return followedUser;
    }

    public Integer getFollowState() {
        return followState;
    }

    public class RequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public RequestCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * Only 1015 and 1027 react to errors; failures of 1028, 10004 and 10005 change nothing in
         * the view.
         */
        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {

            if (getView().isViewFinishing()) {
                return;
            }

            switch (requestCode) {
                case 1015:

                    getView().hideLoading();
                    // For 1015 the server's own message is shown.
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, errorMsg);
                    break;

                case 1027:

                    getView().hideLoading();
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.happyhouses_update_failed));
                    break;
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {

            if (getView().isViewFinishing()) {
                return;
            }

            switch (requestCode) {
                case 1015:

                    getView().hideLoading();
                    break;

                case 1028:
                    try {
                        // If the cast fails, the previous followedUser stays in place.
                        // showUserInfo and hideLoading are still called either way.
                        followedUser = (SnsUserInfo) response.getValue();
                    } catch (Exception ex) {
                    }

                    getView().showUserInfo();

                    getView().hideLoading();
                    break;

                case 1027:   //更新个性签名

                    getView().hideLoading();

                    getView().showThemeSign();

                    getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.happyhouses_update_success));
                    break;

                case 10004: // 查询登陆用户和当前被关注用户的关注状态

                    // ======== 登陆用户和生活圈动态用户关注状态 ========
                    try {
                        // If the value is not an Integer, followState keeps its old value, and the
                        // view is still refreshed through onFollowStateChanged.
                        followState = (Integer) response.getValue();
                    } catch (Exception ex) {
                        Log.d(tag, ex.getMessage());
                    }
                    getView().hideLoading();
                    getView().onFollowStateChanged();
                    break;

                case 10005:
                    // ======= 消息清零回调处理 =======
                    String clearResult = "false";

                    // A null or non-String value leaves clearResult different from "true", so the
                    // current follow state is kept.
                    try {
                        clearResult = (String) response.getValue();
                    } catch (Exception ex) {
                        Log.d(tag, Log.getStackTraceString(ex));
                    }

                    // For example, "true" sets the follow state to 0, while "false" writes back
                    // the value already there; followedUser must be loaded before this reply
                    // arrives.
                    followedUser.setFollowState("true".equals(clearResult) ? 0 : followedUser.getFollowState());

                    getView().updateTabCounts();
                    break;
            }
        }

        @Override
        public void onStart() {

            if (getView().isViewFinishing()) {
                return;
            }

            switch (requestCode) {
                case 1028:

                    if (followedUser == null) {
                        getView().showLoading(context.getString(R.string.common_load_data_start));
                    }
                    break;

                case 1027:
                    getView().showLoading(context.getString(R.string.happyhouses_update_theme_sign));
                    break;
            }
        }
    }
}
