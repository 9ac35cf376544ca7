/*
 * Wraps adding and deleting a message, both callback-style DrameTorApi calls, as Observables that
 * CommentListPresenter subscribes to on the IO scheduler.
 */
package comment;

import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.drametor.api.DrameTorApi;
import app.network.ApiCallback;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Turns callback-style message API calls into Observable values. On success the emitter gets one empty
 * string and then onComplete. On failure it gets a Throwable holding the server's message.
 */
public class CommentRepository {

    public final String logTag = getClass().getSimpleName();
    public final DrameTorApi api = new DrameTorApi();

    /**
     * Observable.create defers the request until subscription, and each subscription sends its own
     * addMessage call; empty root and previous ids, as given for a top-level comment, are passed
     * through unchanged.
     */
    public Observable<String> addComment(final String userid, final String photoUrl, final String name, final String receiverUserId, final String content, final String rootMessageId, final String preMessageId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                api.addMessage(logTag, userid, photoUrl, name, receiverUserId, content, rootMessageId, preMessageId, new EmitCallback(1015, emitter));
            }
        });
    }

    /**
     * Deletes one message for the given user; the same rule of one deferred call per subscription
     * applies.
     */
    public Observable<String> deleteComment(final String userid, final String messageId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                api.delMessage(logTag, userid, messageId, new EmitCallback(1016, emitter));
            }
        });
    }

    /**
     * Shared by both calls; the response value is discarded, so subscribers learn only whether the
     * call succeeded or failed.
     */
    public final static class EmitCallback extends ApiCallback<ApiResponseInfo<String>> {

        public final int requestCode;
        public final ObservableEmitter emitter;

        public EmitCallback(final int requestCode, final ObservableEmitter<String> emitter) {
            this.emitter = emitter;
            this.requestCode = requestCode;
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            emitter.onError(new Throwable(errorMsg));
        }

        @Override
        public void onResponse(ApiResponseInfo<String> response) {
            emitter.onNext("");
            emitter.onComplete();
        }

        /**
         * Returns false; the failure text reaches the subscriber through onError, and the
         * presenter shows its own failure message.
         */
        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        /**
         * Empty; the presenter shows its own loading text before subscribing.
         */
        @Override
        public void onStart() {
        }
    }
}
