/*
 * Contract that binds ListView2 to AnswerListPresenter and declares the answer-list load call.
 */
package app.norderia.presenter;

import app.request.PresenterView;

public interface ListContract {
    interface ListPresenter {
        void loadAnswerList(String userId, String questionId, int type);
    }

    interface ListView2 extends PresenterView<AnswerListPresenter> {
        void onListLoaded();
    }
}
