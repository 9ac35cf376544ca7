/*
 * Declares the view and presenter pair for a paged question list that can delete questions; the
 * view also takes refresh requests with a RefreshLayout argument, error text and completion
 * notices.
 */
package app.community;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.mmzy.model.QuestionItem;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 提问列表MVP.
 */
public interface QuestionListContract {

    interface QuestionListView extends PresenterView<QuestionListPresenterImpl> {
        void onRefreshRequested(RefreshLayout refreshLayout);

        void onLoadComplete();

        void hideProgress();

        void showError(String error);
    }

    interface QuestionListPresenter {
        void loadQuestions(boolean forceRefresh);

        List<QuestionItem> getQuestions();

        void deleteQuestion(Long questionId);
    }

}
