package app.account.presenter;

import app.request.PresenterView;

/**
 * Password change contract: the presenter submits a new and an old password for a user, and the
 * view is told once the change succeeds.
 */
public interface PasswordContract {

    interface View extends PresenterView<PasswordPresenter> {

        void onPasswordChanged();
    }

    interface Presenter {

        void changePassword(String pass, String oldPass, String userId, int isBlack);
    }
}
