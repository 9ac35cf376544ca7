/*
 * Pairs the avatar screen's view callbacks with the presenter operations that drive them: loading
 * and updating user info, uploading an avatar image, and recording compressed files for later
 * cleanup. The view is typed to AvatarPresenter.
 */
package app.account.presenter;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.image.model.Image;

import java.util.ArrayList;

public interface AvatarContract {
    interface View extends PresenterView<AvatarPresenter> {

        void showLoadingUserInfo();

        void showUserInfo(UserInfo userInfo);

        void showUpdatingUserInfo();

        void showAvatarUrl(String url);

        void showLoadUserInfoError();

        void onUpdateUserInfoSuccess();

        void onUpdateUserInfoError();
    }

    interface Presenter {

        void updateUserInfo(UserInfo userInfo);

        void clearCompressedImages();

        void recordCompressedImages(ArrayList<Image> images);

        void loadUserInfo();

        void uploadAvatar(Image image);
    }
}
