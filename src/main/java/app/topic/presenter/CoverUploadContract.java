/*
 * Declares the presenter's upload of a cover URL and the success and error callbacks the view
 * receives.
 */
package app.topic.presenter;

import app.request.PresenterView;

public interface CoverUploadContract {

    interface CoverUploadView extends PresenterView<CoverUploadPresenter> {

        void showUploadSuccess();

        void showUploadError();

    }

    interface CoverUploadPresenterApi {

        void uploadCover(String coverUrl);
    }
}
