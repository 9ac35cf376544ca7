/*
 * Loads a user's topics page by page into one list that the view reads. loadTopics can reset the
 * inherited pageIndex to 1, then asks TopicApi for a page of 15 and passes a callback tagged 6018.
 * On a response the callback casts the value to a topic page, adds it into topicList through
 * appendPage and then calls onTopicsLoaded. After that the view reads the list with getTopicList.
 */
package app.topic.presenter;

import com.elbevik.app.klxt.student.topic.model.TopicList;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import app.network.ApiCallback;
import app.request.CachePresenter;
import app.topic.net.TopicApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 *
 */
public class UserTopicListPresenter extends CachePresenter<UserTopicListContract.TopicListView> implements UserTopicListContract.TopicListPresenterContract {
    /**
     * Accumulates pages through appendPage. getTopicList hands this same list to the view.
     */
    private List<TopicList> topicList;
    private TopicApi api;

    public UserTopicListPresenter(UserTopicListContract.TopicListView view) {
        super(view);
        // Created once here and never reassigned in this class, so a reference the view holds from
        // getTopicList stays current across loads.
        topicList = new ArrayList<>();
        api = new TopicApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadTopics(String userId, int topicType, boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        // Page size is 15. Code 6018 must match the check in TopicListCallback.
        api.getUserTopics(tag, userId, topicType, pageIndex, 15,
                new TopicListCallback<PageInfo<TopicList>>(6018));


    }

    public List<TopicList> getTopicList() {
        return topicList;
    }

    // 内部回调
    private class TopicListCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        int requestCode;

        public TopicListCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Any other request code makes onResponse do nothing, so only callbacks built with
            // 6018 change the list.
            if (requestCode == 6018) {
                try {
                    // If the cast or appendPage throws, it is printed and onTopicsLoaded is not
                    // called. Request errors are ignored.
                    PageInfo<TopicList> page = (PageInfo<TopicList>) response.getValue();
                    appendPage(topicList, page, null);
                    // Runs only after appendPage returns, so the view sees the list already
                    // updated.
                    getView().onTopicsLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
        }

        @Override
        public void onStart() {
        }
    }
}
