/*
 * Loads pages of topics into a shared list and tells the view to redraw. A load fetches either a
 * general list by type and order or the login user's own topics. Both loads share request code
 * 1010. The callback ignores replies once the view reports itself inactive and adds each page
 * through appendPage with a listener that accepts every result. It then stops refreshing.
 * detachView clears the list.
 */
package app.topic.presenter;

import app.network.ApiCallback;
import app.request.CachePresenter;
import app.topic.net.TopicApi;

import callback.LoginCallback;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.topic.model.TopicList;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicListPresenter extends CachePresenter<TopicListContract.TopicListView> implements TopicListContract.TopicListPresenterApi {

    public ArrayList<TopicList> topics = new ArrayList<>();
    public UserInfo loginUser;
    public TopicApi api = new TopicApi();

    public TopicListPresenter(TopicListContract.TopicListView guideView, UserInfo loginUser) {
        super(guideView);
        this.loginUser = loginUser;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        super.detachView();
        topics.clear();
    }

    public void loadTopics(boolean scrollRefresh, int topictype, int topicorder) {
        // A scroll refresh restarts at page 1; otherwise the current page index is sent.
        pageIndex = scrollRefresh ? 1 : pageIndex;
        // order 3 lists the topics of the login user
        if (topicorder == 2) {
            api.getTopicList(tag, topictype, topicorder, 20, pageIndex, new TopicListCallback<>(1010));
        } else if (topicorder == 3) {
            api.getUserTopics(tag, loginUser.getUserId(), topictype, pageIndex, 15, new TopicListCallback<>(1010));
        }
    }

    public ArrayList<TopicList> getTopicItems() {
        return topics;
    }

    /**
     * Accepts every page: onValidate returns true and onFinish does nothing.
     */
    public static class TopicListLoadListener implements LoginCallback<List<TopicList>> {

        @Override
        public void onFinish(boolean success) {

        }

        @Override
        public boolean onValidate(List<TopicList> result, String error) {
            return true;
        }
    }

    public class TopicListCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public TopicListCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            if (!getView().isViewActive()) {
                return;
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> info) {
            if (!getView().isViewActive()) {
                return;
            }
            if (requestCode == 1010) {
                PageInfo<TopicList> responseInfo = null;
                try {
                    // A reply that is not a PageInfo is swallowed, leaving responseInfo null, so
                    // nothing is appended but the view still redraws and stops refreshing.
                    responseInfo = (PageInfo<TopicList>) info.getValue();
                } catch (Exception e) {
                }

                if (responseInfo != null) {
                    appendPage(topics, responseInfo, new TopicListLoadListener());
                }

                getView().notifyTopicsChanged();
                getView().hideRefreshing();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // On an active view, errors only stop refreshing, and isShowErrorMsg returning false
            // switches off error messages.
            if (!getView().isViewActive()) {
                return;
            }

            if (requestCode == 1010) {
                getView().hideRefreshing();
            }
        }
    }
}
