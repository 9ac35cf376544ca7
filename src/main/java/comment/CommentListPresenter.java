/*
 * Drives a user's comment wall. It pages the user's messages into commentList and lets the
 * logged-in user post, reply to, delete and praise messages, and follow or unfollow the wall's
 * owner. Page loads go through the callback-style DrameTorApi and return through CommentCallback,
 * keyed by request code 1010, into onCommentsLoaded. The other actions subscribe to repository
 * Observables on the IO scheduler and report back on the main thread. replyType, replyTarget and
 * praisePosition are set through their setters before buildCommentParams or praiseComment, and
 * resetReplyState clears them after a delete or praise succeeds and on detach.
 */
package comment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.klxt.student.happyhouses.model.AddCommentParams;
import com.elbevik.app.klxt.student.happyhouses.model.MessageEntity;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.drametor.api.DrameTorApi;
import app.data.ToastUtils;
import follow.FollowStateText;
import app.network.ApiCallback;
import io.reactivex.Observable;
import app.request.CachePresenter;
import io.reactivex.functions.Consumer;

public class CommentListPresenter extends CachePresenter<InteractionContract.ViewActions> implements
        InteractionContract.PresenterActions {

    public Context context;
    /**
     * True when the logged-in user is viewing their own wall; it is computed once in the
     * constructor, so later changes to userId do not update it.
     */
    public boolean isSelf;
    public DrameTorApi api;
    /**
     * Owner of the wall whose messages are loaded, and the receiver of a top-level comment.
     */
    public String userId;
    /**
     * 0 means a new comment to userId and 1 means a reply to replyTarget, as read by
     * buildCommentParams; onCommentsLoaded posts the total count only while this is 0.
     */
    public int replyType;
    /**
     * Index into commentList of the entry that praiseComment updates on success; resetReplyState
     * sets it to -1.
     */
    public int praisePosition;
    /**
     * Holds all loaded pages; praiseComment casts the entry at praisePosition to MessageEntity, so
     * that slot must hold one.
     */
    public List<MultiItemEntity> commentList = new ArrayList<>();
    /**
     * Message being answered when replyType is 1; buildCommentParams reads its id and its sender
     * from here.
     */
    public MessageEntity replyTarget;
    public CommentRepository repository;
    public FollowRepository followApi;
    public UserInfo loginUser;
    public PraiseRepository praiseRepository;

    public CommentListPresenter(InteractionContract.ViewActions presentView, Context context, UserInfo loginUser, String userId) {
        super(presentView);

        this.context = context;
        this.api = new DrameTorApi();

        this.loginUser = loginUser;
        this.userId = userId;
        // loginUser.getUserId() must be non-null here, because equals is called on it.
        this.isSelf = loginUser.getUserId().equals(userId);

        this.repository = new CommentRepository();
        this.followApi = new FollowRepository();
        this.praiseRepository = new PraiseRepository();
    }

    @Override
    public void start() {
        // Any Boolean posted under bus code 80 reloads the first page; the payload itself is
        // ignored, and nothing happens while the view is inactive.
        RxBus.getInstance().register(this, 80, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean refresh) {
                if (!getView().isViewActive()) {
                    return;
                }
                loadComments(true);
            }
        });
    }

    @Override
    public void detachView() {
        // Removes the bus registration made in start(), then drops the reply state and the loaded
        // comments before the base class detaches.
        RxBus.getInstance().unRegister(this);

        resetReplyState();

        commentList.clear();

        super.detachView();
    }

    /**
     * Returns the reply and praise inputs to their idle values: no target, praise index -1, and
     * replyType 0, which is the new-comment mode.
     */
    public void resetReplyState() {
        replyTarget = null;
        praisePosition = -1;
        replyType = 0;
    }

    /**
     * Builds the request for submitComment from the current reply mode. With replyType 0 both
     * message ids are empty and the receiver is the wall owner. With 1, the root id and the
     * previous id are both replyTarget's message id and the receiver is its sender. Any other
     * replyType sets only the content.
     */
    public AddCommentParams buildCommentParams(String input) {
        AddCommentParams params = new AddCommentParams();
        params.setContent(input);

        if (replyType == 0) {

            params.setPreMessageId("");
            params.setRootMessageId("");
            params.setReceiverUserId(userId);

        } else if (replyType == 1) {

            params.setPreMessageId(replyTarget.getMessageId());
            params.setRootMessageId(replyTarget.getMessageId());
            params.setReceiverUserId(replyTarget.getSend_UserId());
        }

        return params;
    }

    /**
     * Returns the live list itself, so the presenter and the caller share the same entries.
     */
    public List<MultiItemEntity> getComments() {
        return commentList;
    }

    public int getPraisePosition() {
        return praisePosition;
    }

    @Override
    public void loadComments(boolean isFirstPage) {

        // The first page resets the inherited pageIndex to 1; otherwise the current pageIndex is
        // sent as is, since this method never advances it.
        if (isFirstPage) {
            pageIndex = 1;
        }

        // Requests 15 messages per page for userId as seen by the login user; request code 1010
        // routes the result through CommentCallback to onCommentsLoaded.
        api.getUserMessages(tag, userId, loginUser.getUserId(), pageIndex, 15, new CommentCallback<>(1010));
    }

    public boolean isSelf() {
        return isSelf;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyTarget(MessageEntity commentEntity) {
        this.replyTarget = commentEntity;
    }

    public void setPraisePosition(int praisePosition) {
        this.praisePosition = praisePosition;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    /**
     * Routes callback-style API events back to the view by request code; only 1010 is handled, and
     * every event is dropped once the view is inactive.
     */
    public class CommentCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public CommentCallback(int requestCode) {

            this.requestCode = requestCode;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {

            if (!getView().isViewActive()) {
                return;
            }

            switch (requestCode) {
                case 1010:   // =====消息回复=====

                    getView().hideLoading();

                    // 1010 comes from loadComments, so the generic value is cast unchecked to a
                    // page of list items.
                    onCommentsLoaded((ApiResponseInfo<PageInfo<MultiItemEntity>>) response);
                    break;
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {

            if (!getView().isViewActive()) {
                return;
            }

            switch (requestCode) {
                case 1010:   // =====消息回复=====

                    // On failure only the loading indicator is cleared; the list keeps what it had
                    // and onLoadFinished is not called.
                    getView().hideLoading();
                    break;
            }
        }

        @Override
        public void onStart() {

            if (!getView().isViewActive()) {
                return;
            }

            switch (requestCode) {
                case 1010:

                    getView().showLoading();
                    break;
            }
        }
    }

    /**
     * Appends the page to commentList through appendPage. In new-comment mode it also posts the
     * page's total item count on bus code 73, where FollowPresenter stores a non-zero total and
     * reloads the profile for 0. Any exception is logged and swallowed, and the view is refreshed
     * and told the load finished either way.
     */
    @SuppressWarnings("unchecked")
    public void onCommentsLoaded(ApiResponseInfo<PageInfo<MultiItemEntity>> response) {

        try {

            PageInfo<MultiItemEntity> page = response.getValue();
            appendPage(commentList, page, null);

            if (replyType == 0) {
                RxBus.getInstance().post(73, page.getTotalItemCount());
            }
        } catch (Exception e) {
            Log.d(tag, Log.getStackTraceString(e));
        }

        getView().onListUpdated();
        getView().onLoadFinished();
    }

    /**
     * followState is the current state: NOFOLLOW leads to followUser and any other value to
     * unfollowUser, and isCancel picks the matching loading, success and failure texts.
     */
    @Override
    public void changeFollowState(final int followState, String followedUserId) {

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
            public void accept(String followStateValue) {

                if (!getView().isViewActive()) {
                    return;
                }

                // The server's reply is parsed as the new state. For example, "1" gives 1, while
                // "" gives NOFOLLOW's value and "x" gives NOFOLLOW's value after a log line.
                int value = FollowStateText.NOFOLLOW.getValue();

                if (!TextUtils.isEmpty(followStateValue)) {
                    try {
                        value = Integer.parseInt(followStateValue);
                    } catch (Exception e) {
                        Log.d(tag, e.getMessage());
                    }
                }

                getView().hideLoading();
                getView().showCacheData(ToastUtils.ToastType.SUCCESS2, (isCancel ? context.getString(R.string.happyhouses_cancel_follow_success) : context.getString(R.string.happyhouses_follow_success)));

                // The view gets the parsed server state, not the followState passed in.
                getView().onFollowStateChanged(value);
            }
        };

        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

                if (!getView().isViewActive()) {
                    return;
                }

                getView().hideLoading();
                getView().showCacheData(ToastUtils.ToastType.ERROR2, (isCancel ? context.getString(R.string.happyhouses_cancel_follow_failed) : context.getString(R.string.happyhouses_follow_failed)));
            }
        };

        // Results are observed on the main thread, and the subscription is handed to addDisposable
        // like every Observable subscription in this class.
        addDisposable(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError));
    }

    /**
     * Posts params as the login user, with their id, avatar and name as sender; on success the
     * view is notified, but the list is not reloaded here.
     */
    @Override
    public void submitComment(AddCommentParams params) {

        getView().showLoading(context.getString(R.string.common_submit_data_start));

        addDisposable(repository.addComment(loginUser.getUserId(), loginUser.getAvatar(), loginUser.getTrueName(),
                params.getReceiverUserId(),
                params.getContent(),
                params.getRootMessageId(),
                params.getPreMessageId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            // gradeList receives the empty string that CommentRepository emits on success; its
            // value is not used.
            @Override
            public void accept(String gradeList) {

                if (!getView().isViewActive()) {
                    return;
                }

                getView().hideLoading();
                getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.common_submit_data_success));
                getView().onCommentSubmitted();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

                if (!getView().isViewActive()) {
                    return;
                }

                getView().hideLoading();
                getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.common_submit_data_failure));
            }
        }));
    }

    /**
     * Deletes one message as the login user. On success it reloads the first page, clears the
     * reply state and posts 0 on bus code 73, which makes FollowPresenter reload the wall owner's
     * profile instead of storing a count.
     */
    @Override
    public void deleteComment(String messageId) {
        getView().showLoading(context.getString(R.string.happyhouses_delete_loading));

        addDisposable(repository.deleteComment(loginUser.getUserId(), messageId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String gradeList) {
                if (!getView().isViewActive()) {
                    return;
                }

                getView().hideLoading();

                loadComments(true);
                resetReplyState();

                getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.common_del_data_success));

                RxBus.getInstance().post(73, 0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (!getView().isViewActive()) {
                    return;
                }

                getView().hideLoading();

                getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.common_del_data_failure));
            }
        }));
    }

    /**
     * Praises one message. setPraisePosition must first give that message's index in commentList,
     * because success updates the entry there in place instead of reloading.
     */
    @Override
    public void praiseComment(String messageId) {

        getView().showLoading(context.getString(R.string.happyhouses_praising));

        addDisposable(praiseRepository.praiseComment(loginUser.getUserId(), messageId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) {

                        if (!getView().isViewActive()) {
                            return;
                        }

                        getView().hideLoading();

                        getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.happyhouses_praise_success));


                        // Local update: isPraise becomes true and the count goes up by one, for
                        // example 4 to 5; the list is then redrawn and praisePosition is reset to
                        // -1.
                        MessageEntity entity = (MessageEntity) commentList.get(praisePosition);
                        entity.setIsPraise(true);
                        entity.setPraiseCount(entity.getPraiseCount() + 1);

                        getView().onListUpdated();

                        resetReplyState();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        if (!getView().isViewActive()) {
                            return;
                        }

                        // On failure the entry and praisePosition are left unchanged.
                        getView().hideLoading();
                        getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.happyhouses_praise_failed));

                    }
                }));
    }
}
