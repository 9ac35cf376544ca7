/*
 * Declares the view and presenter contract for a question's comment screen. The presenter loads a
 * question by tab, loads pages of comments with an optional forced refresh, and posts replies. The
 * view receives the question, comment pages, a newly added comment and a success flag with a
 * message.
 */
package app.community;

import com.elbevik.app.klxt.student.mmzy.model.CommentInfo;
import com.elbevik.app.klxt.student.mmzy.model.QuestionItem;
import com.elbevik.app.library.network.model.PageInfo;

import app.welveno.QuestionTab;
import app.request.PresenterView;

import java.util.List;

public interface CommentContract {

    interface CommentView2 extends PresenterView<QuestionCommentPresenterImpl> {

        void showResult(boolean isSuccess, String msg);

        void hideRefresh();

        void showQuestion(QuestionItem question);

        void showComments(PageInfo<CommentInfo> info);

        void showNewComment(CommentInfo info);
    }

    interface CommentPresenter {

        void postReply(String content);

        List<CommentInfo> getComments();

        QuestionItem getQuestion();

        void loadComments(boolean forceRefresh);

        void loadQuestion(QuestionTab tab);
    }
}
