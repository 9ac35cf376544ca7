/*
 * Lets the user rotate and crop one image and hands it back to the caller as an activity result. A
 * caller launches it through start with the image, a required storage directory name, crop
 * switches and an aspect ratio. processLogic reads these, configures the uCrop views and asks for
 * storage permission. Once every storage permission is granted, the original is compressed (or, on
 * failure, copied) into that directory, and this working copy is loaded into the crop view with
 * itself as the output target. Saving crops over that same file, or re-encodes it if the crop
 * fails, then returns the Image with its compress path set.
 */
package com.elbevik.app.library.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elbevik.app.library.image.R;
import com.elbevik.app.library.image.model.Image;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.storage.StoragePaths;

import app.ui.util.ActivityBarHelper;
import app.ui.util.BitmapFileUtil;
import app.ui.util.CacheFileUtils;
import app.ui.util.ClickUtils;
import app.ui.util.FileUtils;

import app.image.ImageCompressor;

public class ImageSelectorEditAct extends BaseActivity {

    /**
     * Intent extra keys shared by start and readIntentExtras; the result Intent reuses KEY_IMAGE
     * for the edited Image.
     */
    public static final String KEY_IMAGE = "extra.image";
    public static final String KEY_COMPRESS_DIR = "extra.imageCompressDir";
    public static final String KEY_ENABLE_CLIP = "extra.enable.clip";
    public static final String KEY_ENABLE_DRAG = "extra.enable.drag";
    public static final String KEY_ASPECT_X = "extra.aspect.x";
    public static final String KEY_ASPECT_Y = "extra.aspect.y";

    /**
     * Quality used both for the uCrop JPEG output and for the re-encode in compressInBackground;
     * the first compression in compressOriginal uses 97 instead.
     */
    public static final int JPEG_QUALITY = 100;
    /**
     * Upper bounds handed to uCrop in configureCropView; a larger crop is scaled down to fit
     * within 1440 by 1920 pixels.
     */
    public static final int MAX_RESULT_WIDTH = 1440;
    public static final int MAX_RESULT_HEIGHT = 1920;

    /**
     * Request code passed to requestStoragePermission and matched again in onPermissionsGranted.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 2;

    public ProgressBar progressBar;
    public ImageView backView;
    public TextView titleView;
    public TextView okButton;

    public TextView leftRotateView;
    public TextView rightRotateView;

    public UCropView cropView;
    public GestureCropImageView gestureCropView;
    public OverlayView overlayView;
    /**
     * Clickable overlay that swallows touches on the photo area while an image is loading or being
     * cropped; see addLoadingMask.
     */
    public View loadingMask;

    /**
     * Image received from the caller; the only change made to it is setting its compress path to
     * the working copy.
     */
    public Image image;
    /**
     * 压缩路径
     */
    public String compressPath;

    /**
     * Directory name resolved through StoragePaths.getStoragePath; an empty value makes
     * readIntentExtras fail and the activity finish.
     */
    public String compressDir;

    public boolean enableClip;
    public boolean enableDrag;

    /**
     * Crop ratio components; the ratio is applied only when both are positive.
     */
    public float aspectX;
    public float aspectY;

