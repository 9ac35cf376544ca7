/*
 * Pairs a view that shows medals with a loader that fetches them for a user code.
 */
package app.medal;

import app.request.PresenterView;

public interface MedalContract {

    interface MedalView extends PresenterView<MedalPresenter> {
        void showMedals();
    }

    interface MedalLoader {

        void loadMedals(String attachUserCode);
    }
}
