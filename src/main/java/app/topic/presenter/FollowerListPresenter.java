/*
 * Backs a paged, keyword-searched list of users with follow and unfollow actions. loadFollowers,
 * follow and unfollow each send a TopicApi request with a FollowerCallback that carries a request
 * code. Its onResponse switches on that code to append a page to memberList or to record the
 * returned follow state. Follow results go to the view and are also posted on RxBus code 36, the
 * same code the constructor subscribes to; that subscription's handler asks the view to refresh.
 * detachView unregisters the subscription and empties the list.
 */
package app.topic.presenter;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.topic.model.TopicAttentionMemberAtom;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import app.constant.FollowState;
import app.network.ApiCallback;
import app.request.CachePresenter;
import app.topic.net.TopicApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表
 *
 */
public class FollowerListPresenter extends CachePresenter<FollowerListContract.FollowerListView>
        implements FollowerListContract.FollowerListPresenterContract {
    private TopicApi api;
    private UserInfo loginUser;
    private List<TopicAttentionMemberAtom> memberList;
    /**
     * Row index that only the view sets and reads, through the accessors below.
     */
    private int selectedPosition;
    /**
     * Last follow state from a follow or unfollow response, 0 at first. A failed request leaves it
     * as it was, and onFollowError receives that value.
     */
    private int followState;

    public FollowerListPresenter(FollowerListContract.FollowerListView view, UserInfo user) {
        super(view);
        this.loginUser = user;
        this.memberList = new ArrayList<>();
        this.api = new TopicApi();

        // The posted state is ignored: any post on code 36 just triggers onFollowStateChanged.
        RxBus.getInstance().register(this, 36,
                ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
                    @Override
                    public void acceptData(Integer state) throws Exception {
                        getView().onFollowStateChanged();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.getInstance().unRegister(this);
        // The list is emptied but not nulled, so getMemberList still returns a non-null list after
        // detach.
        memberList.clear();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadFollowers(String key, boolean refresh) {
        // A refresh restarts at page 1. Otherwise the inherited pageIndex is sent unchanged, with
        // 15 items per page.
        if (refresh) {
            pageIndex = 1;
        }

        api.searchUserByKey(tag, loginUser.getUserId(), key, pageIndex, 15,
                new FollowerCallback<>(6017));
    }

    @Override
    public void follow(String followedUserId) {
        api.follow(tag, loginUser.getUserId(), followedUserId,
                new FollowerCallback<>(6015));
    }

    @Override
    public void unfollow(String followedUserId) {
        api.cancelFollow(tag, loginUser.getUserId(), followedUserId,
                new FollowerCallback<>(6016));
    }

    public List<TopicAttentionMemberAtom> getMemberList() {
        return memberList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
    }

    public int getFollowState() {
        return followState;
    }

    // 内部回调
    private class FollowerCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        int requestCode;

        public FollowerCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            if (requestCode == 6017) {
                try {
                    // Unchecked cast. If it or appendPage throws, the trace is printed and
                    // onFollowersLoaded is not called.
                    PageInfo<TopicAttentionMemberAtom> page = (PageInfo<TopicAttentionMemberAtom>) response.getValue();
                    appendPage(memberList, page, null);
                    getView().onFollowersLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 6015) {
                try {
                    // If the value is null or not an Integer, this line throws and the exception
                    // is caught. followState then stays unchanged, the view is not told and no
                    // event is posted.
                    followState = (Integer) response.getValue();
                    getView().onFollowStateUpdated(followState);

                    // 发送关注状态变化事件
                    RxBus.getInstance().post(36, followState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 6016) {
                // An unfollow reads nothing from the response; the state is always set to
                // NOFOLLOW.
                followState = FollowState.NOFOLLOW.getValue();
                getView().onFollowStateUpdated(followState);
                // 发送事件
                RxBus.getInstance().post(36, followState);
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // Search failures (6017) are ignored. Follow and unfollow failures report the state
            // held before the request.
            if (requestCode == 6016 || requestCode == 6015) {
                getView().onFollowError(followState);
            }
        }

        @Override
        public void onStart() {
        }
    }
}
