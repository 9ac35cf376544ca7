/*
 * Presenter for argue-type topics built on TopicBlogPresenter. loadVoteInfo sends the debate vote
 * info request, and its reply, tagged with request code 6026, passes through an inner callback
 * into the base class's onDebateVoteLoaded. Unlike the discuss and vote presenters, it registers
 * no RxBus subscriptions.
 */
package topicpresenter;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.network.ApiCallback;
import app.topic.presenter.DebateDetailContract;
import app.topic.presenter.TopicBlogPresenter;

public class ArgueTopicPresenter extends TopicBlogPresenter{

    public ArgueTopicPresenter(DebateDetailContract.DebateDetailView view, UserInfo userInfo, String topicId) {
        super(view, userInfo, topicId);
    }

    @Override
    public void loadVoteInfo(String topicid, String userid) {
        api.getTopicDebateVoteInfo(tag, topicid, userid, new ArgueRequestCallback<>(6026));
    }

    @Override
    public void submitVote(String topicid, String userid, String votelist) {

    }

    /**
     * An inner (non-static) class, so it can reach the presenter's getView and onDebateVoteLoaded;
     * the requestCode fixed at construction selects the handling in onResponse.
     */
    public class ArgueRequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public ArgueRequestCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Stops before touching the view once it is no longer active, so a reply that arrives
            // after the screen closes changes nothing.
            if (!getView().isViewActive()) return;
            getView().hideLoading();
            getView().hideRefreshing();
            // Only code 6026, the one loadVoteInfo sends, is handled; any other code only clears
            // the indicators above.
            switch (requestCode){
                // 6026: comment list loaded
                case 6026:
                    onDebateVoteLoaded((ApiResponseInfo) response);
                    break;
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            if (!getView().isViewActive()) return;
            getView().hideLoading();
            getView().hideRefreshing();
        }
    }
}
