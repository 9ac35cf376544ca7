/*
 * Shows a list of images in a swipeable full-screen pager, opened on the image chosen by the
 * caller, with a title giving the current position and the total count. `params` (read from the
 * launch intent) and `currentIndex` are shared by every step. The title, the save path and the
 * page listener all read or update them. A long press opens a bottom dialog. Choosing save asks
 * for storage permission, and a grant starts `downloadAndSave`. That step copies a local file, or
 * downloads a remote one, into the pictures cache directory. `saveImageFile` then copies it on to
 * `params.targetDir` and toasts the result. `initEvent` dereferences `backView`, `viewPager` and
 * `adapter`, so it depends on `initView` having assigned them first.
 */
package com.elbevik.app.library.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.elbevik.app.library.image.R;
import com.elbevik.app.library.image.adapter.PhotoViewAdapter2;
import com.elbevik.app.library.image.model.PhotoViewParams;
import com.elbevik.app.library.support.widget.HackyViewPager;

import java.io.File;
import java.util.List;

import api2.ApiManager;

import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;

import app.storage.StoragePaths;

import app.ui.util.ActivityBarHelper;
import app.ui.util.CacheFileUtils;
import app.ui.util.FileUtils;
import app.ui.util.StringUtils;

import download.DownloadListener;

public class PhotoViewAct2 extends BaseActivity {
    public HackyViewPager viewPager;

    public PhotoViewAdapter2 adapter;

    public TextView titleView;
    public ImageView backView;
    public TextView okButton;
    public AlertDialog saveDialog;

    /**
     * Carries the image paths, the starting index and the final target directory for saved images.
     */
    public PhotoViewParams params;
    /**
     * Zero-based index of the page being shown; it starts at `params.selectIndex` and follows page
     * selection, and the save step reads it.
     */
    public int currentIndex;

    // 申请权限的请求码
    public static final int REQUEST_CODE_STORAGE = 1;
    /**
     * The same key is used for the launch intent extra and for the saved instance state.
     */
    public static final String EXTRA_PARAMS = "extra.params";

    public static void launch(Activity activity, PhotoViewParams params) {
        Intent intent = new Intent(activity, PhotoViewAct2.class);
        intent.putExtra(EXTRA_PARAMS, params);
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
                // Keeping this in sync is what makes a later save pick the image that is actually
                // on screen.
                currentIndex = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adapter.setOnPhotoViewListener(new PhotoViewAdapter2.OnPhotoViewListener() {
            @Override
            public void onPhotoLongClick(int position, String imageUrl) {
                // 长按图片后呼出保存框
                showSaveDialog();
            }

            @Override
            public void onLoadError(String imageUrl) {
                showToast(getString(R.string.image_load_error));
            }

            @Override
            public void onPhotoClick(int position, String imageUrl) {

            }

            @Override
            public void onOperateClick(int position, int operType, String imageUrl) {

            }
        });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActivityBarHelper.setupBars(this);
        ActivityBarHelper.adjustBars(this);

        backView = findViewById(R.id.back_view);
        okButton = findViewById(R.id.btn_ok);
        titleView = findViewById(R.id.head_bar_title_view);
        viewPager = findViewById(R.id.viewPager);
        okButton.setVisibility(View.GONE);
        // `params` is dereferenced straight away, so the activity must be started with this extra,
        // as `launch` does.
        params = (PhotoViewParams) getIntent().getParcelableExtra(EXTRA_PARAMS);
        currentIndex = params.selectIndex;
        // Needs `titleView` and `params` from the lines above, but not the adapter.
        updateTitle();
        adapter = new PhotoViewAdapter2(this, params);
        viewPager.setAdapter(adapter);
        // Called after `setAdapter` so the requested page exists to jump to.
        viewPager.setCurrentItem(currentIndex);

    }

    @Override
    public void processLogic() {

    }

