/*
 * Asks the server whether the user has a new comment and broadcasts the answer as a Boolean on
 * RxBus event 84, which BroadcastPresenter forwards to its view. The result goes out only through
 * the bus, and nothing is returned to the caller.
 */
package app.community;

import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;

import app.welveno.api.MmzyApiService;
import app.ui.util.StringUtils;
import app.network.ApiCallback;

public class UserStateHelper {

    public final String tag = UserStateHelper.class.getSimpleName();

    public MmzyApiService api = new MmzyApiService();

    public void queryUserState(String uid) {
        api.getUserHaveNewCommentInfo(tag, uid, new UserStateCallback<>(8006));
    }

    public static class UserStateCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public UserStateCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            if (requestCode == 8006) {
                int value = 0;
                try {
                    // The value is turned into text and parsed. Only exactly 1 posts true, and if
                    // parsing throws, value stays 0 and false is posted.
                    value = StringUtils.toInt(String.valueOf(response.getValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RxBus.getInstance().post(84, value == 1);
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            if (requestCode == 8006) {
                // A failed request still posts to event 84, as no new comment.
                RxBus.getInstance().post(84, false);
            }
        }
    }
}
