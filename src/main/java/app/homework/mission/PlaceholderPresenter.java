/*
 * Adds no behaviour beyond the base presenter. On detach it also unregisters itself from the RxBus
 * singleton, and it ignores the Context it receives.
 */
package app.homework.mission;

import android.content.Context;

import com.elbevik.app.library.rxbus.RxBus;

import app.request.CachePresenter;

public class PlaceholderPresenter extends CachePresenter<PlaceholderContract.PlaceholderView> implements PlaceholderContract.PlaceholderModel {

    @Override
    public void start() {

    }

    public PlaceholderPresenter(PlaceholderContract.PlaceholderView view, Context mContext){
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.getInstance().unRegister(this);
    }
}
