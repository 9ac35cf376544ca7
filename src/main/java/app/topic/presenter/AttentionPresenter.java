/*
 * Loads pages of a login user's fans or followed users and runs follow and unfollow calls through
 * TopicApi. Every reply goes to one inner callback that branches on a request code. For code 6014
 * the reply sets the total and the page goes into members. Follow (6015) and unfollow (6016)
 * replies update attentionState, adjust totalCount on the followed-users list, tell the view and
 * post bus event 36. The constructor subscribes to event 36 to repeat the last load, and
 * detachView unregisters and clears the list.
 */
package app.topic.presenter;

import app.constant.FollowState;
import app.constant.FollowType;
import app.network.ApiCallback;
import app.request.CachePresenter;
import app.topic.net.TopicApi;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.topic.model.TopicAttentionMemberAtom;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class AttentionPresenter extends CachePresenter<AttentionContract.AttentionView> implements AttentionContract.AttentionPresenterApi{

    /**
     * Holds the rows the view renders; page replies pass it to appendPage and removeMember deletes
     * from it.
     */
    public List<TopicAttentionMemberAtom> members = new ArrayList<>();
    /**
     * Follow state from the last follow or unfollow reply; it is also handed back to the view when
     * such a call fails.
     */
    public int attentionState;
    /**
     * Server total from the last page reply, then moved by one for each follow or unfollow while
     * memberType is the followed-users list.
     */
    public int totalCount;
    public int selectedPosition;

    /**
     * memberType and refreshing are kept so the event-36 subscription can repeat the last load
     * with the same arguments.
     */
    public int memberType;
    public UserInfo loginUser;
    public boolean refreshing;
    public TopicApi api = new TopicApi();

    /**
     * loginUser must be non-null, because its id is read by every load and by unfollow.
     */
    public AttentionPresenter(AttentionContract.AttentionView guideView, UserInfo loginUser) {
        super(guideView);
        this.loginUser = loginUser;
        // event 36 is posted whenever a follow state changes
        RxBus.getInstance().register(this, 36, ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
            @Override
            public void acceptData(Integer state) throws Exception {
                loadMembers(memberType, refreshing);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregistering stops later event-36 posts from starting loads after the view is gone.
        RxBus.getInstance().unRegister(this);
        members.clear();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getAttentionState() {
        return attentionState;
    }

    public List<TopicAttentionMemberAtom> getMembers() {
        return members;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setAttentionState(int attentionState) {
        this.attentionState = attentionState;
    }

    public void setSelectedPosition(int selectPostion) {
        this.selectedPosition = selectPostion;
    }

    /**
     * The index must lie within members, or List.remove throws IndexOutOfBoundsException;
     * totalCount is not changed here.
     */
    public void removeMember(int selectedPosition) {
        members.remove(selectedPosition);
    }

    @Override
    public void loadMembers(int type, boolean refresh) {
        this.memberType = type;
        // A refresh restarts at page 1; otherwise the inherited pageIndex is sent as it stands.
        if (refresh) {
            pageIndex = 1;
            this.refreshing = refresh;
        }
        // Both list types ask for 15 rows per page and share request code 6014; any other type
        // sends no request.
        if (memberType == FollowType.FANS.getValue()) {
            api.getFollowerUsers(tag, loginUser.getUserId(), pageIndex, 15, new AttentionCallback<>(6014));
            return;
        }
        if (memberType == FollowType.ATTENTION.getValue()) {
            api.getFollowedUsers(tag, loginUser.getUserId(), pageIndex, 15, new AttentionCallback<>(6014));
        }
    }

    /**
     * Unlike unfollow, the follower id comes in as a parameter instead of being read from
     * loginUser.
     */
    public void follow(String userId, String followedUserId) {
        api.follow(tag, userId, followedUserId, new AttentionCallback<>(6015));
    }

    public void unfollow(String followedUserId) {
        api.cancelFollow(tag, loginUser.getUserId(), followedUserId, new AttentionCallback<>(6016));
    }

    /**
     * One class serves all three requests; requestCode chooses the branch in onResponse and
     * onError.
     */
    public class AttentionCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public AttentionCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> info) {
            if (requestCode == 6014) {
                try {
                    // The reply value must be a PageInfo; any other type throws
                    // ClassCastException, which is only printed, so the list and total stay as
                    // they were.
                    PageInfo pageInfo = (PageInfo) info.getValue();
                    setTotalCount(pageInfo.getTotalItemCount());
                    appendPage(getMembers(), pageInfo, null);
                    getView().refreshMembers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 6016) {
                try {
                    // The unfollow reply value is not read, so the state is set to NOFOLLOW
                    // locally.
                    setAttentionState(FollowState.NOFOLLOW.getValue());
                    // Counts change only on the followed-users list: unfollowing from a total of
                    // 10 leaves 9, while on the fans list the total stays 10.
                    if (memberType == FollowType.ATTENTION.getValue()) {
                        totalCount--;
                    }

                    getView().updateAttentionState(getAttentionState());
                    RxBus.getInstance().post(36, Integer.valueOf(getAttentionState()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 6015) {
                try {
                    // The follow reply value is the new state; a null value throws on unboxing and
                    // is caught, so no view update or event follows.
                    setAttentionState((Integer) info.getValue());
                    if (memberType == FollowType.ATTENTION.getValue()) {
                        totalCount++;
                    }
                    getView().updateAttentionState(getAttentionState());
                    RxBus.getInstance().post(36, Integer.valueOf(getAttentionState()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // Load failures (6014) give the view no signal; follow and unfollow failures pass back
            // the state held before the call.
            if (requestCode == 6016 || requestCode == 6015) {
                getView().showAttentionError(getAttentionState());
            }
        }
    }
}
