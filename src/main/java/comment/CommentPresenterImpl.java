/*
 * Drives a comment screen for one message. It loads that message's comments page by page into a
 * shared list, and it posts, deletes, praises and toggles follows through repository Observables
 * whose results reach the view on the Android main thread. Callers set the reply state (replyType,
 * replyTarget, replyPosition); buildCommentParams reads it to fill the AddCommentParams that
 * addComment then sends. Every success and error handler asks isViewFinishing first and returns
 * early when it is true. detachView clears the list, drops the message and resets the reply state
 * before the base presenter detaches.
 */
package comment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.network.ApiCallback;
import app.data.ToastUtils;
import follow.FollowStateText;
import app.drametor.api.DrameTorApi;
import app.request.CachePresenter;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.klxt.student.happyhouses.model.AddCommentParams;
import com.elbevik.app.klxt.student.happyhouses.model.MessageCommentEntity;
import com.elbevik.app.klxt.student.happyhouses.model.MessageEntity;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

/**
 * 评论列表Presenter实现
 */
public class CommentPresenterImpl extends CachePresenter<DrameTorCommentContract.CommentView2> implements DrameTorCommentContract.CommentPresenter {
    /**
     * Left empty: nothing is registered or loaded on start, so comments appear only once
     * loadComments is called.
     */
    @Override
    public void start() {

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
     * 消息实体
     */
    private MessageEntity message;
    /**
     * 回复类型：1 回复消息，2 回复评论
     */
    private int replyType = 1;
    /**
     * Index of the comment being replied to. It starts at 0 and becomes -1 after resetReplyState;
     * the shown code only stores it and reads it back through its accessors.
     */
    private int replyPosition;
    /**
     * CommentCallback appends each page here. getComments hands out this same list object rather
     * than a copy, so the view sees each new page as it is added.
     */
    private List<MessageCommentEntity> comments = new ArrayList<>();
    /**
     * Worked out once in the constructor and never recomputed, even if the message changes later.
     */
    private boolean isOwnMessage;
    /**
     * Only read by buildCommentParams when replyType is 2, so it must be set before params are
     * built for that case.
     */
    private MessageCommentEntity replyTarget;

    /**
     * Each repository returns an Observable that sends its request only when subscribed.
     */
    private PraiseRepository praiseApi;
    private CommentRepository commentApi;
    private FollowRepository followRepository;


    /**
     * loginUser.getUserId() must not be null, because equals is called on it to set isOwnMessage.
     * A null sender id on the message just makes isOwnMessage false.
     */
    public CommentPresenterImpl(DrameTorCommentContract.CommentView2 view, Context context, MessageEntity message, UserInfo loginUser) {
        super(view);
        this.context = context;
        this.api = new DrameTorApi();
        this.message = message;
        this.loginUser = loginUser;
        this.commentApi = new CommentRepository();
        this.praiseApi = new PraiseRepository();
        this.followRepository = new FollowRepository();
        this.isOwnMessage = loginUser.getUserId().equals(message.getSend_UserId());
    }

    @Override
    public void detachView() {
        // Own state is released first and the base detach runs last.
        comments.clear();
        message = null;
        resetReplyState();
        super.detachView();
    }

    @Override
    public void loadComments(boolean refresh) {
        // A refresh restarts at page 1. Otherwise the pageIndex held by the base presenter is
        // requested as it stands, with a page size of 15.
        if (refresh) {
            pageIndex = 1;
        }
        // 1014 为评论列表请求
        api.getCommentMessages(tag, message.getMessageId(), loginUser.getUserId(), pageIndex, 15, new CommentCallback<>(1014));
    }

    /**
     * Goes back to replying to the message itself: no target, position -1 and type 1.
     */
    public void resetReplyState() {
        replyTarget = null;
        replyPosition = -1;
        replyType = 1;
    }

    /**
     * Fills the parent, root and receiver fields from the reply state. Type 1 uses the message id
     * for both parent and root, and the message sender as receiver. Type 2 uses replyTarget's id
     * as parent, keeps the message id as root, and makes the comment's author the receiver. For
     * example, replying to comment C on message M gives pre=C and root=M. Any other type sets only
     * the content.
     */
    public AddCommentParams buildCommentParams(String content) {
        AddCommentParams params = new AddCommentParams();
        params.setContent(content);
        if (replyType == 1) {
            params.setPreMessageId(message.getMessageId());
            params.setRootMessageId(message.getMessageId());
            params.setReceiverUserId(message.getSend_UserId());
        } else if (replyType == 2) {
            params.setPreMessageId(replyTarget.getMessageId());
            params.setRootMessageId(message.getMessageId());
            params.setReceiverUserId(replyTarget.getSend_UserId());
        }
        return params;
    }

    public MessageCommentEntity getReplyTarget() {
        return replyTarget;
    }

    public List<MessageCommentEntity> getComments() {
        return comments;
    }



    /**
     * 关注或取消关注
     *
     * @param cancel         当前关注状态
     * @param followedUserId 关注用户ID
     */
    @Override
    public void toggleFollow(int cancel, final String followedUserId) {
        // A cancel value different from the not-followed value means the user is followed now, so
        // this call unfollows. An equal value means it follows.
        boolean isCancel = cancel != FollowStateText.NOFOLLOW.getValue();
        getView().showLoading(context.getString(isCancel ? R.string.happyhouses_cancel_follow : R.string.happyhouses_following));
        // subscribeOn runs the subscription, and so the repository request, on the IO scheduler.
        // The consumers below receive results on the main thread.
        Observable<String> observable = isCancel ? followRepository.unfollowUser(loginUser.getUserId(), followedUserId).subscribeOn(Schedulers.io())
                :
                followRepository.followUser(loginUser.getUserId(), followedUserId).subscribeOn(Schedulers.io());
        addDisposable(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String version) {
                        if (getView().isViewFinishing()) return;
                        // The new state defaults to not-followed. A numeric reply such as "2"
                        // turns it into 2, while an empty or non-numeric reply keeps the default
                        // and only logs the parse error.
                        int state = FollowStateText.NOFOLLOW.getValue();
                        if (!TextUtils.isEmpty(version)) {
                            try {
                                state = Integer.parseInt(version);
                            } catch (Exception e) {
                                Log.d(tag, e.getMessage());
                            }
                        }
                        getView().hideLoading();
                        getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(isCancel ? R.string.happyhouses_cancel_follow_success : R.string.happyhouses_follow_success));
                        // Passes true on every success. Failures go to the error consumer, which
                        // never calls onFollowStateChanged.
                        getView().onFollowStateChanged(true, state);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView().isViewFinishing()) return;
                        getView().hideLoading();
                        getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(isCancel ? R.string.happyhouses_cancel_follow_failed : R.string.happyhouses_follow_failed));

                    }
                }));
    }


    public MessageEntity getMessage() {
        return message;
    }

    public int getReplyPosition() {
        return replyPosition;
    }

    /**
     * 点赞消息
     */
    @Override
    public void praise() {
        getView().showLoading(context.getString(R.string.happyhouses_praising));
        addDisposable(praiseApi.praiseComment(loginUser.getUserId(), message.getMessageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String version) {
                        if (getView().isViewFinishing()) return;
                        getView().hideLoading();
                        getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.happyhouses_praise_success));
                        // The held message is updated in place, so a praise count of 4 becomes 5
                        // and the message is flagged as praised without reloading it.
                        message.setPraiseCount(message.getPraiseCount() + 1);
                        message.setIsPraise(true);
                        getView().onPraised();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView().isViewFinishing()) return;
                        getView().hideLoading();
                        getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.happyhouses_praise_failed));
                    }
                }));
    }

    public int getReplyType() {
        return replyType;
    }

    public boolean isOwnMessage() {
        return isOwnMessage;
    }

    /**
     * Setting a target leaves replyType unchanged; buildCommentParams uses the target only once
     * setReplyType(2) has been called.
     */
    public void setReplyTarget(MessageCommentEntity replyTarget) {
        this.replyTarget = replyTarget;
    }

    /**
     * 添加评论
     */
    @Override
    public void addComment(AddCommentParams addCommentParams) {
        getView().showLoading(context.getString(R.string.common_submit_data_start));
        // Author id, avatar and name come from the logged-in user. Receiver, content, root and
        // parent come from the params, such as the ones buildCommentParams returns.
        addDisposable(commentApi.addComment(loginUser.getUserId(), loginUser.getAvatar(), loginUser.getTrueName(), addCommentParams.getReceiverUserId(), addCommentParams.getContent(), addCommentParams.getRootMessageId(), addCommentParams.getPreMessageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String version) {
                        if (getView().isViewFinishing()) return;
                        getView().hideLoading();
                        getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.common_submit_data_success));
                        getView().onCommentAdded();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView().isViewFinishing()) return;
                        getView().hideLoading();
                        getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.common_submit_data_failure));
                    }
                }));
    }


    public void setReplyPosition(int replyPosition) {
        this.replyPosition = replyPosition;
    }

    /**
     * 删除评论
     *
     * @param messageIdStr 评论ID
     */
    @Override
    public void deleteComment(String messageIdStr) {
        getView().showLoading(context.getString(R.string.happyhouses_delete_loading));
        // Only the comment id is sent. On success the comments list held here is not edited; the
        // view is only notified through onCommentDeleted.
        addDisposable(commentApi.deleteComment(loginUser.getUserId(), messageIdStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String version) {
                        if (getView().isViewFinishing()) return;
                        getView().hideLoading();
                        getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.common_del_data_success));
                        getView().onCommentDeleted();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView().isViewFinishing()) return;
                        getView().hideLoading();
                        getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.common_del_data_failure));
                    }
                }));
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    /**
     * Serves the comment-list request. Request code 1014 selects the active branch in each hook,
     * and any other code does nothing.
     */
    private class CommentCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestCode;

        public CommentCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            // Loading is shown only for the list request and only while the view is still open.
            if (getView().isViewFinishing()) return;
            if (requestCode == 1014) {
                getView().showLoading();
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> baseInfo) {
            if (getView().isViewFinishing()) return;
            if (requestCode == 1014) {
                try {
                    // The unchecked cast assumes the response value is a page of comments. An
                    // exception here or in the next three lines is logged and the rest of the try
                    // block is skipped.
                    PageInfo<MessageCommentEntity> pageInfo = (PageInfo<MessageCommentEntity>) baseInfo.getValue();
                    appendPage(comments, pageInfo, null);
                    // The comment count is set to the server's total, not the number of loaded
                    // rows: if 15 of 40 comments are loaded, the count still shows 40.
                    message.setCommentCount(pageInfo.getTotalItemCount());
                    getView().showCommentCount();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
                // These run whether or not parsing succeeded, so loading always ends and the empty
                // and load-more states are refreshed.
                getView().hideLoading();
                getView().updateEmptyState();
                getView().updateLoadMore();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String msg) {
            if (getView().isViewFinishing()) return;
            if (requestCode == 1014) {
                // An error only ends loading; the list, the count and the other view states stay
                // as they were.
                getView().hideLoading();
            }
        }
    }
}
