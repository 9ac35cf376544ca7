/*
 * Wraps DrameTorApi's follow and unfollow requests as RxJava Observables. Each subscription sends
 * one request, and FollowCallback then either emits the response value once and completes, or
 * fails with the error message. Because Observable.create is used, every new subscription sends a
 * new request. The emitted string is what the presenters parse as the new follow state.
 */
package comment;

import app.network.ApiCallback;
import app.drametor.api.DrameTorApi;

import com.elbevik.app.library.network.model.ApiResponseInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class FollowRepository {
    private final String tag = getClass().getSimpleName();
    private final DrameTorApi api;

    public FollowRepository() {
        this.api = new DrameTorApi();
    }

    /**
     * A followedUserId containing a comma, such as "a,b", is sent as a list through follows; one
     * without a comma goes through follow. followedUserId must not be null, because contains is
     * called on it.
     */
    public Observable<String> followUser(final String userId, final String followedUserId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> observableEmitter) {
                // 含逗号时为多个用户ID
                if (followedUserId.contains(",")) {
                    api.follows(tag, userId, followedUserId, new FollowCallback<>(10002, observableEmitter));
                } else {
                    api.follow(tag, userId, followedUserId, new FollowCallback<>(10002, observableEmitter));
                }
            }
        });
    }

    public Observable<String> unfollowUser(final String userId, final String followedUserId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> observableEmitter) {
                // The id string is passed on as given, whether or not it contains a comma.
                api.cancelFollow(tag, userId, followedUserId, new FollowCallback<>(10003, observableEmitter));
            }
        });
    }

    /**
     * Static, so it holds no presenter reference; only the emitter links it to the subscriber.
     */
    private static final class FollowCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private final int requestCode;
        private final ObservableEmitter emitter;

        public FollowCallback(int requestCode, ObservableEmitter<String> observableEmitter) {
            this.emitter = observableEmitter;
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
        }

        @Override
        public boolean isShowErrorMsg() {
            // Failures are left to the subscriber's error consumer, where the presenters show
            // their own failure toasts.
            return false;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> baseInfo) {
            // The raw emitter type lets the value through without a type check; subscribers expect
            // a String.
            emitter.onNext(baseInfo.getValue());
            emitter.onComplete();
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // Only the message text is passed on; the error code and the detail are dropped.
            emitter.onError(new Throwable(errorMsg));
        }
    }
}
