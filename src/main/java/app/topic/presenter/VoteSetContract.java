/*
 * Declares a vote settings view that can report whether its input is valid, and an empty presenter
 * interface.
 */
package app.topic.presenter;

import app.request.PresenterView;

public interface VoteSetContract {
    interface VoteSetView extends PresenterView<VoteSetPresenter> {
        boolean isValid();
    }

    interface VoteSetPresenterApi {
    }
}
