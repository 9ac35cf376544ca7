/*
 * Declares the registration presenter's two requests, account registration and third-party
 * binding, and the view callbacks in which each one ends.
 */
package account.login;

import app.request.PresenterView;

public interface RegisterContract {

    interface RegisterPresenterContract {

        void register(
                String username,
                String truename,
                String pass,
                String pass2,
                String phone,
                String grade,
                String sex,
                String cmd);

        /**
         * The account ids sent with a bind come from the presenter's own state, not from these
         * arguments.
         */
        void bindThirdParty(
                String phone,
                String unionID,
                String openId,
                String platformId,
                String platform
        );
    }

    interface RegisterView extends PresenterView<RegisterPresenter> {

        void onRegisterSuccess();

        void onBindFinished();

    }
}
