/*
 * Declares the two interfaces for the class-room screen. ClassRoomView lists the calls a presenter
 * makes to push red-dot and type badges, titles, ads, VIP data, read status, and loading or empty
 * states to the screen. ClassRoomActions lists the four requests the screen can make: account,
 * class rooms, refresh and grade update.
 */
package app.lesson;

import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.tbkt.model.InClassAd;

import app.request.PresenterView;

public interface ClassRoomContract {
    interface ClassRoomView extends PresenterView<ClassRoomPresenter> {
        void showRedDot(int count);

        void showTitle(String title);

        void showSessionExpired();

        boolean isLoading();

        void hideLoading();

        void showEmpty();

        void onVisibilityChanged(Boolean visible);

        void setReadStatus(int isRead);

        void showAd(InClassAd ad);

        void showVipInfo(int userVip, String vipDate);

        void showTypeBadge(int count);

        void showGradeCount(int count);

        void refreshList();
    }

    interface ClassRoomActions {
        void loadAccount(AccountService accountProvider);

        void loadClassRooms(String query);

        void refresh();

        void updateGrade(String userId, String tag);
    }
}
