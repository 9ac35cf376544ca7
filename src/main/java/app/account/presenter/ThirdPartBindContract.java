package app.account.presenter;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.account.model.ThirdPartBindAtom;

/**
 * Third-party binding contract: the presenter loads a user's bind state, binds a platform identity
 * with a phone number and unbinds a platform. The view receives the state, or a success notice for
 * each change.
 */
public interface ThirdPartBindContract {

    interface View extends PresenterView<ThirdPartBindPresenter> {

        void showBindInfo(ThirdPartBindAtom thirdPartBindAtom);

        void onBindSuccess();

        void onUnbindSuccess();
    }

    interface Presenter {

        void loadBindInfo(String userid);
        void bindThirdPart(String phone, String unionID, String openId, String platformId, String platform);
        void unbindThirdPart(String userId, String platform);
    }
}