    /**
     * 下载并保存
     *
     * @param url      下载的链接
     * @param dir      文件应该存放的目录
     * @param fileName 文件的名字
     */
    public void downloadAndSave(final String url, final String dir, final String fileName) {

        // Anything that is not an HTTP URL is treated as a local file path. It is copied on an
        // `AsyncTask` thread, and a `copyFile` result of 0 or more counts as success. A negative
        // result ends without saving or any message.
        if (!StringUtils.isHttpUrl(url)) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                public Boolean doInBackground(Void... params) {
                    File file = new File(dir, fileName);
                    return FileUtils.copyFile(url, file.getAbsolutePath()) >= 0;
                }

                @Override
                public void onPostExecute(Boolean data) {
                    if (data != null && data) {
                        saveImageFile(dir, fileName);
                    }
                }
            }.execute();
        } else {
            // Remote images are fetched by `ApiManager` into `dir/fileName`; only completion moves
            // on to the second save step, and errors just show a toast.
            ApiManager.getInstance().download(TAG, url, dir, fileName, null, new DownloadListener() {
                @Override
                public void onProgress(long bytesDownloaded, long totalBytes) {
                    // do nothing
                }

                @Override
                public void onDownloadComplete() {
                    saveImageFile(dir, fileName);
                }

                @Override
                public void onError(int errorCode, String errorDetail, String errorMsg) {
                    showToast("图片保存失败！");
                }
            });
        }
    }


    /**
     * Second save step: copies `dir/fileName` into `params.targetDir` on a background task. A
     * toast with the final path appears only when a file that exists comes back; a null result
     * shows nothing.
     */
    public final void saveImageFile(String dir, String fileName) {
        TaskExecutor.getInstance().submit(new BackgroundTask<File>() {
            @Override
            public File doInBackground() {
                File file = new File(dir, fileName);
                return CacheFileUtils.saveToDir(PhotoViewAct2.this, file, params.targetDir);
            }

            @Override
            public void onResult(File out) {
                if (out != null && out.exists()) {
                    showToast("图片已保存到：" + out.getAbsolutePath());
                }
            }
        });
    }

    // 申请存储权限，授权后保存当前图片
    public void requestSavePermission() {
        String permissionMsg = getString(R.string.permission_app_storage);
        // Request code 1 is what routes the outcome to `onPermissionsGranted` or
        // `onPermissionsDenied` below.
        performCodeWithPermission(permissionMsg, REQUEST_CODE_STORAGE, StoragePaths.STORAGE_PERMISSIONS);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from staying attached to a destroyed activity.
        if (saveDialog != null) {
            saveDialog.dismiss();
            saveDialog = null;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == REQUEST_CODE_STORAGE) {
            // A denial is reported once; the user can try saving again later.
            showToast("未获得存储权限，图片无法保存");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_CODE_STORAGE) {
            // Saving goes ahead only when every requested storage permission was granted. For
            // example, with two entries in `STORAGE_PERMISSIONS` and one granted, 2 ≠ 1 and
            // nothing happens.
            if (StoragePaths.STORAGE_PERMISSIONS.length == perms.size()) {
                // The raw path from `params` is saved under the app's Pictures cache directory,
                // keeping the file name taken from that path.
                String currentPath = params.imagePaths.get(currentIndex);
                downloadAndSave(currentPath,
                        StoragePaths.getCacheFile(mAppContext, Environment.DIRECTORY_PICTURES).getPath(),
                        FileUtils.getFileName(currentPath));
            }
        }
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Puts back the `params` stored by `onSaveInstanceState` under the same key.
        params = savedInstanceState.getParcelable(EXTRA_PARAMS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_PARAMS, params);
    }

    public void showSaveDialog() {
        if (saveDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            View layout = View.inflate(this, R.layout.dialog_save_photo_bottom, null);
            TextView tvSave = layout.findViewById(R.id.tv_save_photo);
            TextView tvCancel = layout.findViewById(R.id.tv_save_cancel);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission request starts before the dialog closes; the save itself
                    // continues in the permission callbacks.
                    requestSavePermission();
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
            // The window feature must be requested before the dialog is first shown.
            saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = saveDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
        saveDialog.show();
    }

    public final void updateTitle() {
        // Shows a one-based position: `currentIndex` 0 with 5 images gives "…1/5".
        titleView.setText("图片预览" + (currentIndex + 1) + "/" + params.imagePaths.size());
    }


}
