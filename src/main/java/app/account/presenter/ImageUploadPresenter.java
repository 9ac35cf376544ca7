/*
 * Presenter for the image upload screen that only attaches to its view and builds an AccountApi.
 * It sends no requests, and start and detachView add nothing beyond the base class.
 */
package app.account.presenter;

import android.content.Context;

import app.account.api.AccountApi;
import app.request.CachePresenter;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.image.model.Image;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ImageUploadPresenter extends CachePresenter<ImageUploadContract.View>
        implements ImageUploadContract.Presenter {

    public Context context;

    public AccountApi userApi;

    public UserInfo userInfo;
    public ArrayList<Image> images = new ArrayList<>();
    public List<String> compressedPaths = new ArrayList<>();
    public HashSet<String> recordedPaths = new HashSet<>();

    /**
     * No user info is passed in, so userInfo stays null after construction.
     */
    public ImageUploadPresenter(ImageUploadContract.View view, Context mContext) {
        super(view);
        context = mContext;
        userApi = new AccountApi();
    }

    @Override
    public void detachView() {
        super.detachView();

        // we don't use RxBus, so we needn't call RxBus.unregister().
    }

    @Override
    public void start() {

    }
}
