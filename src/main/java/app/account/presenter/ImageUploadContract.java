package app.account.presenter;

import app.request.PresenterView;

/**
 * Empty contract: the view only binds to ImageUploadPresenter, and the presenter declares no
 * operations.
 */
public interface ImageUploadContract {

    interface View extends PresenterView<ImageUploadPresenter> {
    }

    interface Presenter {
    }
}
