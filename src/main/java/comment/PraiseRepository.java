/*
 * Wraps the praise call to DrameTorApi as an Observable. Each subscription sends one
 * doMessagePraise request, and PraiseCallback emits an empty string and then completes on success,
 * or emits a Throwable carrying the server's message on failure.
 */
package comment;

import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.drametor.api.DrameTorApi;
import app.network.ApiCallback;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PraiseRepository {

    public final String logTag = getClass().getSimpleName();
    public final DrameTorApi api = new DrameTorApi();

    public Observable<String> praiseComment(final String userid, final String messageId) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                api.doMessagePraise(logTag, userid, messageId, new PraiseCallback<>(emitter));
            }
        });
    }

    /**
     * The response content is discarded, so subscribers learn only success or failure;
     * isShowErrorMsg returns false and onStart is empty, and CommentListPresenter shows its own
     * loading and result messages.
     */
    public final static class PraiseCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public final ObservableEmitter emitter;

        public PraiseCallback(final ObservableEmitter<String> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            emitter.onError(new Throwable(errorMsg));
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            emitter.onNext("");
            emitter.onComplete();
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onStart() {
        }
    }
}
