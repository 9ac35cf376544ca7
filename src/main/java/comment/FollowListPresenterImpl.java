/*
 * Backs a paged list of users whom the logged-in user follows or who follow that user, chosen by
 * pageType, and lets the user follow or unfollow from it. loadList fetches pages of 15 into
 * fansList through FollowFansCallback. followUser and unfollowUser go through FollowRepository
 * and, on success, edit the row at selectedPosition or, when none is set, act on the checked rows.
 * Each success posts RxBus event 73, then event 72 carrying the other page type; start listens for
 * event 72 so that a list of the matching type refreshes. Both success paths reset
 * selectedPosition to -1.
 */
package comment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.TextUtils;

import app.network.ApiCallback;
import app.constant.FollowType;
import app.data.ToastUtils;
import follow.FollowStateText;
import app.drametor.api.DrameTorApi;
import app.request.CachePresenter;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.klxt.student.happyhouses.model.DrameTorFollowFans;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 关注和粉丝列表Presenter实现
 */
public class FollowListPresenterImpl extends CachePresenter<FollowListContract.FollowListView> implements FollowListContract.FollowListPresenter {
    /**
     * The subscription stays until detachView unregisters it. A payload that does not equal this
     * page's type is ignored, and so is every event once the view is inactive.
     */
    @Override
    public void start() {
        // 收到与本页类型相同的事件时刷新列表
        RxBus.getInstance().register(this, 72, ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
            @Override
            public void acceptData(Integer pageType) throws Exception {
                if (!getView().isViewActive()) return;
                if (FollowListPresenterImpl.this.pageType == pageType) {
                    getView().refreshList();
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Unregistering comes first so that no event 72 reaches a detached view; the selection and
        // list state are cleared after that.
        RxBus.getInstance().unRegister(this);
        selectedIds.clear();
        fansList.clear();
        setSelectedPosition(-1);
        super.detachView();
    }

    /**
     * 上下文
     */
    private Context context;
    /**
     * 用户登录信息
     */
    private UserInfo loginUser;
    /**
     * 接口
     */
    private DrameTorApi api;
    /**
     * Compared with FollowType.ATTENTION's value by isAttention, and with event 72 payloads in
     * start.
     */
    private int pageType;
    private List<DrameTorFollowFans> fansList = new ArrayList<>();
    /**
     * Row targeted by a single-row action. -1 means no row, which changes how the success handlers
     * update the list.
     */
    private int selectedPosition = -1;
    /**
     * 选中
     */
    private List<String> selectedIds = new ArrayList<>();

    private FollowRepository followRepository;


    public FollowListPresenterImpl(FollowListContract.FollowListView view, Context context, UserInfo loginUser, int pageType) {
        super(view);
        this.context = context;
        this.api = new DrameTorApi();
        this.loginUser = loginUser;
        this.pageType = pageType;
        this.followRepository = new FollowRepository();
    }


    /**
     * 关注
     *
     * @param followedUserId 被关注用户ID
     */
    @Override
    public void followUser(final String followedUserId) {
        getView().showLoading(context.getString(R.string.happyhouses_following));
        addDisposable(followRepository.followUser(loginUser.getUserId(), followedUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String version) {
                        if (!getView().isViewActive()) return;
                        getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.happyhouses_follow_success));
                        // The success value is the new follow state as text, which
                        // updateSelectedFollowState parses into the selected row.
                        updateSelectedFollowState(version);
                        getView().hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!getView().isViewActive()) return;
                        getView().hideLoading();
                        getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.happyhouses_follow_failed));
                    }
                }));
    }

    @Override
    public void loadList(boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        // The followed-users request is used on the ATTENTION page and the followers request
        // otherwise; both use request code 10001, which FollowFansCallback matches.
        if (isAttention()) {
            api.getFollowedUsers(tag, loginUser.getUserId(), pageIndex, 15, new FollowFansCallback<>(10001));
        } else {
            api.getFollowerUsers(tag, loginUser.getUserId(), pageIndex, 15, new FollowFansCallback<>(10001));
        }
    }

    /**
     * With a selected row, that row's state is set from result parsed as an integer ("1" gives 1)
     * and the list is redrawn. With no selected row, every row is unchecked and selectedIds is
     * emptied. In both cases event 73 is posted, the selection is cleared, and event 72 is sent
     * with the opposite type: on the followed page it carries FANS.
     */
    private void updateSelectedFollowState(String result) {
        if (selectedPosition >= 0) {
            DrameTorFollowFans followFans = fansList.get(selectedPosition);
            followFans.setFollowState(Integer.valueOf(result));
            getView().onListUpdated();
        } else {
            setCheckedState(null, false);
            getView().onFollowChanged();
        }
        RxBus.getInstance().post(73, 0);
        setSelectedPosition(-1);
        // 通知另一类列表页刷新
        RxBus.getInstance().post(72, isAttention() ? FollowType.FANS.getValue() : FollowType.ATTENTION.getValue());
    }

    /**
     * 取消关注
     *
     * @param followedUserId 被关注用户ID
     */
    @Override
    public void unfollowUser(final String followedUserId) {
        getView().showLoading(context.getString(R.string.happyhouses_cancel_follow));
        addDisposable(followRepository.unfollowUser(loginUser.getUserId(), followedUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String version) {
                        if (!getView().isViewActive()) return;
                        getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.happyhouses_cancel_follow_success));
                        removeSelected();
                        getView().hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!getView().isViewActive()) return;
                        getView().hideLoading();
                        getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.happyhouses_cancel_follow_failed));
                    }
                }));
    }

    /**
     * On the followed-users page the unfollowed row is removed; on the followers page it stays but
     * shows not-followed. With no selection the list is left untouched, but both events are still
     * posted.
     */
    private void removeSelected() {
        if (selectedPosition >= 0) {
            if (isAttention()) {
                fansList.remove(selectedPosition);
            } else {
                fansList.get(selectedPosition).setFollowState(FollowStateText.NOFOLLOW.getValue());
            }
            getView().onListUpdated();
        }
        RxBus.getInstance().post(73, 0);
        // 通知另一类列表页刷新
        RxBus.getInstance().post(72, isAttention() ? FollowType.FANS.getValue() : FollowType.ATTENTION.getValue());
        setSelectedPosition(-1);
    }

    /**
     * Rebuilds selectedIds from scratch on every call. A null followFans applies isChecked to
     * every row. Otherwise every row whose user id matches takes followFans' checked flag, and the
     * others keep theirs. For example, with row A checked and B then checked, selectedIds holds A
     * and B in list order.
     */
    public void setCheckedState(DrameTorFollowFans followFans, boolean isChecked) {
        selectedIds.clear();
        for (DrameTorFollowFans item : fansList) {
            if (null == followFans) {
                item.setChecked(isChecked);
            } else if (TextUtils.equals(followFans.getUserId(), item.getUserId())) {
                item.setChecked(followFans.isChecked());
            }
            if (item.isChecked()) {
                selectedIds.add(item.getUserId());
            }
        }
    }

    public List<DrameTorFollowFans> getFansList() {
        return fansList;
    }

    public int getPageType() {
        return pageType;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Only the ATTENTION value counts; any other pageType is treated as the followers list.
     */
    public boolean isAttention() {
        return pageType == FollowType.ATTENTION.getValue();
    }

    public void setSelectedPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
    }

    /**
     * onStart does nothing here, and only request code 10001 is handled in the other hooks.
     */
    private class FollowFansCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestCode;

        public FollowFansCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> baseInfo) {
            if (!getView().isViewActive()) return;
            if (requestCode == 10001) {
                // pageInfo stays null if the cast fails, and it is still passed to appendPage
                // below.
                PageInfo<DrameTorFollowFans> pageInfo = null;
                try {
                    pageInfo = (PageInfo<DrameTorFollowFans>) baseInfo.getValue();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Loading ends and the view is updated even when nothing was parsed.
                getView().hideLoading();
                appendPage(fansList, pageInfo, null);
                getView().onListUpdated();
                getView().onLoadCompleted();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String msg) {
            // On failure the list is left as it is, but the view is still told that the load has
            // finished.
            if (!getView().isViewActive()) return;
            if (requestCode == 10001) {
                getView().hideLoading();
                getView().onListUpdated();
                getView().onLoadCompleted();
            }
        }
    }
}
