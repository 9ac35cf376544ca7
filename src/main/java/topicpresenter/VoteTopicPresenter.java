/*
 * Presenter for vote topics. It loads vote info and submits votes through the base class's api,
 * each with a VoteRequestCallback whose request code decides how a reply or error reaches the
 * view. Like the discuss presenter, it subscribes in its constructor to three RxBus event types
 * that keep the blog model and comment rows in sync.
 */
package topicpresenter;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.topic.model.TopicBlogAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentState;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import app.network.ApiCallback;
import app.topic.presenter.DebateDetailContract;
import app.topic.presenter.TopicBlogPresenter;

public class VoteTopicPresenter extends TopicBlogPresenter {

    public VoteTopicPresenter(DebateDetailContract.DebateDetailView view, UserInfo userInfo, String topicId) {
        super(view, userInfo, topicId);
        registerRxBus();
    }

    @Override
    public void loadVoteInfo(String topicid, String userid) {
        // Code 6026 makes the callback send the reply to onDebateVoteLoaded in the base class.
        api.getTopicDebateVoteInfo(tag, topicid, userid, new VoteRequestCallback<>(6026));
    }

    @Override
    public void submitVote(String topicid, String userid, String votelist) {
        // votelist is passed through as given; code 6027 makes the callback report success or
        // failure through showVoteResult.
        api.postVote(tag, topicid,  userid, votelist, new VoteRequestCallback<>(6027));
    }

    // request codes: 6026 vote info, 6027 vote submission
    public class VoteRequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        /**
         * Set once per request, so one callback instance serves only the request it was created
         * for.
         */
        public int requestCode;

        public VoteRequestCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Stops before touching the view once it is no longer active, so a late reply after
            // the screen closes changes nothing.
            if (!getView().isViewActive()) return;
            getView().hideLoading();
            // Only codes 6026 and 6027 are handled; for any other code the reply only hides the
            // loading indicator.
            switch (requestCode) {
                case 6027:
                    getView().showVoteResult(true);
                    break;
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
            // On error, only a failed submission is shown to the user; a failed 6026 load just
            // clears the loading and refreshing indicators.
            switch (requestCode){
                case 6027:
                    getView().showVoteResult(false);
                    break;
            }
        }

        @Override
        public void onStart() {

        }
    }

    /**
     * Final because the constructor calls it, so no subclass can override a method that runs
     * during construction.
     */
    public final void registerRxBus() {
//        topicBlog update
        RxBus.getInstance().register(this, 4, ThreadMode.MAIN, TopicBlogAtom.class, new SubscribeConsumer<TopicBlogAtom>() {
            @Override
            public void acceptData(TopicBlogAtom topicBlogEvent) throws Exception {
                Boolean isPraise = topicBlogEvent.getIsPraise();
                // Copies praise state, praise count and display flag into the current blog, then
                // refreshes the comment total with currentPosition.
                getBlog().setIsPraise(isPraise);
                getBlog().setPraiseCount(topicBlogEvent.getPraiseCount());
                getBlog().setDisplay(topicBlogEvent.getDisplay());
                getView().refreshItem(currentPosition);
            }
        });
//      addComment update
        RxBus.getInstance().register(this, 5, ThreadMode.MAIN, TopicBlogCommentAtom.class, new SubscribeConsumer<TopicBlogCommentAtom>() {
            @Override
            public void acceptData(TopicBlogCommentAtom atom) throws Exception {
                getView().addComment(atom);
            }
        });

//            comment update
        RxBus.getInstance().register(this, 6, ThreadMode.MAIN, TopicBlogCommentState.class, new SubscribeConsumer<TopicBlogCommentState>() {
            @Override
            public void acceptData(TopicBlogCommentState atom) throws Exception {
                // Shifts the event position by currentPosition plus one. For example, currentPosition 2 and
                // position 1 update row 4.
                int pos = currentPosition + atom.getPosition() + 1;
                getView().setCommentStatus(pos, atom.getState());
            }
        });
    }
}
