/*
 * Loads a question's detail and its paged comments, and posts new comments, for either the
 * best-questions or the user-questions tab. Each action wraps an MmzyApiService call in
 * Observable.create with a CommentCallback. Its request code picks the branch in onResponse: 8007
 * for question detail, 8008 for a comment page and 8009 for a new comment. Comment pages go into
 * the comments list through the inherited appendPage. Posting puts a placeholder at index 0 of
 * that list, which the reply either replaces or removes. The constructor turns the tab into the
 * numeric itemType once, and every comment request sends it.
 */
package app.community;

import android.content.Context;
import android.text.TextUtils;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.CommentInfo;
import com.elbevik.app.klxt.student.mmzy.model.QuestionItem;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import app.data.UserStore;
import app.welveno.QuestionTab;
import app.welveno.api.MmzyApiService;
import app.request.CachePresenter;
import app.ui.util.DateUtils;

import callback.LoginCallback;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 提问：评论Presenter实现.
 */
public class QuestionCommentPresenterImpl extends CachePresenter<CommentContract.CommentView2>
        implements CommentContract.CommentPresenter {

    public Context context;
    public List<CommentInfo> comments = new ArrayList<>();

    public QuestionItem question;
    /**
     * Holds 1 for best questions and 2 for user questions, as set by resolveItemType, and is also
     * written into each new comment's typeId.
     */
    public int itemType;

    public MmzyApiService api;
    public UserInfo user;
    public PointManager pointManager;

    public QuestionCommentPresenterImpl(CommentContract.CommentView2 view, Context context,
            QuestionItem question, QuestionTab itemType) {
        super(view);
        this.context = context;
        this.question = question;
        this.api = new MmzyApiService();
        // User info is read once here; its id, true name and avatar feed every request and
        // createComment.
        this.user = UserStore.getUserInfo(context);
        this.itemType = resolveItemType(itemType);
        this.pointManager = new PointManager();
    }

    @Override
    public void postReply(String content) {
        // Inserts the local comment at the top before the request is sent, so the list shows it at
        // once; createComment sets no id, which is how the later handlers recognise it.
        comments.add(0, createComment(content));
        getView().hideRefresh();

        addDisposable(
                Observable.create(emitter -> {
                    requestAddComment(content, emitter);
                }).subscribe(
                        obj -> {
                            onCommentAdded((CommentInfo) obj);
                        },
                        throwable -> {
                            onCommentFailed(throwable);
                        }
                )
        );
    }

    @Override
    public List<CommentInfo> getComments() {
        return comments;
    }

    @Override
    public QuestionItem getQuestion() {
        return question;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadComments(boolean forceRefresh) {
        // A forced refresh resets pageIndex to 1; otherwise the inherited pageIndex is used
        // unchanged.
        pageIndex = forceRefresh ? 1 : pageIndex;
        addDisposable(
                Observable.create(emitter -> {
                    requestComments(emitter);
                }).subscribe(
                        obj -> {
                            onCommentsLoaded((PageInfo) obj);
                        },
                        throwable -> {
                            onRefreshFailed(throwable);
                        }
                )
        );
    }

    @Override
    public void loadQuestion(QuestionTab itemEnum) {
        // The tab passed here picks the detail endpoint, separately from the tab given to the
        // constructor.
        addDisposable(
                Observable.create(emitter -> {
                    requestQuestions(itemEnum, emitter);
                }).subscribe(
                        obj -> {
                            onQuestionLoaded((QuestionItem) obj);
                        },
                        throwable -> {
                            onQuestionFailed(throwable);
                        }
                )
        );
    }

    @Override
    public void detachView() {
        super.detachView();
        comments.clear();
        // After this, question is null, so any later request throws on question.getId() inside its
        // create lambda and reaches that action's error handler.
        question = null;
    }

    /**
     * 添加评论
     *
     * @param content 评论内容
     */
    private void requestAddComment(String content, final ObservableEmitter emitter) throws Exception {
        api.addUserComment(tag, user.getUserId(), user.getTrueName(), user.getAvatar(),
                content, question.getId(), itemType, new CommentCallback<>(
                        8009, emitter));
    }

    private void onCommentAdded(CommentInfo newComment) throws Exception {
        try {
            // Only a first entry with a null id counts as the placeholder, so [placeholder, A, B]
            // becomes [new, A, B]. With an empty list, get(0) throws and the catch skips straight
            // to the view call.
            CommentInfo firstInfo = comments.get(0);
            if (firstInfo != null && firstInfo.getId() == null) {
                comments.set(0, newComment);
            }
        } catch (Exception e) {
        }

        getView().showNewComment(newComment);
    }

    private void onCommentFailed(Throwable throwable) throws Exception {
        try {
            // Drops the placeholder on failure, turning [placeholder, A, B] into [A, B]; an empty
            // list is passed over through the catch.
            CommentInfo firstInfo = comments.get(0);
            if (firstInfo != null && firstInfo.getId() == null) {
                comments.remove(0);
            }
        } catch (Exception e) {
        }
        getView().showResult(false, throwable.getMessage());
    }

    public static Context getContext(QuestionCommentPresenterImpl input) {
        return input.context;
    }

    public static List getComments(QuestionCommentPresenterImpl input) {
        return input.comments;
    }

    public static void appendPage(QuestionCommentPresenterImpl input, List list, PageInfo page, LoginCallback callback) {
        input.appendPage(list, page, callback);
    }

    /**
     * 获取评论列表.
     */
    private void requestComments(final ObservableEmitter emitter) throws Exception {
        // Code 8008 makes the callback pass the page and the comments list to appendPage before
        // emitting the page.
        api.getUserCommentList(tag, question.getId(), itemType, pageIndex,
                new CommentCallback<>(8008, emitter));
    }

    /**
     * 返回评论列表.
     */
    private void onCommentsLoaded(PageInfo pageInfo) throws Exception {
        // The view receives the whole PageInfo, while the rows are already in comments.
        getView().showComments(pageInfo);
    }

    /**
     * 获取问题详情.
     */
    private void requestQuestions(QuestionTab itemEnum, final ObservableEmitter emitter) throws Exception {
        // Only the two known tabs issue a request; any other value, including null, sends nothing,
        // so the emitter never signals.
        if (itemEnum == QuestionTab.BEST_QUESTIONS) {
            api.getSysChoicenessInfo(tag, user.getUserId(), user.getTrueName(),
                    question.getId(), new CommentCallback<>(
                            8007, emitter));
        } else if (itemEnum == QuestionTab.USER_QUESTIONS) {
            api.getUserAppealInfo(tag, user.getUserId(), question.getId(),
                    new CommentCallback<>(8007, emitter));
        }
    }

    /**
     * 返回问题详情.
     */
    private void onQuestionLoaded(QuestionItem questionItem) throws Exception {
        // pointManager.addPoint runs with the user id on every successful load, before the view
        // shows the question.
        pointManager.addPoint(user.getUserId());
        getView().showQuestion(questionItem);
    }

    private void onQuestionFailed(Throwable throwable) throws Exception {
        // Question failures pass true to showResult, while comment load failures pass false.
        getView().showResult(true, throwable.getMessage());
    }

    private void onRefreshFailed(Throwable throwable) throws Exception {
        getView().showResult(false, throwable.getMessage());
    }

    /*****************************************************************/
    public final CommentInfo createComment(String content) {
        CommentInfo comment = new CommentInfo();
        comment.setModelId(question.getId());
        comment.setContents(content);
        // Timestamped locally in yyyy-MM-dd HH:mm:ss form; the server's comment takes this
        // object's place only when the post succeeds.
        comment.setCreateTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        comment.setStatus(0);
        comment.setType(0);
        comment.setTypeId(itemType);
        comment.setUserId(user.getUserId());
        comment.setTrueName(user.getTrueName());
        comment.setSysName(context.getString(R.string.mmzy_comment_sys_name));
        // The user's avatar fills both the sys and the user picture fields.
        comment.setSysPic(user.getAvatar());
        comment.setUserPic(user.getAvatar());
        return comment;
    }

    /**
     * Maps BEST_QUESTIONS to 1 and USER_QUESTIONS to 2; any other value, or null, falls back to 1.
     */
    public final Integer resolveItemType(QuestionTab itemEnum) {
        if (itemEnum == QuestionTab.BEST_QUESTIONS) {
            return 1;
        } else if (itemEnum == QuestionTab.USER_QUESTIONS) {
            return 2;
        }
        return 1;
    }

    public class CommentCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;
        public ObservableEmitter emitter;

        public CommentCallback(int requestCode, ObservableEmitter emitter) {
            this.requestCode = requestCode;
            this.emitter = emitter;
        }

        @Override
        public void onStart() {
            // Only the question detail request shows loading; comment loading and posting don't,
            // though every reply hides it.
            if (requestCode == 8007) {
                getView().showLoading(getContext(QuestionCommentPresenterImpl.this).getString(R.string.common_load_data_start));
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();

            if (requestCode == 8007) {
                QuestionItem item = null;
                try {
                    // A failed cast leaves null, and under RxJava 2's create onNext(null) reaches
                    // onQuestionFailed.
                    item = (QuestionItem) response.getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (emitter != null) {
                    emitter.onNext(item);
                    emitter.onComplete();
                }
            } else if (requestCode == 8008) {
                PageInfo pageInfo = null;
                try {
                    // An exception from the cast or from appendPage is printed and emitted as an
                    // error, and the return stops this branch, so no onNext follows.
                    pageInfo = (PageInfo) response.getValue();
                    appendPage(QuestionCommentPresenterImpl.this, getComments(QuestionCommentPresenterImpl.this), pageInfo, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (emitter != null) {
                        emitter.onError(e);
                    }
                    return;
                }
                if (emitter != null) {
                    emitter.onNext(pageInfo);
                    emitter.onComplete();
                }
            } else if (requestCode == 8009) {
                CommentInfo newComment = null;
                try {
                    // A null reply reaches onCommentFailed through RxJava 2's null check, and that
                    // handler removes the placeholder.
                    newComment = (CommentInfo) response.getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (emitter != null) {
                    emitter.onNext(newComment);
                    emitter.onComplete();
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsgDev, String errorMsgUser) {
            getView().hideLoading();
            if (emitter != null) {
                // Picks the user message when present, otherwise the developer message, otherwise
                // the generic HTTP error string: an empty user message with developer text
                // "timeout" gives "timeout", and both empty give the resource text.
                String error = !TextUtils.isEmpty(errorMsgUser) || TextUtils.isEmpty(errorMsgDev)
                        ? (TextUtils.isEmpty(errorMsgUser)
                        && TextUtils.isEmpty(errorMsgDev)
                        ? getContext(QuestionCommentPresenterImpl.this).getString(R.string.http_exception_error)
                        : errorMsgUser) : errorMsgDev;
                emitter.onError(new Throwable(error));
            }
        }
    }
}
