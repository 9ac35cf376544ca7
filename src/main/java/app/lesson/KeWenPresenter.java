/*
 * Loads text content lists and a collected flag through LessonApi and hands them to the view. List
 * and single-content requests both refill the same keWenList, which the view reads through
 * getKeWenList after showKeWenList. The collected request only passes a boolean through.
 */
package app.lesson;

import android.content.Context;

import app.api.LessonApi;
import app.network.ApiCallback;
import app.request.CachePresenter;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.tbkt.model.KeWenContent;

import java.util.ArrayList;
import java.util.List;

public class KeWenPresenter extends CachePresenter<KeWenContract.View> implements KeWenContract.Presenter {

    LessonApi model;
    private List<KeWenContent> keWenList = new ArrayList<>();

    public KeWenPresenter(KeWenContract.View view, Context context) {
        super(view);
        model = new LessonApi();

    }

    @Override
    public void detachView() {
        // Clearing before super.detachView empties the list the view may still hold through
        // getKeWenList.
        keWenList.clear();
        super.detachView();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadKeWenList(String userId, String textId) {
        model.getKeWenList(tag, userId, textId, new KeWenCallback<List<KeWenContent>>(36866));
    }

    @Override
    public void loadKeWenCollect(String userId, String textId) {
        model.getKeWenCollect(tag, userId, textId, new KeWenCallback<Boolean>(36868));
    }

    public List<KeWenContent> getKeWenList() {
        return keWenList;
    }

    public void setKeWenList(List<KeWenContent> keWenList) {
        this.keWenList = keWenList;
    }

    @Override
    public void loadKeWenContent(String userId, String textId, String contentId) {
        model.getKeWenContent(tag, userId, textId, contentId, new KeWenCallback<List<KeWenContent>>(36869));
    }

    public class KeWenCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private final int requestCode;


        KeWenCallback(int requestCode) {
            this.requestCode = requestCode;
        }


        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Codes 36866 and 36869 share one branch, so whichever reply arrives last decides the
            // list contents.
            if (requestCode == 36866 || requestCode == 36869) {
                try {
                    // Clearing comes before the cast and addAll; a null value makes addAll throw,
                    // the catch prints it, and the view is still told to show the now empty list.
                    keWenList.clear();
                   List<KeWenContent> datas = (List<KeWenContent>) response.getValue();
                   keWenList.addAll(datas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getView().showKeWenList();
            } else  if (requestCode == 36868) {
                Boolean state = false;
                try {
                    state = (Boolean) response.getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null value or failed cast collapses to false, so the view always gets a plain
                // boolean.
                getView().showCollectState(state != null && state);
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {

        }
    }
}
