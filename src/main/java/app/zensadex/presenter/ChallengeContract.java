/*
 * Pairs a paged challenge-list request with a view callback that fires when a page arrives.
 */
package app.zensadex.presenter;

import app.request.PresenterView;

public interface ChallengeContract {

    public interface ChallengeRequester {

        void loadChallenges(String id, boolean isRefresh);
    }

    public interface ChallengeView extends PresenterView<ChallengePresenter> {
        void onChallengesLoaded();
    }
}
