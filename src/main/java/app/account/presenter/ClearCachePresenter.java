/*
 * Runs the cache settings screen. It computes the cache size text, and clears Glide's disk cache
 * plus the app media caches, through BackgroundTasks on TaskExecutor, and passes each result to
 * the view. While started it also listens for RxBus event 23 and forwards its Boolean payload to
 * the view; detachView unregisters that subscription.
 */
package app.account.presenter;

import android.content.Context;

import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.data.MediaUtils;
import app.glide.util.GlideCacheUtils;

import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

public class ClearCachePresenter extends app.request.CachePresenter<CacheContract.View>
        implements CacheContract.Presenter {

    public Context context;

    public ClearCachePresenter(CacheContract.View view, Context mContext) {
        super(view);
        context = mContext;
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.getInstance().unRegister(this);
    }

    @Override
    public void start() {
        subscribeEvent();
    }

    public final void subscribeEvent() {
        // Delivery is on the main thread and limited to Boolean payloads; start must run before
        // any event can reach the view.
        RxBus.getInstance().register(this, 23, ThreadMode.MAIN, Boolean.class,
                new SubscribeConsumer<Boolean>() {
                    @Override
                    public void acceptData(Boolean aBoolean) throws Exception {

                        getView().showEventResult(aBoolean);
                    }
                });
    }

    @Override
    public void loadCacheSize() {
        TaskExecutor.getInstance().execute(new BackgroundTask<String>() {
            @Override
            public String doInBackground() {
                return MediaUtils.getCacheSizeText(context);
            }

            @Override
            public void onResult(String s) {

                getView().showCacheSize(s);
            }
        });
    }

    @Override
    public void clearCache() {
        TaskExecutor.getInstance().submit(new BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {

                GlideCacheUtils.clearDiskCache(context);
                MediaUtils.clearAllCaches(context);

                // The task returns true once both clear calls come back; onResult ignores the
                // value and just tells the view the cache was cleared.
                return true;
            }

            @Override
            public void onResult(Boolean aBoolean) {

                getView().onCacheCleared();
            }
        });
    }
}
