/*
 * Loads pages of questions for one tab into the items list and deletes a user's question. The tab
 * chosen at construction picks the list endpoint. For the user-questions tab, start registers on
 * RxBus so that a bus event asks the view to refresh. Each request runs through Observable.create
 * with a QuestionListCallback, whose code (8002 for a list page, 8003 for a delete) decides how
 * the reply is emitted. start registers and detachView unregisters, and detachView also empties
 * items.
 */
package app.community;

import android.content.Context;

import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.QuestionItem;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import app.data.ToastUtils;
import app.data.UserStore;
import app.welveno.QuestionTab;
import app.welveno.api.MmzyApiService;
import app.request.CachePresenter;

import callback.LoginCallback;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * ClassName: QuestionListPresenterImpl <br/>
 * Function: 提问列表presenter实现.
 *
 */
public class QuestionListPresenterImpl extends CachePresenter<QuestionListContract.QuestionListView>
        implements QuestionListContract.QuestionListPresenter {

    public Context context;
    /**
     * Fixed at construction; a value other than BEST_QUESTIONS or USER_QUESTIONS makes requestList
     * send nothing.
     */
    public QuestionTab tabType;

    public List<QuestionItem> items = new ArrayList<>();

    public MmzyApiService api;
    public String userId;

    public QuestionListPresenterImpl(QuestionListContract.QuestionListView view, Context context, QuestionTab type) {
        super(view);
        this.context = context;
        this.tabType = type;
        this.api = new MmzyApiService();
        this.userId = UserStore.getUserId(context);
    }

    @Override
    public void start() {
        // 我的提问：收到刷新事件时刷新列表
        if (tabType == QuestionTab.USER_QUESTIONS) {
            // Event code 85 with a Boolean payload is delivered on the main thread; the payload is
            // ignored, and the view is asked to refresh with a null RefreshLayout.
            RxBus.getInstance().register(this, 85, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
                @Override
                public void acceptData(Boolean refresh) throws Exception {
                    getView().onRefreshRequested(null);
                }
            });
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        items.clear();
        // Unregisters by this presenter, matching the register call made in start.
        RxBus.getInstance().unRegister(this);
    }

    @Override
    public void loadQuestions(boolean forceRefresh) {
        // A forced refresh resets pageIndex to 1; otherwise the inherited pageIndex is kept.
        pageIndex = forceRefresh ? 1 : pageIndex;
        addDisposable(
                Observable.create(emitter -> {
                    requestList(emitter);
                }).subscribe(
                        obj -> {
                            onListLoaded((PageInfo) obj);
                        },
                        throwable -> {
                            onListFailed(throwable);
                        }
                )
        );
    }

    @Override
    public List<QuestionItem> getQuestions() {
        // Returns the live list that the callback appends to, not a copy.
        return items;
    }

    @Override
    public void deleteQuestion(Long questionId) {
        addDisposable(
                Observable.create(emitter -> {
                    requestDelete(questionId, emitter);
                }).subscribe(
                        obj -> {
                            onDeleteSuccess((String) obj);
                        },
                        throwable -> {
                            onDeleteFailed(throwable);
                        }
                )
        );
    }

    public static Context getContext(QuestionListPresenterImpl input) {
        return input.context;
    }

    public static List getItems(QuestionListPresenterImpl input) {
        return input.items;
    }

    /**
     * 加载列表.
     */
    private void requestList(ObservableEmitter emitter) throws Exception {
        // Both tabs use code 8002, so onResponse handles their pages the same way.
        if (tabType == QuestionTab.BEST_QUESTIONS) {
            api.getSysChoicenessList(tag, userId, pageIndex, new QuestionListCallback<>
                    (8002, emitter));
        } else if (tabType == QuestionTab.USER_QUESTIONS) {
            api.getUserAppealList(tag, userId, pageIndex, new QuestionListCallback<>
                    (8002, emitter));
        }
    }

    private void onListLoaded(PageInfo pageInfo) throws Exception {
        getView().onLoadComplete();
    }

    private void onListFailed(Throwable throwable) throws Exception {
        // Unlike a successful load, this path doesn't call onLoadComplete; the view only gets the
        // message.
        getView().showError(throwable.getMessage());
    }

    public static void appendPage(QuestionListPresenterImpl input, List list, PageInfo page, LoginCallback callback) {
        input.appendPage(list, page, callback);
    }

    /**
     * 删除.
     */
    private void requestDelete(Long questionId, ObservableEmitter emitter) throws Exception {
        // Code 8003 is routed by onResponse, which emits the response value as a string.
        api.deleteUserAppeal(tag, userId, questionId,
                new QuestionListCallback<>(8003, emitter));
    }

    /**
     * Receives the delete reply as text and does nothing with it, so a successful delete leaves
     * items and the view unchanged.
     */
    public static void onDeleteSuccess(String s) throws Exception {
    }

    private void onDeleteFailed(Throwable throwable) throws Exception {
        // Ignores the error's message and shows a fixed delete-failure string through
        // showCacheData with the ERROR toast type.
        getView().showCacheData(ToastUtils.ToastType.ERROR, context.getString(R.string.common_del_data_failure));
    }
    
    /*****************************************************************/
    public class QuestionListCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;
        public ObservableEmitter emitter;

        public QuestionListCallback(int requestCode, ObservableEmitter emitter) {
            this.requestCode = requestCode;
            this.emitter = emitter;
        }

        @Override
        public void onStart() {
            // Only list loading shows a loading indicator; deletes don't, though both kinds of
            // reply hide it.
            if (requestCode == 8002) {
                getView().showLoading(getContext(QuestionListPresenterImpl.this).getString(R.string.common_load_data_start));
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            if (requestCode == 8002) {
                PageInfo pageInfo = null;
                try {
                    pageInfo = (PageInfo) response.getValue();
                    // The page is appended before onNext; a failed cast is printed and emitted as
                    // an error.
                    appendPage(QuestionListPresenterImpl.this, getItems(QuestionListPresenterImpl.this), pageInfo, null);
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
            } else if (requestCode == 8003) {
                if (emitter != null) {
                    // String.valueOf never yields null, so a null value is emitted as the text
                    // "null" and still goes to onDeleteSuccess.
                    emitter.onNext(String.valueOf(response.getValue()));
                    emitter.onComplete();
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsgDev, String errorMsgUser) {
            getView().hideLoading();
            if (emitter != null) {
                // Only errorMsgUser reaches the subscriber.
                emitter.onError(new Throwable(errorMsgUser));
            }
        }
    }
}
