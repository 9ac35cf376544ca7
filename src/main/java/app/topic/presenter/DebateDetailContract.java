package app.topic.presenter;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoDto;
import com.elbevik.app.klxt.student.topic.model.ReportTopicParam;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogParams;

/**
 * Contract for the debate detail screen. The view is bound to TopicBlogPresenter.
 */
public interface DebateDetailContract {

    interface DebateDetailView extends PresenterView<TopicBlogPresenter> {

        void updatePraiseCount(Integer state);

        void updateFavoriteCount(Integer count);

        void updateReplyCount(Integer count);

        void hideRefreshing();

        void notifyDataChanged();

        void hideCommentInput();

        void setCommentEnabled(boolean enabled);

        void onDebateDeleted();

        void addComment(TopicBlogCommentAtom comment);

        void showPraiseError();

        void onCommentDeleted();

        void setFavorite(boolean isLike);

        void showVoteInfo(DebateVoteInfoDto debateVoteInfo);

        void updateVoteState(int voteId);

        void updateVoteCounts(int agreeNumber, int againstNumber);

        void showMessage(String string);

        void onReportSuccess();

        void onFollowSuccess();

        boolean isViewActive();

        void onVoteSuccess();

        void refreshView();

        void showLoadError();

        /**
         * Sets the total comment count as a plain int; updateReplyCount takes a boxed Integer.
         */
        void updateCommentTotal(int total);

        void onPraiseCancelled();

        void showLoading();
    }

    /**
     * Most calls take the login user id explicitly. deleteDebate and reportTopic take none, so
     * that id must come from elsewhere.
     */
    interface DebateDetailPresenterApi {

        void loadCommentPage(String userId, String debateId);

        void commentDebate(String userId, TopicBlogParams params, String commentContent);

        void praiseDebate(String userId, String debateId, String createDate);

        void cancelPraise(String loginUserId, String id);

        void favoriteDebate(String loginUserId, String id);

        void unfavoriteDebate(String loginUserId, String id);

        void followUser(String loginUserId, String userId);

        void replyComment(String loginUserId, String id, String commentId);

        void deleteDebate(String id);

        void deleteComment(String loginUserId, String id, String id2);

        void reportTopic(ReportTopicParam teacherParam);

        void voteDebate(String loginUserId, String voteId);

        void loadVoteInfo(String loginUserId, String id);
    }
}
