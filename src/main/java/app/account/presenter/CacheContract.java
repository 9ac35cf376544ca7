package app.account.presenter;

import app.request.PresenterView;

/**
 * Cache settings contract: the presenter loads the cache size and clears the cache, and the view
 * shows the size, the completion and an event result.
 */
public interface CacheContract {

    interface View extends PresenterView<ClearCachePresenter> {

        void showCacheSize(String cacheSize);

        void onCacheCleared();

        void showEventResult(Boolean aBoolean);
    }

    interface Presenter {

        void loadCacheSize();

        void clearCache();
    }
}
