/*
 * Drives the avatar settings screen: it loads and updates the logged-in user's info through
 * AccountApi, and turns a picked image into an uploaded avatar by compressing it, recording the
 * files involved and uploading the result. uploadAvatar, the compressor callbacks and
 * AvatarUploadCallback share the images and compressedPaths lists, which each upload resets.
 * recordedPaths keeps every recorded path until clearCompressedImages or detachView hands the set
 * off for deletion. User-info replies go through UserInfoCallback, which picks its view calls by
 * the request code it was built with.
 */
package app.account.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.account.api.AccountApi;
import app.data.AppPrefs;
import app.data.ServiceLauncher;
import app.data.ToastUtils;
import app.glide.util.GlideCacheUtils;
import app.image.ImageCompressor;
import app.network.ApiCallback;
import app.request.CachePresenter;
import app.storage.StoragePaths;
import app.ui.util.StringUtils;

import callback.ApiUploadListener;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AvatarPresenter extends CachePresenter<AvatarContract.View>
        implements AvatarContract.Presenter {

    public Context context;

    public AccountApi userApi;

    /**
     * Account captured at construction; its school code and user id go with every upload, and its
     * user id is what loadUserInfo requests.
     */
    public UserInfo userInfo;
    public ArrayList<Image> images = new ArrayList<>();
    public List<String> compressedPaths = new ArrayList<>();
    /**
     * A set, so a path recorded more than once, such as an image whose compressed path equals its
     * original path, is kept once until cleared.
     */
    public HashSet<String> recordedPaths = new HashSet<>();

    public AvatarPresenter(AvatarContract.View view, Context mContext, UserInfo loginAccount) {
        super(view);
        context = mContext;
        userInfo = loginAccount;
        userApi = new AccountApi();
    }

    @Override
    public void detachView() {
        super.detachView();

        // Recorded files are handed off for deletion before the lists are emptied, so nothing
        // recorded outlives the screen.
        clearCompressedImages();
        images.clear();
        compressedPaths.clear();

        // we don't use RxBus, so we needn't call RxBus.unregister().
        GlideCacheUtils.clearMemoryCache(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        // Request code 2005 makes the shared callback show the updating state on start and report
        // through the update success or error methods.
        userApi.updateUserInfo(tag, userInfo, new UserInfoCallback<String>(
                2005));
    }

    @Override
    public void uploadAvatar(Image image) {
        // One image is handled per call; clearing both lists first keeps paths from an earlier
        // upload out of this one.
        images.clear();
        compressedPaths.clear();

        images.add(image);

        ArrayList<String> imagesList = new ArrayList<>();
        // The image's current compress path is what gets compressed, into a temporary media folder
        // under app storage, at quality 95.
        imagesList.add(image.getCompressPath());

        getView().showLoading(context.getString(R.string.common_image_compressing));
        ImageCompressor.with(context, StoragePaths.getStoragePath(context, "medias/image/temp/"))
                .load(imagesList)
                .quality(95)
                .launch(new ImageCompressor.CompressCallback() {
                    @Override
                    public void onSuccess(List<File> result) {
                        getView().hideLoading();

                        for (Image item : images) {
                            try {
                                // Compressor results are matched to images by position, so image 0
                                // takes result 0; a missing or bad result is logged and that image
                                // adds no path.
                                int index = images.indexOf(item);
                                File file = result.get(index);
                                item.setCompressPath(file.getPath());

                                compressedPaths.add(item.getCompressPath());
                            } catch (Exception e) {
                                Log.d(tag, Log.getStackTraceString(e));
                            }
                        }
                        // Recorded after compress paths are updated, so both the original and the
                        // new compressed file are queued for cleanup.
                        recordCompressedImages(images);

                        if (images.size() > 0) {
                            userApi.uploadFiles(tag,
                                    UploadType.AVATAR, compressedPaths,
                                    userInfo.getSchoolCode(), userInfo.getUserId(), "",
                                    new AvatarUploadCallback());
                        }
                    }

                    // On failure the uncompressed input paths are uploaded instead.
                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(tag, Log.getStackTraceString(throwable));

                        getView().hideLoading();
                        // Recorded before any path changes, so only the original and the unchanged
                        // input path are queued.
                        recordCompressedImages(images);

                        for (Image item : images) {
                            compressedPaths.add(item.getCompressPath());
                        }

                        if (images.size() > 0) {
                            userApi.uploadFiles(tag,
                                    UploadType.AVATAR, compressedPaths,
                                    userInfo.getSchoolCode(), userInfo.getUserId(), "",
                                    new AvatarUploadCallback());
                        }
                    }
                });
    }

    @Override
    public void clearCompressedImages() {
        // Hands every recorded path to ServiceLauncher.deleteBasicData, then forgets them so a
        // later call does not pass them again.
        ServiceLauncher.deleteBasicData(context, recordedPaths);
        recordedPaths.clear();
    }


    @Override
    public void recordCompressedImages(ArrayList<Image> images) {
        // Null or empty lists are ignored; each image contributes its original path and, when
        // non-empty, its compressed path.
        if (images != null && images.size() > 0) {
            for (Image item : images) {
                recordedPaths.add(item.getPath());

                if (!TextUtils.isEmpty(item.getCompressPath())) {
                    recordedPaths.add(item.getCompressPath());
                }
            }
        }
    }


    @Override
    public void loadUserInfo() {
        // Request code 1026 routes the reply to showUserInfo and a failure to
        // showLoadUserInfoError.
        userApi.getUserInfo(tag, userInfo.getUserId(),
                new UserInfoCallback<UserInfo>(1026));
    }


    /**
     * Shared by the load (1026) and update (2005) requests; any other code gets no view call
     * beyond hiding the loader.
     */
    public class UserInfoCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public UserInfoCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            if (requestCode == 1026) {

                getView().showLoadingUserInfo();
            } else if (requestCode == 2005) {

                getView().showUpdatingUserInfo();
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();

            try {
                if (requestCode == 1026) {
                    // The generic value is cast to UserInfo; a failed cast is caught and logged,
                    // and a null value leaves the view unchanged.
                    UserInfo userInfo = (UserInfo) response.getValue();

                    if (userInfo != null) {
                        getView().showUserInfo(userInfo);
                    }
                } else if (requestCode == 2005) {


                    getView().onUpdateUserInfoSuccess();
                }
            } catch (Exception e) {
                Log.d(tag, Log.getStackTraceString(e));
            }

        }

        @Override
        public void onError(int errorCode, String errorMsg, String errorData) {
            getView().hideLoading();

            if (requestCode == 1026) {

                getView().showLoadUserInfoError();
            } else if (requestCode == 2005) {

                getView().onUpdateUserInfoError();
            }
        }
    }

    public class AvatarUploadCallback extends ApiUploadListener<ApiResponseInfo<List<String>>> {

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<List<String>> response) {
            getView().hideLoading();

            try {
                List<String> imagesUrl = response.getValue();
                if (!StringUtils.isEmptyList(imagesUrl) && imagesUrl.size() > 0) {

                    String string = imagesUrl.get(0);

                    if (!StringUtils.isEmpty(string)) {
                        AppPrefs.saveAvatarChangeTime(context, System.currentTimeMillis());
                        getView().showAvatarUrl(string);
                    } else {
                        getView().showCacheData(ToastUtils.ToastType.ERROR2,
                                context.getString(R.string.account_setting_upload_head_error));
                    }
                } else {
                    getView().showCacheData(ToastUtils.ToastType.ERROR2,
                            context.getString(R.string.account_setting_upload_head_error));
                }
            } catch (Exception e) {
                getView().showCacheData(ToastUtils.ToastType.ERROR2,
                        context.getString(R.string.account_setting_upload_head_error));

                Log.d(tag, Log.getStackTraceString(e));
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, String errorData) {
            getView().hideLoading();
            getView().showCacheData(ToastUtils.ToastType.ERROR2,
                    context.getString(R.string.account_setting_upload_head_error));
        }

        @Override
        public void onProgress(long progress, long maxProgress) {
            // Progress is shown as a whole-number percentage, e.g. 512 of 2048 gives
            // (512/2048)*100 = 25 after the float is cast to int.
            getView().showLoading("上传中..." +
                    (int) (((float) progress / maxProgress) * 100) + "%");
        }
    }
}
