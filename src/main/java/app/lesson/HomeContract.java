/*
 * Declares the home screen's view calls and action requests. HomeActions lists the same four
 * requests as ClassRoomContract's actions, and ClassRoomPresenter implements it. HomeView has the
 * same calls as ClassRoomView except showTitle, and is typed to InClassPresenter.
 */
package app.lesson;

import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.tbkt.model.InClassAd;

import app.request.PresenterView;

public interface HomeContract {
    interface HomeView extends PresenterView<InClassPresenter> {
        void showRedDot(int count);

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

    interface HomeActions {
        void loadAccount(AccountService accountProvider);

        void loadClassRooms(String query);

        void refresh();

        void updateGrade(String userId, String tag);
    }
}
