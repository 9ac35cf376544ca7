/*
 * Presenter for discussion topics. On construction it subscribes to three RxBus event types on the
 * main thread and mirrors them into the shared blog model and the view. Blog events update praise
 * and display fields on getBlog() and redraw the row at currentPosition. New comments go straight
 * to the view, and comment state events turn a comment index into a list row offset from
 * currentPosition. The vote methods the base class requires send no requests here.
 */
package topicpresenter;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.topic.model.TopicBlogAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentState;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import app.topic.presenter.DebateDetailContract;
import app.topic.presenter.TopicBlogPresenter;

public class DiscussTopicPresenter extends TopicBlogPresenter {

    public DiscussTopicPresenter(DebateDetailContract.DebateDetailView view, UserInfo userInfo, String topicId) {
        super(view, userInfo, topicId);
        // registerRxBus is final, so no subclass can override a method that runs while this object
        // is still being constructed.
        registerRxBus();
    }

    @Override
    public void submitVote(String topicid, String userid, String votelist) {

    }

    @Override
    public void loadVoteInfo(String topicid, String userid) {

    }

    public final void registerRxBus() {
//        topicBlog update
        RxBus.getInstance().register(this, 4, ThreadMode.MAIN, TopicBlogAtom.class, new SubscribeConsumer<TopicBlogAtom>() {
            @Override
            public void acceptData(TopicBlogAtom topicBlogEvent) throws Exception {
                Boolean isPraise = topicBlogEvent.getIsPraise();
                // Copies praise state, praise count and display flag from the event into the
                // current blog. The comment total is then refreshed with currentPosition.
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
                // Shifts the event position by currentPosition plus one. For example, currentPosition 3 and
                // position 0 update row 4.
                int pos = currentPosition + atom.getPosition() + 1;
                getView().setCommentStatus(pos, atom.getState());
            }
        });
    }
}
