/*
 * Fetches the list of user covers through TopicApi and hands it to the view. loadCover starts a
 * request with code 6012. Its callback replaces the covers field with the reply list and then asks
 * the view to show covers. Error messages are switched off, and failures are ignored.
 */
package app.topic.presenter;

import android.util.Log;

import app.network.ApiCallback;
import app.request.CachePresenter;
import app.topic.net.TopicApi;

import com.elbevik.app.klxt.student.topic.model.TopicCoverAtom;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CoverPresenter extends CachePresenter<CoverContract.CoverView> implements CoverContract.CoverPresenterApi{

    /**
     * The whole list is replaced by each reply, so a reference taken earlier from getCovers keeps
     * pointing at the old list.
     */
    public List<TopicCoverAtom> covers = new ArrayList<TopicCoverAtom>();
    public TopicApi api = new TopicApi();

    public CoverPresenter(CoverContract.CoverView guideView) {
        super(guideView);
    }

    @Override
    public void start() {

    }

    public List<TopicCoverAtom> getCovers() {
        return covers;
    }

    @Override
    public void loadCover() {
        api.getSNSUserCoverList(tag, new CoverCallback<>(6012));
    }

    public class CoverCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public CoverCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            if (!isCoverResponse(requestCode)) {
                return;
            }
        }

        /**
         * Returns false so that error messages are not shown for cover loads.
         */
        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> info) {
            if (!isCoverResponse(requestCode)) {
                return;
            }
            try {
                // The cast does not check element types, and a null reply value sets covers to
                // null before showCovers runs.
                covers = (List<TopicCoverAtom>) info.getValue();
                getView().showCovers();
            } catch (Exception e) {
                Log.d(tag, Log.getStackTraceString(e));
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            if (!isCoverResponse(requestCode)) {
                return;
            }
        }
    }

    /**
     * This is the one place that fixes which request code this presenter answers.
     */
    public final boolean isCoverResponse(int requestCode) {
        return requestCode == 6012;
    }
}
