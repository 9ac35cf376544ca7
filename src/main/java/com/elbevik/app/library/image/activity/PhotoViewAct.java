/*
 * Shows a list of images in a swipeable pager with a "current/total" title, and lets the user save
 * the shown image into an album from a long-press bottom menu. The list and starting page come
 * either from PhotoViewParams or from two legacy extras; the params win when both are present, and
 * saved instance state wins over both for the position. Page changes update currentIndex and
 * params.selectIndex together, so the title and the saved state track the visible page. Saving
 * runs in this order: menu, then storage permission, then a download or local copy into the
 * storage folder, then a background call that adds the file to the album named by targetDir.
 */
package com.elbevik.app.library.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.elbevik.app.library.image.R;
import com.elbevik.app.library.image.adapter.PhotoViewAdapter;
import com.elbevik.app.library.image.model.PhotoViewParams;
import com.elbevik.app.library.support.widget.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import download.DownloadListener;

import api2.ApiManager;

import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.storage.StoragePaths;
import app.ui.util.ActivityBarHelper;
import app.ui.util.CacheFileUtils;
import app.ui.util.FileUtils;
import app.ui.util.StringUtils;

/**
 * 图片预览
 */

public class PhotoViewAct extends BaseActivity {

    /**
     * Ties the permission request to the granted and denied callbacks below.
     */
    public static final int REQUEST_PERMISSION_CODE = 1;

    public static final String EXTRA_IMG_PATHS = "extra.imgPaths";
    public static final String EXTRA_CURRENT_INDEX = "extra.currentIndex";
    public static final String EXTRA_PARAMS = "extra.params";

    public ImageView backView;
    public TextView okButton;
    public TextView titleView;

    /**
     * Replaced in initView by the list from the intent or the params, so the adapter and the title
     * read that list.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public int currentIndex;

    public HackyViewPager viewPager;

    public PhotoViewAdapter adapter;

    public AlertDialog saveDialog;

    public PhotoViewParams params;

    /**
     * Album name passed to CacheFileUtils.saveToAlbum. It falls back to "SampleAlbum" when the
     * params give none.
     */
    public String targetDir;

    public String fileName;

    public static void start(Activity act, PhotoViewParams params) {
        Intent intent = new Intent(act, PhotoViewAct.class);
        intent.putExtra(EXTRA_PARAMS, params);
        act.startActivity(intent);
    }

    /**
     * 启动器
     *
     * @param activity     上下文
     * @param photoList    图片列表
     * @param currentIndex 当前位置
     */
    @Deprecated
    public static void startWithPaths(Activity activity, ArrayList<String> photoList, int currentIndex) {
        Intent intent = new Intent(activity, PhotoViewAct.class);
        intent.putExtra(EXTRA_IMG_PATHS, photoList);
        intent.putExtra(EXTRA_CURRENT_INDEX, currentIndex);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_photo_view;
    }

