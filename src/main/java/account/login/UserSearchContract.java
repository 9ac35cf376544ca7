/*
 * Declares the view callback that shows the users found from a scanned code and the presenter
 * operation that looks them up, implemented by UserSearchPresenter.
 */
package account.login;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.util.ArrayList;

public interface UserSearchContract {

    //interface定义中所有的字段修饰符都是public的，所以无需显示地指定public
    interface UserSearchView extends PresenterView<UserSearchPresenter> {

        public void showSearchedUsers(ArrayList<UserInfo> userPOS);

    }

    interface UserSearchPresenterContract {

        public void searchUsers(String qrCode);

    }

}
