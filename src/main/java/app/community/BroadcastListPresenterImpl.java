/*
 * Loads pages of broadcasts into the items list that getBroadcasts hands to the view.
 * loadBroadcasts wraps getBroadcastList in Observable.create and gives it a BroadcastListCallback
 * with code 8004 and the emitter. The callback passes each received page, together with items, to
 * the inherited appendPage and then emits the page. The subscriber only tells the view that
 * loading finished or failed, so the view reads the new rows from the shared list, which
 * detachView empties.
 */
package app.community;

import android.content.Context;

import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.BroadcastInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import app.data.UserStore;
import app.welveno.api.MmzyApiService;
import app.request.CachePresenter;

import callback.LoginCallback;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * ClassName: BroadcastListPresenterImpl <br/>
 * Function: 播报列表Presenter实现.
 */
public class BroadcastListPresenterImpl extends CachePresenter<BroadcastListContract.BroadcastListView>
        implements BroadcastListContract.BroadcastListPresenter {

    public Context context;

    /**
     * getBroadcasts and getItems both return this same list object, so the view sees appended rows
     * without a copy.
     */
    public List<BroadcastInfo> items = new ArrayList<>();

    public MmzyApiService api;
    public String userId;

    public BroadcastListPresenterImpl(BroadcastListContract.BroadcastListView view, Context context) {
        super(view);
        this.context = context;
        api = new MmzyApiService();
        userId = UserStore.getUserId(context);
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        super.detachView();
        items.clear();
    }

    @Override
    public void loadBroadcasts(boolean forceRefresh) {
        // A forced refresh resets pageIndex to 1; otherwise whatever pageIndex the base class
        // holds is requested.
        pageIndex = forceRefresh ? 1 : pageIndex;
        addDisposable(
                Observable.create(emitter -> {
                    requestList(emitter);
                }).subscribe(
                        obj -> {
                            onListLoaded((PageInfo) obj);
                        },
                        throwable -> {
                            onListFailed(throwable);
                        }
                )
        );
    }

    @Override
    public List<BroadcastInfo> getBroadcasts() {
        return items;
    }

    private void requestList(ObservableEmitter emitter) throws Exception {
        // Uses the pageIndex that loadBroadcasts fixed just before subscribing.
        api.getBroadcastList(tag, userId, pageIndex, new BroadcastListCallback<>
                (8004, emitter));
    }

    private void onListLoaded(PageInfo pageInfo) throws Exception {
        // The page argument is ignored here, because the rows reach the view through items.
        getView().onLoadComplete();
    }

    private void onListFailed(Throwable throwable) throws Exception {
        // A failure ends loading and shows its message.
        getView().onLoadComplete();
        getView().showError(throwable.getMessage());
    }

    public static Context getContext(BroadcastListPresenterImpl input) {
        return input.context;
    }

    public static List getItems(BroadcastListPresenterImpl input) {
        return input.items;
    }

    /**
     * Static bridge that lets the inner callback call the inherited appendPage on the outer
     * instance.
     */
    public static void appendPage(BroadcastListPresenterImpl input, List list, PageInfo page, LoginCallback callback) {
        input.appendPage(list, page, callback);
    }

    /*****************************************************************/

    public class BroadcastListCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;
        public ObservableEmitter emitter;

        public BroadcastListCallback(int requestCode, ObservableEmitter emitter) {
            this.requestCode = requestCode;
            this.emitter = emitter;
        }

        @Override
        public void onStart() {
            // Only code 8004 shows loading, and this class issues no other code.
            if (requestCode == 8004) {
                getView().showLoading(getContext(BroadcastListPresenterImpl.this).getString(R.string.common_load_data_start));
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            if (requestCode == 8004) {
                PageInfo pageInfo = null;
                try {
                    pageInfo = (PageInfo) response.getValue();
                    // The page is appended before onNext; a failed cast is printed and emitted as
                    // an error.
                    appendPage(BroadcastListPresenterImpl.this, getItems(BroadcastListPresenterImpl.this), pageInfo, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (emitter != null) {
                        emitter.onError(e);
                    }
                    return;
                }
                // The emitter null check means a callback built without an emitter only hides
                // loading and appends the page.
                if (emitter != null) {
                    emitter.onNext(pageInfo);
                    emitter.onComplete();
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsgDev, String errorMsgUser) {
            getView().hideLoading();
            if (emitter != null) {
                // Only errorMsgUser is kept, so onListFailed shows that text.
                emitter.onError(new Throwable(errorMsgUser));
            }
        }
    }
}
