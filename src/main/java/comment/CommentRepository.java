package comment;

import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.drametor.api.DrameTorApi;
import network.ApiCallback;
import oj.b0_2;
import oj.d0_2;
import oj.e0_2;

/**
 * Turns callback-style message API calls into b0_2 values. On success the emitter gets one empty
 * string and then onComplete. On failure it gets a Throwable holding the server's message.
 */
public class CommentRepository {

    public final String logTag = getClass().getSimpleName();
    public final DrameTorApi api = new DrameTorApi();

    public b0_2<String> addComment(final String userid, final String photoUrl, final String name, final String receiverUserId, final String content, final String rootMessageId, final String preMessageId) {
        return b0_2.p1(new e0_2<String>() {
            @Override
            public void subscribe(final d0_2<String> emitter) {
                api.addMessage(logTag, userid, photoUrl, name, receiverUserId, content, rootMessageId, preMessageId, new EmitCallback(1015, emitter));
            }
        });
    }

    public b0_2<String> deleteComment(final String userid, final String messageId) {
        return b0_2.p1(new e0_2<String>() {
            @Override
            public void subscribe(final d0_2<String> emitter) {
                api.delMessage(logTag, userid, messageId, new EmitCallback(1016, emitter));
            }
        });
    }

    public final static class EmitCallback extends ApiCallback<ApiResponseInfo<String>> {

        public final int requestCode;
        public final d0_2 emitter;

        public EmitCallback(final int requestCode, final d0_2<String> emitter) {
            this.emitter = emitter;
            this.requestCode = requestCode;
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // Only errorMsg survives; errorCode and errorDetail are dropped.
            emitter.onError(new Throwable(errorMsg));
        }

        @Override
        public void onResponse(ApiResponseInfo<String> response) {
            // The response body is never read, so "" is only a success signal.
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