    /**
     * Packs all arguments into extras, with the Image as a Serializable to match the cast in
     * readIntentExtras; the edited image comes back to the caller under requestCode.
     */
    public static void start(Activity activity, String imageCompressDir, Image image, boolean enableClip,
                             boolean enableDrag, float aspectX, float aspectY, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorEditAct.class);
        intent.putExtra(KEY_IMAGE, image);
        intent.putExtra(KEY_COMPRESS_DIR, imageCompressDir);
        intent.putExtra(KEY_ENABLE_CLIP, enableClip);
        intent.putExtra(KEY_ENABLE_DRAG, enableDrag);
        intent.putExtra(KEY_ASPECT_X, aspectX);
        intent.putExtra(KEY_ASPECT_Y, aspectY);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_image_selector_edit;
    }

    @Override
    public void initEvent() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler ignores a click for which ClickUtils.isFastClick returns true.
                if (ClickUtils.isFastClick()) return;
                finish();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                saveImage();
            }
        });
        leftRotateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                // Rotation is available only through these buttons, in quarter turns: -90 for left
                // and 90 for right.
                rotate(-90);
            }
        });
        rightRotateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                rotate(90);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        backView = findViewById(R.id.back_view);
        okButton = findViewById(R.id.btn_ok);
        titleView = findViewById(R.id.head_bar_title_view);
        okButton.setText(getString(R.string.common_use));

        progressBar = findViewById(R.id.bottom_progressbar);

        leftRotateView = findViewById(R.id.photosedit_left_rotate);
        rightRotateView = findViewById(R.id.photosedit_right_rotate);

        cropView = findViewById(R.id.ucrop);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.image_edit_title));
        findViewById(R.id.ucrop_frame).setBackgroundColor(ContextCompat.getColor(this, com.yalantis.ucrop.R.color.ucrop_color_crop_background));

        gestureCropView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();

        // Rotation gestures are off, so rotate is the only way to turn the image.
        gestureCropView.setRotateEnabled(false);

        // Fades the crop view to full opacity over 300 ms; onLoadComplete runs the same animation
        // again once the image is in place.
        cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());

        gestureCropView.setTransformImageListener(transformListener);

        // The mask is added at start, so touches stay blocked until onLoadComplete releases it.
        addLoadingMask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A stored theme id above 0 replaces the manifest theme; setTheme must run before
        // super.onCreate so the window is built with it.
        int theme = StoragePaths.getPerfPreferences(this).getInt("theme.style", 0);
        if (theme > 0) {
            this.setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        ActivityBarHelper.initStatusBar(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the crop views lets the null checks in compressInBackground and
        // loadImageIntoCropView detect a destroyed activity.
        cropView = null;
        gestureCropView = null;
    }

    /**
     * A denial ends the request; one for good offers the settings dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 授予权限失败
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        //授予权限
        if (requestCode == REQUEST_STORAGE_PERMISSION && perms.size() == StoragePaths.STORAGE_PERMISSIONS.length) {
            //压缩原图到指定目录
            compressOriginal();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops pending image animations so none keep running while the activity is not visible.
        if (gestureCropView != null) {
            gestureCropView.cancelAllAnimations();
        }
    }

    @Override
    public void processLogic() {
        // A missing compress directory ends the screen before any view is configured or permission
        // is asked for.
        if (!readIntentExtras(getIntent())) {
            finish();
            return;
        }
        // Configuration comes before the permission request, so the overlay and aspect ratio are
        // already set when the image arrives.
        configureCropView();
        // 申请权限
        requestStoragePermission(REQUEST_STORAGE_PERMISSION);
    }

    public final void addLoadingMask() {
        // The mask View is built only once; it fills the parent below bar_layout, so the title bar
        // stays usable while the photo area is covered.
        if (loadingMask == null) {
            loadingMask = new View(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.bar_layout);
            loadingMask.setLayoutParams(params);
            // A clickable View consumes touches, which is what blocks the crop view underneath;
            // setClickable(false) in onLoadComplete and onLoadError lets them through again.
            loadingMask.setClickable(true);
        }
        RelativeLayout photoBoxLayout = findViewById(R.id.layout_photobox);
        photoBoxLayout.addView(loadingMask);
    }

    /**
     * 压缩原图到指定目录
     */
    public final void compressOriginal() {
        List<String> photos = new ArrayList<>();
        photos.add(image.getOriginalPath());
        // The original is the only input, so the callback reads just the first output file.
        final ImageCompressor imageCompressor = ImageCompressor.with(mAppContext, StoragePaths.getStoragePath(mAppContext, compressDir)).load(photos);
        imageCompressor.setQuality(97);
        imageCompressor.launch(new ImageCompressor.CompressCallback() {
            @Override
            public void onSuccess(List<File> compressList) {
                if (progressBar == null) {
                    return;
                }
                // A null or empty list leaves the screen as it is: the working path stays unset
                // and nothing is loaded.
                if (compressList != null && compressList.size() > 0) {
                    File file = compressList.get(0);
                    compressPath = file.getPath();
                    progressBar.setVisibility(View.GONE);
                    //加载到CropView
                    loadImageIntoCropView();
                }
            }

            // On failure the original is copied instead, so the editor still gets a working copy
            // in the target directory.
            @Override
            public void onError(Throwable e) {
                //压缩出错，直接复制到指定目录
                copyToCompressDir();
                //加载到CropView
                loadImageIntoCropView();
            }
        });
    }

    public final void configureCropView() {
        // Pinch-zoom is off, so the image is not resized by gestures.
        gestureCropView.setScaleEnabled(false);
        // 编辑框
        overlayView.setFreestyleCropEnabled(enableDrag);
        // Without clipping, the dimmed area is transparent and the frame and grid are hidden, so
        // the picture appears without a visible crop frame.
        overlayView.setDimmedColor(enableClip ? ContextCompat.getColor(mAppContext, R.color.ucrop_color_default_dimmed) : Color.TRANSPARENT);
        overlayView.setCircleDimmedLayer(false);
        overlayView.setShowCropFrame(enableClip);
        overlayView.setCropFrameColor(ContextCompat.getColor(mAppContext, R.color.ucrop_color_default_crop_frame));
        overlayView.setCropFrameStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width));
        overlayView.setShowCropGrid(enableClip);
        overlayView.setCropGridRowCount(2);
        overlayView.setCropGridColumnCount(2);
        overlayView.setCropGridColor(ContextCompat.getColor(mAppContext, R.color.ucrop_color_default_crop_grid));
        overlayView.setCropGridStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width));
        // Example: aspectX 3 and aspectY 4 give a target ratio of 0.75; if either is 0 or below,
        // uCrop keeps the source image's own ratio.
        if (aspectX > 0 && aspectY > 0) {
            gestureCropView.setTargetAspectRatio(aspectX / aspectY);
        } else {
            gestureCropView.setTargetAspectRatio(CropImageView.SOURCE_IMAGE_ASPECT_RATIO);
        }
        gestureCropView.setMaxResultImageSizeX(MAX_RESULT_WIDTH);
        gestureCropView.setMaxResultImageSizeY(MAX_RESULT_HEIGHT);
    }

    /**
     * 申请存储权限
     *
     * @param requestCode
     */
    public final void requestStoragePermission(int requestCode) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Only REQUEST_STORAGE_PERMISSION leads to a request; any other code does nothing.
            performCodeWithPermission("应用将要访问你存储设备上的照片", requestCode, StoragePaths.STORAGE_PERMISSIONS);
        }
    }

    /**
     * Created together with the activity instance, so initView can register it. A load failure
     * ends the screen, while rotate and scale events are ignored.
     */
    @NonNull
    public TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            // Releasing the mask here lets touches reach the crop view once the image has been
            // decoded.
            loadingMask.setClickable(false);
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            onLoadError(e);
            finish();
        }

        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }
    };

    /**
     * 读取参数
     *
     * @param intent
     */
    public final boolean readIntentExtras(Intent intent) {
        image = (Image) intent.getSerializableExtra(KEY_IMAGE);
        compressDir = intent.getStringExtra(KEY_COMPRESS_DIR);
        if (TextUtils.isEmpty(compressDir)) {
            showToast("参数[imageCompressDir]错误");
            return false;
        }
        // Only compressDir is checked; the other extras fall back to false or 0 when absent, which
        // means no clip frame, no free drag and the source aspect ratio.
        enableClip = intent.getBooleanExtra(KEY_ENABLE_CLIP, false);
        enableDrag = intent.getBooleanExtra(KEY_ENABLE_DRAG, false);
        aspectX = intent.getFloatExtra(KEY_ASPECT_X, 0);
        aspectY = intent.getFloatExtra(KEY_ASPECT_Y, 0);
        return true;
    }

    /**
     * 复制原图到指定目录
     */
    public final void copyToCompressDir() {
        if (progressBar == null) {
            return;
        }
        hideLoading();
        String originalPath = image.getOriginalPath();
        String fileName = FileUtils.getFileName(originalPath);
        // The directory path and file name are joined directly, so the storage path must end with
        // a separator, e.g. a directory ending in '/' plus 'photo.jpg'.
        compressPath = StoragePaths.getStoragePath(mAppContext, compressDir) + fileName;
        FileUtils.copyFile(image.getOriginalPath(), compressPath);
        progressBar.setVisibility(View.GONE);
    }

    public final void loadImageIntoCropView() {
        Uri uri = null;
        try {
            // A null compressPath makes new File throw; the exception is logged, uri stays null
            // and the else branch ends the screen with the input-absent error.
            image.setCompressPath(compressPath);
            uri = Uri.fromFile(new File(compressPath));
        } catch (Exception e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
        if (uri != null && gestureCropView != null) {
            try {
                // Input and output are the same Uri, so a successful crop overwrites the working
                // copy in the compress directory, not the original.
                gestureCropView.setImageUri(uri, uri);
            } catch (Exception e) {
                onLoadError(e);
                finish();
            }
        } else {
            onLoadError(new NullPointerException(getString(com.yalantis.ucrop.R.string.ucrop_error_input_data_is_absent)));
            finish();
        }
    }

    public final void saveImage() {
        // The button stays disabled for the rest of the save; only the fallback in
        // compressInBackground turns it back on.
        okButton.setEnabled(false);
        showLoading(getString(R.string.image_saving), false);
        cropAndSave();
    }

    public void cropAndSave() {
        // Touches are blocked again while uCrop writes the cropped JPEG.
        loadingMask.setClickable(true);
        gestureCropView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int saveOffsetX, int saveOffsetY, int saveImageWidth, int saveImageHeight) {
                hideLoading();
                // The caller gets compressPath, which the crop has just overwritten.
                returnResult();
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                hideLoading();
                onLoadError(t);
                // A failed crop still produces a result: the uncropped working copy is re-encoded
                // and returned.
                compressInBackground();
            }
        });
    }

    public final void compressInBackground() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // A null cropView means onDestroy has run, so nothing is written.
                if (cropView == null) {
                    return false;
                }
                try {
                    //压缩
                    if (!BitmapFileUtil.saveBitmap(compressPath, android.graphics.BitmapFactory.decodeFile(compressPath), JPEG_QUALITY)) {
                        throw new java.io.IOException("cannot re-encode " + compressPath);
                    }
                } catch (Exception e) {
                    onLoadError(e);
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                //扫描更新文件索引
                android.media.MediaScannerConnection.scanFile(mAppContext, new String[]{compressPath}, null, null);
                okButton.setEnabled(true);
                hideLoading();
                returnResult();
            }
        }.execute();
    }

    public final void returnResult() {
        // compressPath is set again here because this runs after the asynchronous crop, giving the
        // caller the file that now holds the edited image.
        image.setCompressPath(compressPath);
        Intent intent = new Intent();
        intent.putExtra(KEY_IMAGE, image);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void onLoadError(Throwable e) {
        // Errors only release the touch mask and log; each caller decides whether to finish.
        loadingMask.setClickable(false);
        Log.d(TAG, Log.getStackTraceString(e));
    }

    public final void rotate(int degrees) {
        gestureCropView.postRotate(degrees);
        // A quarter turn changes the image bounds, so the image is rescaled and moved to cover the
        // crop frame again.
        gestureCropView.setImageToWrapCropBounds();
    }

}
