/*
 * Base presenter that ties network requests and Rx subscriptions to the view's lifetime and merges
 * paged results into a list owned by the caller. detachView cancels requests by the presenter's
 * tag and disposes every Disposable registered through addDisposable. appendPage and
 * replaceResults update the list, pass first-page results to saveToCache, and tell the view about
 * empty or final pages. saveToCache runs the listener's onValidate on TaskExecutor and hands the
 * outcome to onFinish.
 */
package app.request;

import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.ui.util.StringUtils;

import api2.ApiManager;

import callback.LoginCallback;

import com.elbevik.app.library.base.mvp.BasePresenter;
import com.elbevik.app.library.network.model.PageInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class CachePresenter<V extends PresenterView> extends BasePresenter<V> {

    /**
     * Next page to request, starting at 1; appendPage advances it only when the page reports
     * another page after it.
     */
    public int pageIndex = 1;
    public final List<Disposable> disposables = new ArrayList<>();

    public CachePresenter() {
    }

    @Override
    public void detachView() {
        super.detachView();
        // With no tag, every request in the shared manager is cancelled, not only this
        // presenter's.
        if (tag == null) {
            ApiManager.getInstance().cancelAll();
        } else {
            ApiManager.getInstance().cancel(tag);
        }
        disposeAll();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Disposes and then clears, so a second call does nothing and the list can take new
     * disposables afterwards.
     */
    public final void disposeAll() {
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
    }

    /**
     * 保存数据到缓存
     * @param data                缓存数据
     * @param dataJson            数据的json
     * @param onCacheDataListener 回调函数
     */
    public <T> void saveToCache(T data, String dataJson, LoginCallback<T> onCacheDataListener) {
        CacheTask<T> task = new CacheTask<>(onCacheDataListener, data, dataJson);
        TaskExecutor.getInstance().execute(task);
    }

    public synchronized <T> void appendPage(List<T> dataList, PageInfo<T> pageInfo,
                                            LoginCallback<List<T>> onDataCacheListener) {
        // On page 1 with results, the list is cleared before appending, and only that first page
        // is cached. For example, at pageIndex 1 with 10 results and a next page, the list holds
        // those 10 and pageIndex becomes 2; at pageIndex 3 with 4 results and no next page, the 4
        // are appended and initEvent2 is called.
        List<T> results = pageInfo.getList();
        if (!StringUtils.isEmptyList(results)) {
            if (pageIndex == 1) {
                dataList.clear();
                if (onDataCacheListener != null) {
                    saveToCache(results, null, onDataCacheListener);
                }
            }
            dataList.addAll(results);
        } else {
            // Empty results on page 0 or 1 clear the list and call processLogic2; an empty later
            // page calls initEvent2 and keeps the existing items.
            if (pageIndex == 1 || pageIndex == 0) {
                dataList.clear();
                getView().processLogic2();
            } else {
                getView().initEvent2();
            }
        }

        if (pageInfo.hasNextPage()) {
            pageIndex += 1;
        } else if (!StringUtils.isEmptyList(results)) {
            getView().initEvent2();
        }
    }

    /**
     * Unlike appendPage, this ignores pageIndex and replaces the whole list; non-empty results are
     * cached before being shown.
     */
    public synchronized <T> void replaceResults(List<T> dataList, List<T> resultList,
                                                LoginCallback<List<T>> onDataCacheListener) {
        if (!StringUtils.isEmptyList(resultList)) {
            if (onDataCacheListener != null) {
                saveToCache(resultList, null, onDataCacheListener);
            }
            dataList.clear();
            dataList.addAll(resultList);
        } else {
            dataList.clear();
            getView().processLogic2();
        }
    }

    public CachePresenter(V view) {
        super(view);
    }

    public static class CacheTask<T> extends BackgroundTask<Boolean> {
        public final LoginCallback<T> listener;
        public final T data;
        public final String dataJson;

        public CacheTask(LoginCallback<T> onCacheDataListener, T data, String dataJson) {
            this.listener = onCacheDataListener;
            this.data = data;
            this.dataJson = dataJson;
        }

        @Override
        public Boolean doInBackground() {
            try {
                // Any exception from onValidate is turned into false, so a failed validation
                // reaches onResult as a false result instead of propagating.
                return listener.onValidate(data, dataJson);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onResult(Boolean result) {
            listener.onFinish(result);
        }
    }
}
