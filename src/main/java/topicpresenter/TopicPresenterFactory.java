/*
 * Picks the presenter subclass for a topic detail screen by comparing the int topic type with the
 * TopicType enum values, passing view, user and topic id through unchanged.
 */
package topicpresenter;

import com.elbevik.app.klxt.student.common.model.UserInfo;

import constant.TopicType;
import app.topic.presenter.DebateDetailContract;
import app.topic.presenter.TopicBlogPresenter;

public class TopicPresenterFactory {

    public static TopicBlogPresenter create(DebateDetailContract.DebateDetailView view,
                                            UserInfo userInfo, int topicType, String topicId) {
        TopicBlogPresenter topicBlogPresenter = null;
        // Each call builds a new presenter; the discuss and vote presenters register their RxBus
        // subscriptions as they are constructed.
        if (topicType == TopicType.DISCUSSTOPICTYPE.getValue()) {
            topicBlogPresenter = new DiscussTopicPresenter(view, userInfo, topicId);
        } else if (topicType == TopicType.VOTETOPICTYPE.getValue()) {
            topicBlogPresenter = new VoteTopicPresenter(view, userInfo, topicId);
        } else if (topicType == TopicType.ARGUETOPICTYPE.getValue()) {
            topicBlogPresenter = new ArgueTopicPresenter(view, userInfo, topicId);
        }
        // Returns null when topicType matches none of the three values, so callers must check it
        // before use.
        return topicBlogPresenter;
    }
}
