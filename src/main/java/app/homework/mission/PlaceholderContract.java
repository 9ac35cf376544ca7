/*
 * Declares empty view and model interfaces, with the view bound to PlaceholderPresenter.
 */
package app.homework.mission;

import app.request.PresenterView;

public interface PlaceholderContract {

    interface PlaceholderView extends PresenterView<PlaceholderPresenter> {

    }

    interface PlaceholderModel {

    }

}
