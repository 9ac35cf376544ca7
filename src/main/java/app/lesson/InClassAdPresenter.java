/*
 * Loads in-class ads through LessonApi and keeps the latest non-empty list in memory, which the
 * view reads through getInClassAds. Each load tags its InClassAdCallback with a request code, and
 * onResponse branches on that code. A detail reply shows its string value and then starts a list
 * load with that same value, and a list reply refills the stored list. Replies to loadSubjectAds
 * carry a code that matches neither branch, so they change nothing.
 */
package app.lesson;

import android.content.Context;

import app.api.LessonApi;
import app.network.ApiCallback;
import app.request.CachePresenter;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.tbkt.model.InClassAd;

import java.util.ArrayList;
import java.util.List;

public class InClassAdPresenter extends CachePresenter<InClassAdContract.View> implements InClassAdContract.Presenter {

    LessonApi model;
    private final Context context;

    public InClassAdPresenter(InClassAdContract.View view, Context context) {
        super(view);
        this.context = context;
        model = new LessonApi();
    }

    public List<InClassAd> getInClassAds() {
        return inClassAds;
    }

    public void setInClassAds(List<InClassAd> inClassAds) {
        this.inClassAds = inClassAds;
    }

    /**
     * Starts empty and is replaced by each non-empty list reply.
     */
    private List<InClassAd> inClassAds = new ArrayList<>();


    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void start() {
    }


    @Override
    public void loadInClassAdList(String userId) {
        model.getInClassAdList(tag, userId, new InClassAdCallback<List<InClassAd>>(36880));
    }

    @Override
    public void loadInClassAdDetail(String sourceCode) {
        model.getInClassAdDetail(tag, sourceCode, new InClassAdCallback<String>(36873));
    }

    @Override
    public void loadSubjectAds(String userId, String grade) {
        model.getSubjectAds(tag, userId, grade, new InClassAdCallback<InClassAd>(36872));
    }

    public class InClassAdCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private final int requestCode;


        InClassAdCallback(int requestCode) {
            this.requestCode = requestCode;
        }


        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Any cast failure or exception from the view is caught and printed, so a bad detail
            // reply skips both the display and the follow-up list load.
            if (requestCode == 36873) {
                try {
                    String packageName = (String) response.getValue();
                    getView().showInClassAd(packageName);
                    loadInClassAdList(packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 36880) {
                List<InClassAd> datas = null;
                try {
                    // A value that is not a List throws here; the catch leaves datas null, so the
                    // stored list is kept.
                    datas = (List<InClassAd>) response.getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only non-empty replies replace the list, so earlier items stay when a reply is
                // empty.
                if (datas != null && datas.size() > 0) {
                    // Clearing and refilling work on the list object itself, so a list passed in
                    // through setInClassAds is changed in place.
                    inClassAds.clear();
                    inClassAds.addAll(datas);
                }
                getView().showInClassAds();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
        }
    }
}
