/*
 * Lets the user edit one image by doodling, adding mosaic, clipping or rotating, and placing text
 * stickers, then saves the result and returns it to the caller. The caller passes PhotoEditParams
 * through start(). initView reads those params and starts an asynchronous load; when the load
 * succeeds the editor enters DOODLE mode. setMode keeps the canvas mode, the selected mode button
 * and the visible panels in step. Saving runs in this order: storage permission is requested, then
 * a confirm dialog is shown, then the canvas is written as a JPEG on a background thread, and
 * finishWithResult passes the file path back as the activity result.
 */
package com.elbevik.app.library.image.activity;

import editor.EditMode;
import editor.StickerText;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.elbevik.app.library.image.R;
import com.elbevik.app.library.image.model.PhotoEditParams;
import com.elbevik.app.library.image.widget.imageeditor.view.IMGColorGroup;
import com.elbevik.app.library.image.widget.imageeditor.view.IMGTextEditDialog;
import com.elbevik.app.library.image.widget.imageeditor.view.IMGView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import io.IOUtils;

import app.storage.StoragePaths;
import app.image.dialog.ConfirmDialog;
import app.ui.util.ActivityBarHelper;
import app.ui.util.BitmapFileUtil;
import app.ui.util.CacheFileUtils;
import app.ui.util.ClickUtils;
import app.ui.util.FileUtils;

