package presenter;

import android.content.Context;

import app.request.CachePresenter;

/**
 * Presenter of the cloud-study tab. The page does its own requests, so the presenter only keeps
 * the view and cancels the tab's requests when it is detached.
 */
public class CloudLearnPresenter extends CachePresenter<CloudLearnContract.CloudLearnView> {

    public final Context context;

    public CloudLearnPresenter(CloudLearnContract.CloudLearnView view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void start() {
    }
}
