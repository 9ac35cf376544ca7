/*
 * Pairs a detail screen's view callbacks, which include show and hide pairs for retry and page
 * loading, with presenter calls that load or query a detail and a page by ids or by a code. The
 * View is typed to MistakeBookPresenter.
 */
package app.homework.mission;

import app.request.PresenterView;

public interface HomeworkDetailContract {

    interface View extends PresenterView<MistakeBookPresenter> {

        void showDetailEmpty();

        void showDetailContent();

        void showDetailLoading();

        void onDetailLoaded();

        void showRetry();

        void hideRetry();

        void showDetailTitle(String title);

        void showPageLoading();

        void hidePageLoading();

        void onPageLoaded();
    }


    interface Presenter {

        void loadDetail(String schoolId, String userId);

        void loadPage(String schoolId, String classId, int reviewId, boolean goPageUp);

        void queryDetail(String schoolId, String userId);

        void queryPage(String paperId, String classId, int reviewId);

        void loadByCode(String code);
    }
}
