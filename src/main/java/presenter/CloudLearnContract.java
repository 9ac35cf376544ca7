package presenter;

import app.request.PresenterView;

/**
 * Contract between the cloud-study tab (a web page) and its presenter.
 */
public interface CloudLearnContract {

    interface CloudLearnView extends PresenterView<CloudLearnPresenter> {
    }
}
