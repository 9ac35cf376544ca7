/*
 * Sets the login user's cover to a given URL through TopicApi and reports the outcome to the view.
 * uploadCover sends the request with code 6021. The callback calls showUploadSuccess on any reply
 * and showUploadError on any failure, without reading the reply value.
 */
package app.topic.presenter;

import app.network.ApiCallback;
import app.request.CachePresenter;
import app.topic.net.TopicApi;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

public class CoverUploadPresenter extends CachePresenter<CoverUploadContract.CoverUploadView> implements CoverUploadContract.CoverUploadPresenterApi{

    public UserInfo loginUser;
    public TopicApi api = new TopicApi();

    public CoverUploadPresenter(CoverUploadContract.CoverUploadView guideView, UserInfo loginUser) {
        super(guideView);
        this.loginUser = loginUser;
    }

    @Override
    public void start() {

    }

    /**
     * loginUser must be non-null, since its id identifies whose cover is set; coverUrl is passed
     * on as given.
     */
    public void uploadCover(String coverUrl) {
        api.setUserCover(tag, loginUser.getUserId(), coverUrl, new CoverUploadCallback<>(6021));
    }

    public class CoverUploadCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public CoverUploadCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> info) {
            if (requestCode == 6021) {
                getView().showUploadSuccess();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            if (requestCode == 6021) {
                getView().showUploadError();
            }
        }
    }
}