    @Override
    public void initEvent() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Kept equal to currentIndex, so onSaveInstanceState stores the visible page and a
                // recreated activity reopens on it.
                params.selectIndex = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adapter.setOnPhotoViewListener(new PhotoViewAdapter.OnPhotoViewListener() {
            @Override
            public void onLoadError(String url) {
                showToast("图片加载失败,请稍后再试");
            }

            @Override
            public void onPhotoClick(int index, String url) {

            }

            @Override
            public void onPhotoLongClick(int index, final String url) {
                // A long press on any photo opens the save menu. The saved image is taken from
                // currentIndex, not from the index passed to this callback.
                showSaveMenu();
            }

            @Override
            public void onCoverClick(int index, String path) {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActivityBarHelper.initStatusBar(this);
        ActivityBarHelper.initStatusBar(this);
        backView = findViewById(R.id.back_view);
        okButton = findViewById(R.id.btn_ok);
        titleView = findViewById(R.id.head_bar_title_view);
        viewPager = findViewById(R.id.viewPager);

        okButton.setVisibility(View.GONE);
        imagePaths = getIntent().getStringArrayListExtra(EXTRA_IMG_PATHS);
        currentIndex = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0);
        // When params is absent, a fresh PhotoViewParams is created so that later code can rely on
        // params being non-null. Only its selectIndex is filled in, and imagePaths comes from the
        // legacy extra.
        params = getIntent().getParcelableExtra(EXTRA_PARAMS);
        if (params != null) {
            imagePaths = params.imagePaths;
            currentIndex = params.selectIndex;
            targetDir = params.targetDir;
            fileName = params.fileName;
        } else {
            params = PhotoViewParams.newInstance();
            params.selectIndex = currentIndex;
        }
        // Restored params replace the launch params and the position, but imagePaths stays as it
        // was read from the intent.
        if (savedInstanceState != null && savedInstanceState.getParcelable(EXTRA_PARAMS) != null) {
            params = savedInstanceState.getParcelable(EXTRA_PARAMS);
            currentIndex = params.selectIndex;
        }
        if (TextUtils.isEmpty(targetDir)) {
            targetDir = "SampleAlbum";
        }
        updateTitle();
        adapter = new PhotoViewAdapter(this, imagePaths, params.enableEdit);
        viewPager.setAdapter(adapter);
        // The title is set before the adapter exists, because a page listener does not fire for
        // the starting page.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void processLogic() {
        // nothing
    }

    public final void updateTitle() {
        // The index is shown 1-based. For example, currentIndex 0 in a list of 5 shows "图片预览1/5".
        titleView.setText("图片预览" + (currentIndex + 1) + "/" + imagePaths.size());
    }

    public void requestStoragePermission() {
        performCodeWithPermission(getString(R.string.permission_app_storage), REQUEST_PERMISSION_CODE, StoragePaths.STORAGE_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Acts only when every permission in STORAGE_PERMISSIONS was granted. The file name is
        // taken from the current path and overwrites the fileName field, and the target folder is
        // the "SampleAlbum" storage path.
        if (requestCode == REQUEST_PERMISSION_CODE && StoragePaths.STORAGE_PERMISSIONS.length == perms.size()) {
            String url = getCurrentPath();
            fileName = FileUtils.getFileName(url);
            saveImage(url, StoragePaths.getStoragePath(mAppContext, "SampleAlbum"), fileName);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        params = savedInstanceState.getParcelable(EXTRA_PARAMS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_PARAMS, params);
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // A denial is reported once; the user can try saving again later.
            showToast("未获得存储权限，图片无法保存");
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses and drops the dialog so that no dialog window stays attached to the destroyed
        // activity.
        if (saveDialog != null) {
            saveDialog.dismiss();
            saveDialog = null;
        }
    }

    public void showSaveMenu() {
        // The bottom sheet dialog is built once and then reused. Its Save button starts the
        // permission flow before dismissing, and the file is only written after the grant.
        if (saveDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            View layout = View.inflate(this, R.layout.dialog_save_photo_bottom, null);

            TextView tvSave = layout.findViewById(R.id.tv_save_photo);
            TextView tvCancel = layout.findViewById(R.id.tv_save_cancel);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStoragePermission();
                    saveDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDialog.dismiss();
                }
            });

            builder.setView(layout);
            saveDialog = builder.create();
            saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = saveDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
        saveDialog.show();
    }

    public void saveImage(final String url, final String dir, final String name) {
        // A URL is downloaded into dir/name, and any other string is treated as a local path and
        // copied there. Either way the album step runs only after the file is in place.
        if (StringUtils.isUrl(url)) {
            ApiManager.getInstance().download(TAG, url, dir, name, null, new DownloadListener() {
                @Override
                public void onDownloadComplete() {
                    PhotoViewAct.this.saveFileToAlbum(dir, name);
                }

                @Override
                public void onProgress(long totalSize, long downloadedSize) {

                }

                @Override
                public void onError(int errorCode, String requestUrl, String errorMsg) {
                    showToast("图片保存失败！");
                }
            });
        } else {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                public Boolean doInBackground(Void... params) {
                    File saveFile = new File(dir, name);
                    // A failed copy maps to -1, so the task returns false and skips the album
                    // step. A successful copy of an empty file still gives size 0, which counts as
                    // success.
                    long fileSize = FileUtils.copyFile(url, saveFile.getAbsolutePath()) ? saveFile.length() : -1;
                    if (fileSize >= 0) {
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void onPostExecute(Boolean res) {
                    // Checks for null before unboxing, so a null result is treated as failure
                    // instead of throwing.
                    if (res != null && res) {
                        PhotoViewAct.this.saveFileToAlbum(dir, name);
                    }
                }
            }.execute();
        }
    }

    /**
     * Adds dir/name to the targetDir album on TaskExecutor's background thread. The success toast
     * shows only if a non-null file that exists comes back.
     */
    public final void saveFileToAlbum(final String dir, final String name) {
        TaskExecutor.getInstance().execute(new BackgroundTask<File>() {
            @Override
            public File doInBackground() {
                return CacheFileUtils.saveToAlbum(PhotoViewAct.this, new File(dir, name), targetDir);
            }

            @Override
            public void onSuccess(File file) {
                if (file != null && file.exists()) {
                    showToast("图片已保存到：" + file.getAbsolutePath());
                }
            }
        });
    }

    /**
     * currentIndex must be within imagePaths, or get throws.
     */
    public String getCurrentPath() {
        return imagePaths.get(currentIndex);
    }

    /**
     * Replaces one entry in place. pos must already exist in the list.
     */
    public void setImagePath(int pos, String imgPath) {
        imagePaths.set(pos, imgPath);
    }
}
