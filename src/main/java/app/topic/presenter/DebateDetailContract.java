/*
 * Declares the contract for a debate topic detail screen, with TopicBlogPresenter as the view's
 * presenter type. The view side covers follow state, comments, votes, the cover, reporting,
 * deletion, loading and refreshing single rows. The presenter side loads topic detail, vote info,
 * blog pages and follow status. It also submits comments, praises for the topic or a blog, follows
 * and unfollows, votes, reports and deletion.
 */
package app.topic.presenter;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoDto;
import com.elbevik.app.klxt.student.topic.model.ReportTopicParam;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogParams;

public interface DebateDetailContract {

    interface DebateDetailView extends PresenterView<TopicBlogPresenter> {

        void onFollowFailed(Integer state);

        void onFollowChanged(Integer state);

        void showFollowState(Integer state);

        void hideRefreshing();

        void notifyDataChanged();

        void hideCommentInput();

        void showCommentResult(boolean success);

        void onDeleteTopicSuccess();

        void onDeleteTopicFailed();

        void addComment(TopicBlogCommentAtom comment);

        void onSendCommentFailed();

        void showVoteResult(boolean success);

        void showVoteInfo(DebateVoteInfoDto debateVoteInfo);

        void showBlogTotal(int total);

        void setCommentStatus(int position, int status);

        void showCover(String url);

        void onReportSuccess();

        void onReportFailed();

        boolean isViewActive();

        void onTopicDetailLoaded();

        void onPraiseUpdated();

        void showLoadError();

        /**
         * Refreshes the row at this position.
         */
        void refreshItem(int position);

        void showLoading();
    }

    /**
     * Most calls take the login user id explicitly. loadUserInfo and reportTopic take none, so
     * that id must come from elsewhere.
     */
    interface DebateDetailPresenterApi {

        void loadVoteInfo(String topicId, String userId);

        void loadTopicDetail(String userId, String topicId);

        void commentDebate(String userId, TopicBlogParams params, String commentContent);

        void praiseDebate(String userId, String topicId, String topicUserId);

        void praiseBlog(String userId, String blogId, String blogUserId);

        void unfollowUser(String loginUserId, String followedUserId);

        void followUser(String loginUserId, String userId);

        void loadFollowStatus(String loginUserId, String toUserId);

        /**
         * voteList is one string, so the caller must pack all chosen options into it.
         */
        void submitVote(String topicId, String userId, String voteList);

        void loadUserInfo(String userId);

        /**
         * The report details travel in one ReportTopicParam object.
         */
        void reportTopic(ReportTopicParam param);

        void loadBlogPage(String loginUserId, String topicId);

        void deleteTopic(String loginUserId, String topicId);
    }
}
