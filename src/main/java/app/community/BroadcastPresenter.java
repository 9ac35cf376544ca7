/*
 * Fetches the latest broadcast for the stored user and pushes it to a view, and relays a Boolean
 * bus event to the view's question dot. loadBroadcast wraps the request in an Observable whose
 * emitter is handed to BroadcastCallback, so the network callback drives onNext and onComplete, or
 * onError. start loads once and then registers for event 84 on the main thread. queryUserState
 * delegates to UserStateHelper, whose callback posts that same event, so its answer reaches the
 * view only through this registration. detachView unregisters from the bus after the parent's
 * detach.
 */
package app.community;

import android.content.Context;

import com.elbevik.app.klxt.student.mmzy.model.BroadcastInfo;
import com.elbevik.app.klxt.student.mmzy.model.UserPicInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.ThreadMode;

import app.data.ToastUtils;
import app.data.UserStore;
import app.welveno.api.MmzyApiService;
import app.request.CachePresenter;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class BroadcastPresenter extends CachePresenter<BroadcastShareContract.BroadcastShareView> implements BroadcastShareContract.BroadcastSharePresenter {

    /**
     * Read once in the constructor from UserStore, and used for both the broadcast request and the
     * user state query.
     */
    public String userId;

    public MmzyApiService api = new MmzyApiService();

    public UserStateHelper userStateHelper = new UserStateHelper();

    public BroadcastPresenter(BroadcastShareContract.BroadcastShareView view, Context context) {
        super(view);
        this.userId = UserStore.getUserId(context);
    }

    /**
     * Request code 8001 is the only code that BroadcastCallback.onResponse acts on, so this
     * request is the one that emits a value.
     */
    private void loadBroadcastList(final ObservableEmitter emitter) throws Exception {
        api.getNewBroadcastInfo(tag, userId, new BroadcastCallback<BroadcastInfo>(8001, emitter));
    }

    @Override
    public void start() {
        loadBroadcast();

        // The Boolean from event 84 is delivered on the main thread and passed straight to
        // showQuestionDot.
        RxBus.getInstance().register(this, 84, ThreadMode.MAIN, Boolean.class, aBoolean -> onRefreshEvent(aBoolean));
    }

    private void onRefreshEvent(Boolean aBoolean) throws Exception {
        getView().showQuestionDot(aBoolean);
    }

    @Override
    public void loadBroadcast() {
        // Each subscription runs loadBroadcastList anew, so every call to loadBroadcast sends a
        // fresh request. The disposable is handed to addDisposable from the parent class.
        addDisposable(Observable.<BroadcastInfo>create(emitter -> loadBroadcastList(emitter))
                .subscribe(broadcastInfo -> showBroadcast(broadcastInfo), result -> showLoadError(result)));
    }

    private void showBroadcast(BroadcastInfo broadcastInfo) throws Exception {
        getView().showLatestBroadcast(broadcastInfo);
    }

    private void showLoadError(Throwable result) throws Exception {
        // A failed load shows a warning with the error's message, which BroadcastCallback sets
        // from errorDetail.
        getView().showCacheData(ToastUtils.ToastType.WARNING, result.getMessage());
    }

    @Override
    public List<String> getUserPics(BroadcastInfo broadcastInfo) {
        List<String> list = new ArrayList<>();
        if (broadcastInfo.getUserPicList() != null) {
            for (UserPicInfo info : broadcastInfo.getUserPicList()) {
                list.add(info.getUserPic());
            }
        }
        return list;
    }

    @Override
    public void queryUserState() {
        userStateHelper.queryUserState(userId);
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.getInstance().unRegister(this);
    }

    /**
     * Bridges an ApiCallback to an Rx emitter. A response with code 8001 emits the value and
     * completes, while an error with any code ends the stream with a Throwable built from
     * errorDetail.
     */
    public static class BroadcastCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;
        public ObservableEmitter emitter;


        public BroadcastCallback(int requestCode, ObservableEmitter emitter) {
            this.requestCode = requestCode;
            this.emitter = emitter;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Any other request code leaves the emitter untouched, so the stream neither emits nor
            // completes.
            if (requestCode == 8001) {
                // Unchecked cast: the value must be a BroadcastInfo whatever T is, or a
                // ClassCastException is thrown here.
                BroadcastInfo value = (BroadcastInfo) response.getValue();
                emitter.onNext(value);
                emitter.onComplete();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            emitter.onError(new Throwable(errorDetail));
        }
    }
}
