/*
 * Drives a user profile page: profile data, the logged-in user's follow state toward that user,
 * follow and unfollow. Each request passes a UserProfileCallback tagged with a request code.
 * onResponse switches on that code to show the profile, or to store the returned state in
 * attentionState before telling the view. Profile data comes from the shared ApiClient and follow
 * operations from TopicApi. start subscribes to RxBus code 35 to show a new cover string, and
 * detachView unregisters it.
 */
package app.topic.presenter;

import com.elbevik.app.klxt.student.common.model.SnsUserInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import app.api.ApiClient;
import app.constant.FollowState;
import app.network.ApiCallback;
import app.request.CachePresenter;
import app.topic.net.TopicApi;

/**
 * User info page presenter
 *
 */

public class UserProfilePresenterImpl extends CachePresenter<UserProfileContract.UserProfileView>
        implements UserProfileContract.UserProfilePresenter {
    /**
     * Last known follow state. It is null until a state response arrives or setAttentionState is
     * called, and becomes NOFOLLOW after a successful unfollow.
     */
    private Integer attentionState;
    private TopicApi api;
    /**
     * Must not be null, because loadFollowState reads its user id.
     */
    private UserInfo loginUser;
    private ApiClient accountService;

    public UserProfilePresenterImpl(UserProfileContract.UserProfileView view, UserInfo loginUser) {
        super(view);
        api = new TopicApi();
        accountService = ApiClient.getInstance();
        this.loginUser = loginUser;
    }

    @Override
    public void detachView() {
        super.detachView();
        // 取消订阅事件
        RxBus.getInstance().unRegister(this);
    }

    @Override
    public void loadUserInfo(String userid) {
        accountService.getSnsUserInfo(tag, userid, new UserProfileCallback<>(1028));
    }

    @Override
    public void loadFollowState(String userId) {
        // The logged-in user is the follower and userId is the user being viewed; the answer
        // arrives as request 6020.
        api.isFollowed(tag, loginUser.getUserId(), userId,
                new UserProfileCallback<>(6020));
    }

    @Override
    public void followUserFrom(String fromUserId, String followedUserId) {
        api.follow(tag, fromUserId, followedUserId,
                new UserProfileCallback<>(6015));
    }

    @Override
    public void unfollowUser(String fromUserId, String followedUserId) {
        api.cancelFollow(tag, fromUserId, followedUserId,
                new UserProfileCallback<>(6016));
    }

    @Override
    public void start() {
        RxBus.getInstance().register(this, 35,
                ThreadMode.MAIN, String.class, new SubscribeConsumer<String>() {
                    @Override
                    public void acceptData(String userCover) throws Exception {
                        getView().showCover(userCover);
                    }
                });
    }

    public Integer getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(Integer attentionState) {
        this.attentionState = attentionState;
    }

    // 内部回调
    private class UserProfileCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        int requestCode;

        public UserProfileCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            try {
                // A null profile is ignored, so the view is not told.
                if (requestCode == 1028) {
                    SnsUserInfo snsUserInfo = (SnsUserInfo) response.getValue();
                    if (snsUserInfo != null) {
                        getView().showUserInfo(snsUserInfo);
                    }
                } else if (requestCode == 6020) {
                    // If the cast fails, the outer try catches it, leaving attentionState
                    // unchanged and the view not told.
                    Integer state = (Integer) response.getValue();
                    attentionState = state;

                    getView().onFollowChanged(state);
                } else if (requestCode == 6015) {
                    // The inner try catches a failed cast itself; attentionState then keeps its
                    // old value.
                    try {
                        Integer state = (Integer) response.getValue();
                        attentionState = state;

                        getView().onFollowSuccess(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (requestCode == 6016) {
                    // The unfollow response carries no state to read, so NOFOLLOW is stored
                    // directly.
                    attentionState = FollowState.NOFOLLOW.getValue();
                    getView().onUnfollowSuccess();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Errors for 1028 and 6020 are dropped, so a failed profile or state load leaves the view
         * as it was.
         */
        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // A failed follow or unfollow reaches the view, whose showFollowLoading tells of a failed unfollow.
            if (requestCode == 6015) {
                getView().onFollowError();
            } else if (requestCode == 6016) {
                getView().showFollowLoading();
            }
        }

        @Override
        public void onStart() {
        }
    }
}