public class PhotoEditAct extends BaseActivity implements View.OnClickListener,
        View.OnLongClickListener, IMGTextEditDialog.Callback,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Request code shared by the permission request and the granted and denied callbacks; a
     * callback acts only when its code matches this value.
     */
    public static final int REQUEST_PERMISSION_CODE = 1;

    /**
     * Indexes into opSwitcher's children. OP_HIDE is negative, so showOpPanel leaves the displayed
     * child as it is.
     */
    public static final int OP_HIDE = -1;
    public static final int OP_NORMAL = 0;
    public static final int OP_CLIP = 1;

    /**
     * Indexes into opColorSwitcher's children. Text mode reuses the doodle child.
     */
    public static final int OP_SUB_DOODLE = 0;
    public static final int OP_SUB_MOSAIC = 1;

    public View backButton;
    public View undoButton;
    public View opColorLayout;
    public Button doodleButton;
    public Button mosaicButton;
    public Button clipButton;
    public Button textButton;

    public IMGView canvasView;
    public IMGColorGroup colorGroup;

    public ViewSwitcher opSwitcher;
    public ViewSwitcher opColorSwitcher;

    /**
     * Text entry dialog, created on first use by showColorDialog and reused after that.
     */
    public IMGTextEditDialog colorDialog;

    /**
     * Launch options. They are read from the intent in initView and carried across state saves
     * under the same extra key.
     */
    public PhotoEditParams params;

    public CheckBox markCheckBox;

    public ConfirmDialog saveConfirmDialog;

    public ConfirmDialog cancelConfirmDialog;

    /**
     * The params travel under "extra.key_doodle_params", the key that initView and the saved
     * instance state both use. The caller receives the saved file through onActivityResult with
     * this requestCode.
     */
    public static void start(Activity act, PhotoEditParams params, int requestCode) {
        Intent intent = new Intent(act, PhotoEditAct.class);
        intent.putExtra("extra.key_doodle_params", params);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_photo_edit;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActivityBarHelper.initStatusBar(this);
        ActivityBarHelper.initBarMode(this);
        backButton = findViewById(R.id.btn_back);
        undoButton = findViewById(R.id.btn_undo);
        opColorLayout = findViewById(R.id.layout_op_color_undo);
        doodleButton = findViewById(R.id.rb_doodle);
        mosaicButton = findViewById(R.id.rb_mosaic);
        clipButton = findViewById(R.id.rb_clip);
        textButton = findViewById(R.id.rb_text);
        canvasView = findViewById(R.id.image_canvas);
        colorGroup = findViewById(R.id.cg_colors);
        opSwitcher = findViewById(R.id.vs_op);
        opColorSwitcher = findViewById(R.id.vs_op_color);
        markCheckBox = findViewById(R.id.cb_switch);
        canvasView.setOnClickListener(this);
        undoButton.setOnLongClickListener(this);
        colorGroup.setOnCheckedChangeListener(this);

        // If this extra is missing, params is null and the dereferences below throw.
        params = getIntent().getParcelableExtra("extra.key_doodle_params");
        canvasView.setPenColor(colorGroup.getCheckColor());
        canvasView.setPenWidth(params.mPaintUnitSize);
        canvasView.setStickerTextHint(getString(R.string.image_text_tip));
        // The checkbox starts checked. Its state is only returned to the caller when
        // mDoodleMarkVisible is true.
        if (params.mDoodleMarkVisible) {     // 是否显示涂鸦标记勾选
            markCheckBox.setChecked(true);
            markCheckBox.setVisibility(View.VISIBLE);
            markCheckBox.setText(TextUtils.isEmpty(params.mDoodleMarkTip)
                    ? getString(R.string.image_doodle_mark_tip) : params.mDoodleMarkTip);
        } else {
            markCheckBox.setVisibility(View.GONE);
        }
        loadImage(params.mImagePath);
    }

    @Override
    public void processLogic() {
        // nothing

    }

    public final void loadImage(final String path) {
        showLoading(getString(R.string.image_loading), false);
        // Decoding runs off the main thread. Any exception is swallowed and leaves bitmap null, so
        // onPostExecute shows the error toast instead of a canvas.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFileUtil.loadBitmap(path, mAppContext);
                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                hideLoading();
                if (bitmap == null) {
                    showToast(getString(R.string.image_load_error));
                } else {
                    canvasView.setImageBitmap(bitmap);
                    // Edit mode starts only after a bitmap is present, so a failed load leaves no
                    // tool selected.
                    setMode(EditMode.DOODLE);
                }
            }
        }.execute();
    }

    /**
     * Exactly one button is selected at a time. Passing null clears all four buttons, as NONE mode
     * does.
     */
    public final void updateModeButtons(Button selectedButton) {
        doodleButton.setSelected(selectedButton == doodleButton);
        mosaicButton.setSelected(selectedButton == mosaicButton);
        clipButton.setSelected(selectedButton == clipButton);
        textButton.setSelected(selectedButton == textButton);
    }

    /**
     * A negative index keeps the current child but still updates the back button. The back button
     * is hidden only on the clip panel, so the clip panel's own cancel and done buttons must be
     * used to leave it.
     */
    public final void showOpPanel(int index) {
        if (index >= 0) {
            opSwitcher.setDisplayedChild(index);
        }
        backButton.setVisibility(index == OP_CLIP ? View.GONE : View.VISIBLE);
    }

    /**
     * A negative index hides the whole color/undo row, as NONE mode does. Any other index picks
     * the child and then makes the row visible.
     */
    public final void showOpSubPanel(int index) {
        if (index < 0) {
            opColorLayout.setVisibility(View.GONE);
        } else {
            opColorSwitcher.setDisplayedChild(index);
            opColorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The canvas mode is set first, and the UI follows it. CLIP switches the main panel and does
     * not touch the sub-panel. TEXT shows the doodle color sub-panel, because text stickers use
     * the same color group.
     */
    public final void setMode(EditMode mode) {
        canvasView.setMode(mode);
        switch (mode) {
            case NONE:
                updateModeButtons(null);
                showOpSubPanel(-1);
                break;
            case DOODLE:
                updateModeButtons(doodleButton);
                showOpSubPanel(OP_SUB_DOODLE);
                break;
            case MOSAIC:
                updateModeButtons(mosaicButton);
                showOpSubPanel(OP_SUB_MOSAIC);
                break;
            case CLIP:
                updateModeButtons(clipButton);
                showOpPanel(OP_CLIP);
                break;
            case TEXT:
                updateModeButtons(textButton);
                showOpSubPanel(OP_SUB_DOODLE);
                break;
        }
    }

    /**
     * The dialog and its callback are built on the first call and reused after that. Confirming
     * finishes the activity without calling setResult, so the caller gets no image path.
     */
    public final void showCancelDialog() {
        if (cancelConfirmDialog == null) {
            cancelConfirmDialog = new ConfirmDialog(this, getString(R.string.image_dialog_doodle_cancel_tip), "");
            cancelConfirmDialog.setCallback(new ConfirmDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    finish();
                    cancelConfirmDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    cancelConfirmDialog.dismiss();
                }
            });
        }
        cancelConfirmDialog.show();
    }

    /**
     * Built once and reused. Confirming dismisses the dialog before saveImage starts its loading
     * indicator.
     */
    public final void showSaveDialog() {
        if (saveConfirmDialog == null) {
            saveConfirmDialog = new ConfirmDialog(this, getString(R.string.image_dialog_doodle_save_tip)
                    , getString(R.string.image_dialog_doodle_save_second_tip));
            saveConfirmDialog.setCallback(new ConfirmDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    saveConfirmDialog.dismiss();
                    saveImage();
                }

                @Override
                public void onCancel() {
                    saveConfirmDialog.dismiss();
                }
            });
        }
        saveConfirmDialog.show();
    }

    public final void onBackClick() {
        showCancelDialog();

    }

    /**
     * Done does not save right away. It goes through the permission check, and the save dialog
     * only appears from onPermissionsGranted.
     */
    public final void onDoneClick() {
        requestStoragePermission();
    }

    public final void resetClip() {
        canvasView.resetClip();
    }

    /**
     * After a cancel or a confirm, the mode is set to NONE and the panel is chosen from the mode
     * the canvas reports afterward. The normal panel returns unless the canvas still reports CLIP.
     */
    public final void cancelClip() {
        canvasView.cancelClip();
        setMode(EditMode.NONE);
        showOpPanel(canvasView.getMode() == EditMode.CLIP ? OP_CLIP : OP_NORMAL);
    }

    public final void confirmClip() {
        canvasView.doClip();
        setMode(EditMode.NONE);
        showOpPanel(canvasView.getMode() == EditMode.CLIP ? OP_CLIP : OP_NORMAL);
    }

    /**
     * reverse is true for the rotate-left button, giving -90 degrees. The rotate-right button
     * gives +90.
     */
    public final void rotateClip(boolean reverse) {
        canvasView.setRotate(reverse ? -90 : 90);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the back button's click handling, so it asks for
        // confirmation instead of closing at once.
        backButton.performClick();
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickUtils.isFastClick reports a fast click, so rapid repeat taps do
        // not stack dialogs or toggle modes twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.rb_doodle) {
            setMode(EditMode.DOODLE);
        } else if (id == R.id.rb_clip) {
            setMode(EditMode.CLIP);
        } else if (id == R.id.rb_mosaic) {
            setMode(EditMode.MOSAIC);
        } else if (id == R.id.rb_text) {
            // The dialog is requested before the mode changes. showColorDialog checks the previous
            // mode, so the first tap on the text button opens the dialog even when mFastAddText is
            // false.
            showColorDialog();
            setMode(EditMode.TEXT);
        } else if (id == R.id.btn_undo) {
            undo();
        } else if (id == R.id.btn_done) {
            onDoneClick();
        } else if (id == R.id.btn_back) {
            onBackClick();
        } else if (id == R.id.btn_clip_cancel) {
            cancelClip();
        } else if (id == R.id.btn_clip_done) {
            confirmClip();
        } else if (id == R.id.btn_clip_reset) {
            resetClip();
        } else if (id == R.id.ib_clip_rotate_left) {
            rotateClip(true);
        } else if (id == R.id.ib_clip_rotate_right) {
            rotateClip(false);
        }
    }

    /**
     * Returns true so the long press is consumed and no click is sent afterward. In initView this
     * listener is registered only on the undo button.
     */
    @Override
    public boolean onLongClick(View v) {
        canvasView.cleanup();
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Compares ids so that only changes from this activity's color group update the pen.
        if (colorGroup.getId() == group.getId()) {
            setPenColor(colorGroup.getCheckColor());
        }
    }

    @Override
    public void onText(StickerText item) {
        canvasView.addStickerText(item);
    }

    public final void showColorDialog() {
        // When text mode is already active and mFastAddText is false, tapping the text button
        // again does not reopen the dialog.
        if (!params.mFastAddText && canvasView.getMode() == EditMode.TEXT) {
            return;
        }
        if (colorDialog == null) {
            colorDialog = new IMGTextEditDialog(this, this);
            // opSwitcher is hidden while the dialog is visible and shown again when it is
            // dismissed.
            colorDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    opSwitcher.setVisibility(View.GONE);
                }
            });
            colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    opSwitcher.setVisibility(View.VISIBLE);
                }
            });
        }
        colorDialog.showWithColor(colorGroup.getCheckColor());
    }

    public final void setPenColor(int color) {
        canvasView.setPenColor(color);
    }

    /**
     * Undo works per layer and only in DOODLE or MOSAIC mode. In CLIP, TEXT and NONE it does
     * nothing.
     */
    public final void undo() {
        EditMode mode = canvasView.getMode();
        if (mode == EditMode.DOODLE) {
            canvasView.undoDoodle();
        } else if (mode == EditMode.MOSAIC) {
            canvasView.undoMosaic();
        }
    }

    /**
     * 图片保存
     */
    public final void saveImage() {
        showLoading(getString(R.string.image_saving));
        // The bitmap is taken on the main thread before the task starts, so the background work
        // only writes out a snapshot.
        final Bitmap bitmap = canvasView.saveBitmap();
        new AsyncTask<Void, Void, File>() {

            @Override
            public File doInBackground(Void... voids) {
                String fileName = FileUtils.getFileName(params.mImagePath);
                File saveFile;
                // The target is mSavePath/<source file name> when mSavePathIsDir is true.
                // Otherwise mSavePath is used as the file path, unless it names an existing
                // directory, in which case the source name is appended to it.
                if (params.mSavePathIsDir) {
                    saveFile = new File(params.mSavePath, fileName);
                } else {
                    saveFile = new File(params.mSavePath);
                    if (saveFile.isDirectory()) {
                        saveFile = new File(params.mSavePath, fileName);
                    }
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(saveFile);
                    // The output is always JPEG at quality 95, whatever extension the target name
                    // has.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                    if (params.mIsSaveSystemAlbum) {
                        // 保存到系统相册
                        CacheFileUtils.saveToAlbum(mAppContext, saveFile, "SampleAlbum");
                    }
                    // Any exception returns null. The finally block closes the stream on both the
                    // success path and the failure path.
                    return saveFile;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.closeQuietly(fos);
                }
                return null;
            }

            @Override
            public void onPostExecute(File file) {
                hideLoading();
                // hideLoading runs before finishing, so the loading indicator does not outlive the
                // task.
                finishWithResult(file);
            }
        }.execute();
    }

    public final void requestStoragePermission() {
        performCodeWithPermission(getString(R.string.permission_app_storage), REQUEST_PERMISSION_CODE, StoragePaths.STORAGE_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Shows the save dialog only when the granted list is as long as STORAGE_PERMISSIONS. A
        // partial grant does nothing here.
        if (requestCode == REQUEST_PERMISSION_CODE && StoragePaths.STORAGE_PERMISSIONS.length == perms.size()) {
            showSaveDialog();
        }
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
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Reads the same key that onSaveInstanceState writes.
        params = savedInstanceState.getParcelable("extra.key_doodle_params");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra.key_doodle_params", params);
    }

    /**
     * The result is always RESULT_OK. The path and imageIndex extras are added only when the file
     * exists, so a failed save returns a result without them.
     */
    public final void finishWithResult(File saveFile) {
        Intent data = new Intent();
        if (saveFile != null && saveFile.exists()) {
            data.putExtra("extra.key_image_path", saveFile.getAbsolutePath());
            data.putExtra("extra.key_image_index", params.imageIndex);
        }
        // 是否勾选上
        if (params.mDoodleMarkVisible) {
            data.putExtra("extra.key_doodle_mark_switcher", markCheckBox.isChecked());
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
