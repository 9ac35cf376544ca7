/*
 * Keeps an in-memory list of HjyInfo items and fills it from the local database on a background
 * task and from the server. It also writes each server result back to the database. loadLocalHjy
 * submits a LocalHjyLoadTask, whose result reaches applyHjyList only if the presenter is still
 * reachable. The server callback replaces the list, calls refreshHjyView to store a copy and
 * redraws the view. The view reads this same list through getHjyItems, and detachView empties it.
 */
package account.login;

import android.content.Context;
import android.util.Log;

import account.login.HjyContract.HjyPresenterContract;
import account.login.HjyContract.HjyView;
import app.account.api.AccountApi;
import dao.AccountDao;
import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.data.ToastUtils;
import app.network.ApiCallback;
import app.request.CachePresenter;

import com.elbevik.app.klxt.student.account.AccountDatabase;
import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.HjyInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HjyPresenter extends CachePresenter<HjyView> implements HjyPresenterContract {

    /**
     * Returned as-is by getHjyItems, so it is cleared and refilled in place, never reassigned, to
     * keep the view's reference valid.
     */
    public List<HjyInfo> hjyList;

    public AccountDao hjyDao;
    public Context context;
    public AccountApi api;

    public HjyPresenter(HjyView view, Context context) {
        super(view);
        hjyList = new ArrayList<>();
        this.context = context;
        api = new AccountApi();
        hjyDao = AccountDatabase.getInstance(context).getAccountDao();
    }

    @Override
    public void start() {
        getView().showHjyList();
    }

    @Override
    public void detachView() {
        hjyList.clear();
        super.detachView();
    }

    @Override
    public void loadLocalHjy() {
        // Operation type 0 is the only value LocalHjyLoadTask acts on; any other value yields
        // null, and the list is left untouched.
        TaskExecutor.getInstance().submit(new LocalHjyLoadTask(0, hjyDao, this));
    }

    /**
     * Static, and it holds the presenter only through a WeakReference, so a pending database read
     * does not keep the presenter or its view alive; if the presenter is collected first, the
     * result is dropped.
     */
    public static class LocalHjyLoadTask extends BackgroundTask<List<HjyInfo>> {
        public int operType;

        public AccountDao hjyDao;

        public WeakReference<HjyPresenter> presenterRef;

        public LocalHjyLoadTask(int operType, AccountDao userDao, HjyPresenter presenter) {
            this.operType = operType;
            this.hjyDao = userDao;
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public List<HjyInfo> doInBackground() {
            // A database exception is printed and turned into null, which applyHjyList ignores, so
            // the list keeps whatever it already held.
            if (operType == 0) {
                try {
                    return hjyDao.getAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
            return null;
        }


        @Override
        public void onPostExecute(List<HjyInfo> result) {
            HjyPresenter presenter = null;
            if (presenterRef != null) {
                presenter = presenterRef.get();
            }
            if (presenter != null) {
                presenter.applyHjyList(operType, result);
            }
        }
    }

    @Override
    public void fetchHjyFromServer() {
        api.getHjyList(tag, new HjyListCallback());
    }

    public class HjyListCallback extends ApiCallback<ApiResponseInfo<ArrayList<HjyInfo>>> {

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onStart() {
            // Each callback step first checks isViewFinished, so nothing is shown on a view that
            // has already closed.
            if (getView().isViewFinished()) {
                return;
            }
            getView().showLoading(context.getString(R.string.common_load_data_start));
        }

        @Override
        public void onResponse(ApiResponseInfo<ArrayList<HjyInfo>> response) {
            if (getView().isViewFinished()) {
                return;
            }
            getView().hideLoading();
            try {
                // The value is copied before the list is cleared, so a failure here keeps the
                // current list, skips refreshHjyView and shows a load failure.
                ArrayList<HjyInfo> hjyInfos = new ArrayList<>(response.getValue());
                hjyList.clear();
                hjyList.addAll(hjyInfos);
                refreshHjyView();
            } catch (Exception e) {
                Log.d(tag, Log.getStackTraceString(e));
                getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.common_load_data_failure));
            }
            // Both outcomes of the try reach these calls, so the view always ends its load state
            // and redraws, with either the new items or the old ones.
            getView().onDataLoadFinished();
            getView().showHjyList();
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            if (getView().isViewFinished()) {
                return;
            }
            // On a network error, neither the in-memory list nor the database changes; only the
            // failure message is shown.
            getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.common_load_data_failure));
            getView().hideLoading();
            getView().onDataLoadFinished();
        }
    }

    /**
     * If the local read finishes after a server response, a non-empty stored list replaces the
     * server items, while a null or empty one leaves them; for example, zero stored rows never
     * wipe three items already fetched.
     */
    public final void applyHjyList(int operType, List<HjyInfo> hjyInfos) {
        //刷新本地数据
        if (operType == 0 && hjyInfos != null && hjyInfos.size() > 0) {
            hjyList.clear();
            hjyList.addAll(hjyInfos);
            getView().showHjyList();
        }
    }

    @Override
    public void refreshHjyView() {
        // deleteAll and then insertAll run off the main thread and store a copy of hjyList taken
        // when the save is scheduled.
        final List<HjyInfo> snapshot = new ArrayList<>(hjyList);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The table is emptied before the insert so that rows from an earlier fetch that
                // the server no longer returns do not survive.
                hjyDao.deleteAll();
                hjyDao.insertAll(snapshot);
            }
        });
    }

    /**
     * Returns the live list, not a copy, so callers see every later clear and refill.
     */
    public List<HjyInfo> getHjyItems() {
        return hjyList;
    }
}
