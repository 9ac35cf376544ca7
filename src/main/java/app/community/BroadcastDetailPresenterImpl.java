/*
 * Loads one broadcast's detail and sends a praise for it, keeping the current BroadcastInfo in a
 * field shared by the presenter and its inner callback. Each public action wraps an MmzyApiService
 * call in Observable.create. The call gets a BroadcastDetailCallback holding a request code and
 * the emitter, and that callback turns the server reply into onNext/onComplete or onError. The
 * subscriber then sends the result to a private handler that updates the view. Both requests read
 * broadcast.getId(), so they need the broadcast given at construction, which detachView clears.
 */
package app.community;

import android.content.Context;

import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.BroadcastInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.data.UserStore;
import app.welveno.api.MmzyApiService;
import app.request.CachePresenter;
import app.ui.util.StringUtils;

import app.network.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 播报详情Presenter实现.
 */
public class BroadcastDetailPresenterImpl extends CachePresenter<BroadcastDetailContract.BroadcastDetailView>
        implements BroadcastDetailContract.BroadcastDetailPresenter {

    public Context context;
    public MmzyApiService api;

    public BroadcastInfo broadcast;
    
    public String userId;
    /**
     * Read from UserStore.getUsername and passed as the token argument of the praise request.
     */
    public String token;

    public BroadcastDetailPresenterImpl(BroadcastDetailContract.BroadcastDetailView view, Context context, BroadcastInfo broadcast) {
        super(view);
        this.context = context;
        this.broadcast = broadcast;
        api = new MmzyApiService();
        userId = UserStore.getUserId(context);
        token = UserStore.getUsername(context);
    }

    @Override
    public void start() {
    }

    @Override
    public BroadcastInfo getBroadcast() {
        return broadcast;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Once this is null, a later loadDetail or praise throws on broadcast.getId() inside the
        // create lambda, and Observable.create routes that exception to the action's error
        // handler.
        broadcast = null;
    }

    @Override
    public void loadDetail() {
        // Subscribes with no scheduler, so requestDetail runs on the calling thread; the returned
        // disposable is handed to addDisposable.
        addDisposable(
                Observable.create(emitter -> {
                    requestDetail(emitter);
                }).subscribe(
                        obj -> {
                            onDetailLoaded((BroadcastInfo) obj);
                        },
                        throwable -> {
                            onDetailFailed(throwable);
                        }
                )
        );
    }

    @Override
    public void praise() {
        addDisposable(
                Observable.create(emitter -> {
                    requestPraise(emitter);
                }).subscribe(
                        obj -> {
                            onPraiseResponse((String) obj);
                        },
                        throwable -> {
                            onPraiseFailed(throwable);
                        }
                )
        );
    }

    /**
     * 加载播报详情.
     */
    private void requestDetail(final ObservableEmitter emitter) throws Exception {
        // Request code 8005 makes the callback show loading on start and emit the refreshed
        // BroadcastInfo.
        api.getBroadcastInfo(tag, userId, broadcast.getId(),
                new BroadcastDetailCallback<>(8005, emitter));
    }

    private void onDetailLoaded(BroadcastInfo broadcastInfo) throws Exception {
        getView().showBroadcast(broadcastInfo);
    }

    private void onDetailFailed(Throwable throwable) throws Exception {
        // A detail failure passes true to showResult, while a praise failure passes false.
        getView().showResult(true, throwable.getMessage());
    }

    /**
     * These static accessors let the inner callback read and replace the outer instance's fields;
     * setBroadcastOf returns the value it stored.
     */
    public static Context getContext(BroadcastDetailPresenterImpl input) {
        return input.context;
    }

    public static BroadcastInfo getBroadcastOf(BroadcastDetailPresenterImpl input) {
        return input.broadcast;
    }

    public static BroadcastInfo setBroadcastOf(BroadcastDetailPresenterImpl input, BroadcastInfo output) {
        input.broadcast = output;
        return output;
    }

    private void requestPraise(final ObservableEmitter emitter) throws Exception {
        api.updateBroadcastLaudNum(tag, userId, token, broadcast.getId(),
                new BroadcastDetailCallback<>(8006, emitter));
    }

    private void onPraiseResponse(String value) throws Exception {
        int praise = StringUtils.toInt(value);
        // Code 1 counts as success: with a like number of 7 the broadcast gets a laud number of 8
        // and a user laud number of 1, and onPraised receives the code 1, not the new count. Code
        // 2 shows the already-praised message, and any other code shows the generic submit
        // failure.
        if (praise == 1) {
            // praise success.
            long likeNum = broadcast.getLikeNumber() + 1L;
            broadcast.setLaudNum(likeNum);
            broadcast.setUserLaudNum(1);
            getView().onPraised(praise);
        } else if(praise == 2) {
            getView().showResult(false, context.getString(R.string.mmzy_already_praise));
        } else {
            getView().showResult(false, context.getString(R.string.common_submit_data_failure));
        }
    }
    
    private void onPraiseFailed(Throwable throwable) throws Exception {
        getView().showResult(false, throwable.getMessage());
    }

    /*****************************************************************/
    public class BroadcastDetailCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;
        public ObservableEmitter emitter;

        public BroadcastDetailCallback(int requestCode, ObservableEmitter emitter) {
            this.requestCode = requestCode;
            this.emitter = emitter;
        }

        @Override
        public void onStart() {
            // Only the detail request shows a loading indicator; praise shows none, although
            // onResponse and onError hide loading for both codes.
            if (requestCode == 8005) {
                getView().showLoading(getContext(BroadcastDetailPresenterImpl.this).getString(R.string.common_load_data_start));
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();

            if (requestCode == 8005) {
                // If the cast fails this stays null, so the stored broadcast is kept and emitted
                // unchanged.
                BroadcastInfo broadcast = null;
                try {
                    broadcast = (BroadcastInfo) response.getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (broadcast != null) {
                    // Copies the showViewMore flag from the old broadcast before the reply
                    // replaces it, so the flag survives the replacement.
                    broadcast.setShowViewMore(getBroadcastOf(BroadcastDetailPresenterImpl.this).isShowViewMore());
                    setBroadcastOf(BroadcastDetailPresenterImpl.this, broadcast);
                }
                if (emitter != null) {
                    // Emits the field rather than the local, so the old broadcast goes out when
                    // the reply was unusable; under RxJava 2 a null here reaches the error handler
                    // instead of onNext.
                    emitter.onNext(getBroadcastOf(
                            BroadcastDetailPresenterImpl.this));
                    emitter.onComplete();
                }
            } else if (requestCode == 8006) {
                String value = null;
                try {
                    // A value that isn't a String leaves null, and RxJava 2's create turns
                    // onNext(null) into an error, which reaches onPraiseFailed.
                    value = (String) response.getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (emitter != null) {
                    emitter.onNext(value);
                    emitter.onComplete();
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsgDev, String errorMsgUser) {
            getView().hideLoading();
            if (emitter != null) {
                // Only the user-facing message is wrapped; the error code and the developer
                // message are dropped.
                emitter.onError(new Throwable(errorMsgUser));
            }
        }
    }
}
