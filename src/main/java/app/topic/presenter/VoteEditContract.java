/*
 * Declares a vote editing view that can report whether its input is valid, and an empty presenter
 * interface.
 */
package app.topic.presenter;

import app.request.PresenterView;

public interface VoteEditContract {
    interface VoteEditView extends PresenterView<VoteEditPresenter> {
        boolean isValid();
    }

    interface VoteEditPresenterApi {
    }
}
