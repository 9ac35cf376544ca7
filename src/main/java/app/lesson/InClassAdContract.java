/*
 * Declares the presenter calls for loading in-class ad lists, one ad's detail and per-grade
 * subject ads, and the view callbacks that show them.
 */
package app.lesson;

import app.request.PresenterView;

public interface InClassAdContract {

    interface Presenter {

        void loadInClassAdList(String userId);

        void loadInClassAdDetail(String sourceCode);

        void loadSubjectAds(String userId, String grade);
    }

    interface View extends PresenterView<InClassAdPresenter> {

        void showInClassAds();

        void showInClassAd(String appCode);
    }
}
