/*
 * Lets the user pick images from the device's MediaStore, page by page, and returns them to the
 * caller after optional compression and copying into rootDir. processLogic asks for storage
 * permission, and onPermissionsGranted then calls loadImages. loadImages runs ImageQueryTask off
 * the main thread, onCursorLoaded turns the rows into Image objects, and scanFolders drops missing
 * files, builds the album folders and hands the page to the grid adapter. selectedImages is the
 * shared selection state: grid taps, the preview, edit and camera screens all change it, and
 * onActivityResult routes their results by request code. Finishing goes through
 * compressSelectedImages, then ImageCopyTask, then finishWithResult.
 */
package com.elbevik.app.library.image.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.elbevik.app.library.image.R;
import com.elbevik.app.library.image.model.Folder;
import com.elbevik.app.library.image.model.Image;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import imagepicker.ui.FolderAdapter;
import imagepicker.ui.ImageAdapter;

import app.glide.util.GlideCacheUtils;

import app.image.ImageCompressor;

import app.storage.StoragePaths;

import app.ui.util.ActivityBarHelper;
import app.ui.util.AnimationBuilder;
import app.ui.util.CacheFileUtils;
import app.ui.util.ClickUtils;
import app.ui.util.DateUtils;
import app.ui.util.EventDispatcher;
import app.ui.util.FileUtils;
import app.ui.util.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorAct extends BaseActivity implements
        OnRefreshListener, OnLoadMoreListener {
    public SmartRefreshLayout refreshLayout;
    public View barLayout, backView;
    public TextView titleView, okButton, categoryButton;
    public Button previewButton;
    /**
     * Panel holding the album list. Its visibility, VISIBLE or INVISIBLE, doubles as the
     * open/closed flag that toggleAlbumList reads.
     */
    public View arrowLayout;
    public ListView albumListView;
    public GridView gridView;
    public FolderAdapter folderAdapter;
    public AnimationBuilder showAnimator, hideAnimator;
    public ImageAdapter imageAdapter;
    /**
     * Passed to ImageQueryTask as its limit, but doInBackground replaces the limit with 20 or 30,
     * so this value never reaches the query.
     */
    public int pageSize = 6;
    /**
     * Row offset for the next MediaStore query. scanFolders raises it by each page's row count,
     * and onRefresh sets it back to 0.
     */
    public int loadedCount = 0;
    /**
     * True until the first non-empty page arrives. loadImages then shows the loading dialog once,
     * and scanFolders' onPostExecute hides it.
     */
    public volatile boolean firstLoad = true;
    /**
     * Order matters here, because compressSelectedImages assigns compressor output back to this
     * list by index. readIntentExtras may replace the list with the caller's default list.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>(); // 选择的图片集合
    public static final int REQUEST_CAMERA_PERMISSION = 1;
    public static final int REQUEST_STORAGE_PERMISSION = 2;
    /**
     * Camera output file created in openCamera. It is kept across recreation through
     * onSaveInstanceState and onRestoreInstanceState, and read back when request 33 returns.
     */
    public File tempFile;
    public boolean selectShowOriginal;
    /**
     * Set from the preview screen's result and returned to the caller; when true, compression runs
     * at quality 97.
     */
    public boolean originalChecked; // 是否选择原图
    /**
     * Overwritten from KEY_ENABLE_COMPRESS in readIntentExtras, with this true value as the
     * default. False skips ImageCompressor and goes straight to ImageCopyTask.
     */
    public boolean enableCompress = true;
    /**
     * rootDir must be non-empty or initView finishes the activity. It receives camera files,
     * compressor output and copies, and is resolved again through StoragePaths once storage
     * permission is granted. compressDir is only passed on to the edit screen.
     */
    public String rootDir,compressDir;
    /**
     * Event id under which the grid's full image list is posted to EventDispatcher before the
     * preview opens from a grid tap, because that intent carries no list.
     */
    public static final int EVENT_UPDATE_SELECTION = 99999;
    public static final String KEY_TEMP_FILE = "key_temp_file";
    public static final String KEY_MAX_SELECT_COUNT = "max_select_count";
    public static final String KEY_SELECT_COUNT_MODE = "select_count_mode";
    public static final String KEY_SHOW_CAMERA = "show_camera";
    public static final String KEY_SELECT_RESULT = "select_result2";
    public static final String KEY_DEFAULT_LIST = "default_list2";
    public static final String KEY_EDIT_IMAGE = "edit_image";
    public static final String KEY_IMAGE_ROOT_DIR = "extra.imageRootDir";
    public static final String KEY_IMAGE_COMPRESS_DIR = "extra.imageCompressDir";
    public static final String KEY_SELECT_SHOW_ORIGINAL = "select_show_original"; // 是否显示原图
    public static final String KEY_ENABLE_COMPRESS = "extra_enable_compress"; // 是否开启压缩，默认开启
    public static final String KEY_EDIT_SHOW_CLIP = "edit_show_clip";
    public static final String KEY_EDIT_CLIP_CROP_X = "extra_edit_clip_crop_x";
    public static final String KEY_EDIT_CLIP_CROP_Y = "extra_edit_clip_crop_y";
    public static final String KEY_FREE_STYLE_CROP = "extra_free_style_crop";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTIPLE = 1;
    /**
     * Same value as MODE_MULTIPLE, so the default mode read in readIntentExtras is multiple
     * selection.
     */
    public static final int MODE_MULTIPLE_DEFAULT = 1;
    /**
     * Upper bound on selectedImages in multiple mode, 9 by default. onImageSelected refuses a new
     * pick once the size equals it.
     */
    public int maxSelectCount;
    public int selectMode;
    public boolean showCamera = true;
    public boolean editImage;
    public boolean editShowClip;
    public boolean freeStyleCrop;
    public float cropX, cropY;
    /**
     * Other code relies on this column order by index: 0 is the file path, 1 the display name, 2
     * the date added (also the sort key), 3 the MIME type and 4 the size used in the selection.
     */
    public static final String[] QUERY_PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media._ID};
    /**
     * The external files table holds every media type, so ImageQueryTask narrows it to images
     * through the MIME type filter.
     */
    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    /**
     * Appended from scanFolders' background thread and handed to folderAdapter when the first page
     * is posted. findFolder searches it by absolute directory path.
     */
    public volatile List<Folder> folders = new ArrayList<>();
    /**
     * Once true, later pages add nothing to folders, so the album list reflects only the first
     * scanned page. onRefresh leaves this flag set.
     */
    public boolean foldersLoaded = false;

    /**
     * Creates folderAdapter on the first call and only refreshes it on later calls. The item
     * listener is set again on every call and replaces the previous one.
     */
    public final void setupAlbumList() {
        if (folderAdapter == null) {
            folderAdapter = new FolderAdapter(mAppContext);
            albumListView.setAdapter(folderAdapter);
        } else {
            folderAdapter.notifyDataSetChanged();
        }

        // 为相册列表设置事件监听
        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // The highlight changes at once. Closing the panel and switching the grid are
                // posted 100 ms later on the list view.
                folderAdapter.setSelectedPosition(position);

                // 延时100毫秒后切换相册
                albumListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideAlbum();
                        // Position 0 is the all-images entry. It calls loadImages with loadedCount
                        // as it stands, not reset to 0, so the query continues from the current
                        // offset.
                        if (position == 0) { // 全部图片
                            loadImages();
                            categoryButton.setText(R.string.folder_all);
                        } else { // 文件夹目录
                            Folder folder = (Folder) parent.getAdapter().getItem(position);
                            if (null != folder) {
                                // A folder shows its own cached image list from offset 0, without
                                // a new query. Selection marks are reapplied because the adapter
                                // now holds a different list.
                                imageAdapter.setImages(folder.getImages(), 0);
                                categoryButton.setText(folder.getName());
                                if (selectedImages != null && selectedImages.size() > 0) {
                                    imageAdapter.markSelected(selectedImages);
                                }
                            }
                        }
                        gridView.smoothScrollToPosition(0);
                    }
                }, 100);
            }
        });
    }

    /**
     * Opens the panel when it is INVISIBLE; any other visibility state counts as open and closes
     * it.
     */
    public void toggleAlbumList() {
        if (arrowLayout.getVisibility() == View.INVISIBLE) {
            showAlbumList();
        } else {
            hideAlbum();
        }
    }

    /**
     * Starts one background query at loadedCount, and the callback runs on the main thread. A page
     * with rows goes on to onCursorLoaded, which leaves the refresh layout spinning until
     * scanFolders finishes. An empty or null result ends both refresh and load-more at once, which
     * is how paging stops at the end of the media list.
     */
    public final void loadImages() {
        new ImageQueryTask(this, pageSize, loadedCount, new ImageQueryTask.OnQueryFinishedListener() {
            @Override
            public void onQueryFinished(Cursor cursor) {
                if (cursor != null && cursor.getCount() > 0) { // 还存在未显示的图片资源
                    if (firstLoad) {
                        showLoading("图片加载中，请稍候...", false);
                        firstLoad = false;
                    }
                    onCursorLoaded(cursor, QUERY_PROJECTION);
                } else {
                    // The cursor is closed here only on the empty path; on the other path
                    // onCursorLoaded closes it.
                    if (cursor != null) cursor.close();
                    folderAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        }).execute();
    }


    /**
     * Null and empty paths both count as missing, so scanFolders drops a row that has no file
     * path.
     */
    public final boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }


    /**
     * Linear search by exact path string; returns null when folders is null or no folder matches.
     * Called from scanFolders' background thread.
     */
    public final Folder findFolder(String dir) {
        if (null != folders) {
            for (Folder folder : folders) {
                if (TextUtils.equals(folder.getPath(), dir)) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * The animator is built once and reused. The view is made INVISIBLE rather than GONE, which
     * toggleAlbumList relies on.
     */
    public final void hideAlbum() {
        if (hideAnimator == null) {
            hideAnimator = new AnimationBuilder(this,R.anim.translate_down);
            hideAnimator.setLinearInterpolator();
        }
        hideAnimator.startOn(arrowLayout);
        arrowLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Entry point for finishing a selection. Each image contributes its compress path if that file
     * still exists, otherwise its original path, so an earlier output is used as input instead of
     * the original. OK is disabled while compressing and re-enabled on success or error; only
     * success goes on to ImageCopyTask and the result.
     */
    public final void compressSelectedImages() {
        if (enableCompress) {
            okButton.setEnabled(false);
            showLoading("处理中...", false);
            // 拷贝图片并压缩
            List<String> paths = new ArrayList<>();
            if (selectedImages != null && selectedImages.size() > 0) {
                for (Image image: selectedImages) {
                    if(StringUtils.isEmpty(image.getCompressPath())){
                        paths.add(image.getPath());
                    }else{
                        File imgFile = new File(image.getCompressPath());
                        if (imgFile.exists()) {  // 存在压缩文件
                            paths.add(image.getCompressPath());
                        } else {
                            paths.add(image.getPath());
                        }
                    }
                }
            }
            // Output goes to rootDir. Quality 97 is set only when the original option was checked
            // or shown; otherwise the compressor's own default applies.
            ImageCompressor compressor = ImageCompressor.with(mAppContext, rootDir).load(paths);
            if (originalChecked || selectShowOriginal) {
                compressor.setQuality(97);
            }
            compressor.launch(new ImageCompressor.CompressCallback() {
                @Override
                public void onSuccess(List<File> files) {
                    // Output file i is assigned to selectedImages.get(i), which assumes the
                    // compressor returns one file per path in input order. An index past the list
                    // is caught for that item, and the loop continues with the rest.
                    for (int i = 0; i< files.size(); i++) {
                        try {
                            File outputFile = files.get(i);
                            selectedImages.get(i).setCompressPath(outputFile.getAbsolutePath());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    okButton.setEnabled(true);
                    hideLoading();
                    new ImageCopyTask(ImageSelectorAct.this, selectedImages, rootDir).execute();
                }

                @Override
                public void onError(Throwable e) {
                    okButton.setEnabled(true);
                    hideLoading();
                }
            });
        } else {
            // Without compression the images are copied as they are, and their compress paths stay
            // as they were.
            new ImageCopyTask(this, selectedImages, rootDir).execute();
        }
    }

    /**
     * Copies the captured file into a cache file before use. If the selection is already full, the
     * photo is only added to the grid. Otherwise it opens the edit screen (result 35), or it is
     * selected and sent straight through compressSelectedImages, which ends the activity on
     * success.
     */
    public void onCameraImageCaptured(File cameraFile){
        if(null!=cameraFile){
            File file = CacheFileUtils.createCacheFile(this, cameraFile,"SampleApp");
            // The cache copy's path fills both path arguments, and the capture time serves as the
            // date.
            Image img = new Image(file.getPath(),file.getPath(),file.getName(),System.currentTimeMillis());
            if(selectedImages!=null && selectedImages.size()>=maxSelectCount){
                imageAdapter.addImage(img);
            }else{
                if(editImage){
                    ImageSelectorEditAct.start(ImageSelectorAct.this,compressDir,img,editShowClip,freeStyleCrop,cropX,cropY,35);
                }else{
                    selectedImages.add(img);
                    imageAdapter.notifyDataSetChanged();
                    compressSelectedImages();
                }
            }
        }
    }

    /**
     * When onImageSelected calls this, the image is already gone from the list, so only the button
     * update runs. updateButtons always writes counts, so an empty selection then resets both
     * labels to their plain text.
     */
    public void onImageRemoved(Image image){
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
            imageAdapter.notifyDataSetChanged();
        }
        updateButtons();
        if(selectedImages.size()==0){
            okButton.setText(R.string.action_done);
            previewButton.setText(R.string.preview);
        }
    }

    /**
     * Single-selection path. One tap either opens the edit screen, whose result arrives as request
     * 35, or selects the image and finishes at once through compressSelectedImages.
     */
    public void addImage(Image image){
        if(editImage){
            ImageSelectorEditAct.start(ImageSelectorAct.this,compressDir,image,editShowClip,freeStyleCrop,cropX,cropY,35);
        }else {
            selectedImages.add(image);
            imageAdapter.notifyDataSetChanged();
            compressSelectedImages();
        }
    }

    /**
     * Expects a cursor with at least one row, as loadImages checks, because the do-while reads the
     * first row before it tests anything. Columns are looked up through projection indexes 0 to 2,
     * and the cursor is closed before the background scan starts.
     */
    public final void onCursorLoaded(Cursor cursor, String[] projection) {
        ArrayList<Image> images = new ArrayList<>();
        cursor.moveToFirst();
        do {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
            long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
            // The file path fills both the path and the compress path.
            Image image = new Image(path, path,name, dateTime);
            images.add(image);
        } while (cursor.moveToNext());
        cursor.close();
        scanFolders(images);
    }

    /**
     * Runs the file checks off the main thread and drops rows whose file is gone. Only while
     * foldersLoaded is false are images grouped by parent directory. For example, a first page
     * with three images in one directory and two in another yields two folders of three and two,
     * each using its first image as cover.
     */
    public final void scanFolders(final ArrayList<Image> images) {
        new AsyncTask<Void, Void, ArrayList<Image>>() {
            @Override
            public ArrayList<Image> doInBackground(Void... params) {
                ArrayList<Image> tempImages = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    Image item = images.get(i);
                    if (!fileExists(item.getPath())) { // 略过不存在的图片
                        continue;
                    }
                    tempImages.add(item);
                    if (!foldersLoaded) {
                        File imageFile = new File(item.getPath());
                        File folderFile = imageFile.getParentFile();
                        if (folderFile != null && folderFile.exists()) {
                            String fp = folderFile.getAbsolutePath();
                            Folder f = findFolder(fp);
                            if (null == f) { // 新建文件夹
                                Folder folder = new Folder();
                                folder.setName(folderFile.getName());
                                folder.setCover(item);
                                folder.setPath(fp);
                                ArrayList<Image> imageList = new ArrayList<>();
                                imageList.add(item);
                                folder.setImages(imageList);
                                folders.add(folder);
                            } else { // 更新
                                f.getImages().add(item);
                            }
                        }
                    }
                }

                return tempImages;
            }

            @Override
            public void onPostExecute(ArrayList<Image> tempImages) {
                super.onPostExecute(tempImages);
                hideLoading();
                // loadedCount is read before it is increased. An offset of 0 starts the list from
                // this page.
                imageAdapter.setImages(tempImages, loadedCount);

                // loadedCount is the next query offset and is raised by every row fetched,
                // including files skipped because they no longer exist.
                loadedCount += images.size();

                if (selectedImages != null && selectedImages.size() > 0) {
                    imageAdapter.markSelected(selectedImages);
                }

                // The folder list is handed over once, after the first page; later pages do not
                // touch it.
                if (!foldersLoaded) {
                    folderAdapter.setFolders(folders);
                    foldersLoaded = true;
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }.execute();
    }

    /**
     * Copies each image's files into rootDir off the main thread, then returns the list through
     * finishWithResult. The activity is held weakly, so a task that outlives it neither keeps it
     * in memory nor finishes it. Both callers pass selectedImages itself, and the Image objects
     * are changed in place, so the selection sees the new paths.
     */
    public static class ImageCopyTask extends AsyncTask<Void, Void, ArrayList<Image>> {
        public WeakReference<ImageSelectorAct> activityRef;
        public ArrayList<Image> images;
        public String rootDir;

        public ImageCopyTask(ImageSelectorAct activity, ArrayList<Image> images, String rootDir) {
            this.activityRef = new WeakReference<>(activity);
            this.images = images;
            this.rootDir = rootDir;
        }

        @Override
        public ArrayList<Image> doInBackground(Void... params) {
            // 拷贝图片
            if (images != null && images.size() > 0) {
                for (Image image : images) {
                    // A failure on one image leaves its paths as they were at that point, and the
                    // loop moves on to the next image.
                    try {
                        // A path that already contains rootDir as a substring counts as inside it
                        // and is not copied again. Any other path is copied to a new IMG_*.jpg
                        // file there, and the image is pointed at the copy.
                        if (!TextUtils.isEmpty(image.getPath())
                                && !image.getPath().contains(rootDir)) {
                            File temp = FileUtils.createTempFile("IMG_", ".jpg", new File(rootDir));
                            FileUtils.copyFile(image.getPath(), temp.getPath());
                            image.setPath(temp.getPath());
                        }
                        // The compress path is handled the same way on its own, so either path or
                        // both can be copied.
                        if (!TextUtils.isEmpty(image.getCompressPath())
                                && !image.getCompressPath().contains(rootDir)) {
                            File temp = FileUtils.createTempFile("IMG_", ".jpg", new File(rootDir));
                            FileUtils.copyFile(image.getCompressPath(), temp.getPath());
                            image.setCompressPath(temp.getPath());
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            return images;
        }

        @Override
        public void onPostExecute(ArrayList<Image> images) {
            // Nothing is delivered if the activity has already been collected.
            ImageSelectorAct ac = activityRef != null ? activityRef.get() : null;
            if (ac != null) {
                ac.finishWithResult(images);
            }
        }

        @Override
        public void onPreExecute() {
            ImageSelectorAct ac = activityRef.get();
            if (ac != null) {
                ac.showLoading("处理中...", false);
            }
        }
    }

    /**
     * Reads the caller's options. Absent extras fall back to 9 images, multiple mode, camera shown
     * and compression on. A default list is used only in multiple mode, and every image in the
     * resulting selection is marked selected. initView validates rootDir; this method does not.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra(KEY_MAX_SELECT_COUNT, 9);
        selectMode = intent.getIntExtra(KEY_SELECT_COUNT_MODE, MODE_MULTIPLE_DEFAULT);
        showCamera = intent.getBooleanExtra(KEY_SHOW_CAMERA, true);
        if (selectMode == MODE_MULTIPLE_DEFAULT && intent.hasExtra(KEY_DEFAULT_LIST)) {
            selectedImages = (ArrayList<Image>) intent.getSerializableExtra(KEY_DEFAULT_LIST);
        }
        for (Image image : selectedImages) {
            image.setSelected(true);
        }
        editImage = intent.getBooleanExtra(KEY_EDIT_IMAGE, false);
        editShowClip=intent.getBooleanExtra(KEY_EDIT_SHOW_CLIP, false);
        freeStyleCrop=intent.getBooleanExtra(KEY_FREE_STYLE_CROP, false);
        enableCompress = intent.getBooleanExtra(KEY_ENABLE_COMPRESS, enableCompress);
        cropX = intent.getFloatExtra(KEY_EDIT_CLIP_CROP_X, 0f);
        cropY = intent.getFloatExtra(KEY_EDIT_CLIP_CROP_Y, 0f);
        selectShowOriginal = intent.getBooleanExtra(KEY_SELECT_SHOW_ORIGINAL, false);
        rootDir=intent.getStringExtra(KEY_IMAGE_ROOT_DIR);
        compressDir=intent.getStringExtra(KEY_IMAGE_COMPRESS_DIR);
    }

    /**
     * Mirror of hideAlbum with its own lazily built animator; VISIBLE marks the panel as open.
     */
    public final void showAlbumList() {
        if (showAnimator == null) {
            showAnimator = new AnimationBuilder(this,R.anim.translate_up);
            showAnimator.setLinearInterpolator();
        }
        showAnimator.startOn(arrowLayout);
        arrowLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a request code to its rationale text and permission set; any other code is ignored.
     * onPermissionsGranted acts on the same two codes.
     */
    public final void requestPermissionForCode(int requestCode) {
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                performCodeWithPermission("应用将要访问你存储设备上的照片", requestCode, StoragePaths.STORAGE_PERMISSIONS);
                break;
            case REQUEST_CAMERA_PERMISSION:
                performCodeWithPermission("拍照需要摄像头和文件存储的权限", requestCode, StoragePaths.CAMERA_STORAGE_PERMISSIONS);
                break;
        }
    }

    /**
     * In multiple mode a tap toggles the image. A selected image is removed, and the preview
     * button is disabled when nothing remains. An unselected image is added unless the limit is
     * reached. Single mode hands the image to addImage, and any other mode value does nothing.
     */
    public final void onImageSelected(Image image, int selectMode) {
        if (null != image) {
            if (selectMode == ImageSelectorAct.MODE_MULTIPLE) {
                if (selectedImages.contains(image)) {
                    selectedImages.remove(image);
                    image.setSelected(false);
                    if (selectedImages.size() != 0) {
                        previewButton.setEnabled(true);
                    } else {
                        previewButton.setEnabled(false);
                        previewButton.setText(R.string.preview);
                    }
                    onImageRemoved(image);
                } else {
                    // The limit check is equality: with a maximum of 9 and 9 selected, the tenth
                    // pick only shows a toast and leaves the grid as it is.
                    if (maxSelectCount == selectedImages.size()) {
                        showToast("最多只能选择" + maxSelectCount + "张图片");
                        return;
                    }
                    image.setSelected(true);
                    selectedImages.add(image);
                    previewButton.setEnabled(true);
                    updateButtons();
                }
                imageAdapter.updateImage(image);
            } else if (selectMode == ImageSelectorAct.MODE_SINGLE) {
                addImage(image);
            }
        }
    }

    /**
     * Queries one page of MediaStore image rows off the main thread and hands the cursor to the
     * listener on the main thread. The listener then owns the cursor and closes it.
     */
    public static class ImageQueryTask extends AsyncTask<Void, Void, Cursor> {
        public Context context;
        public int limit, offset;
        public OnQueryFinishedListener listener;

        public ImageQueryTask(Context context, int limit, int offset, OnQueryFinishedListener listener) {
            this.context = context;
            this.limit = limit;
            this.offset = offset;
            this.listener = listener;
        }

        @Override
        public Cursor doInBackground(Void... args) {
            // 首次加载20条，之后每次加载30条
            limit = (offset == 0) ? 20 : 30;

            // Keeps files of at least 20480 bytes (SQL evaluates 1024*20) whose MIME type matches
            // one of the three bound arguments; the MIME check also excludes non-image rows of the
            // files table.
            String selection = QUERY_PROJECTION[4] + " >= 1024*20 AND ( " +
                    QUERY_PROJECTION[3] + "=? OR " +
                    QUERY_PROJECTION[3] + "=? OR " +
                    QUERY_PROJECTION[3] + "=? )";
            String[] selectionArgs = {"image/jpeg", "image/jpg", "image/png"};
            Cursor cursor;
            // From API 30 the paging goes through Bundle query arguments; earlier versions append
            // the same limit and offset to the sort order string.
            if (Build.VERSION.SDK_INT >= 30) {
                Bundle bundle = new Bundle();
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, QUERY_PROJECTION[2] + " DESC");
                // The limit argument takes the form "limit offset n", for example "30 offset 20"
                // for the second page.
                bundle.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, limit + " offset " + offset);
                cursor = context.getContentResolver().query(FILES_URI, QUERY_PROJECTION, bundle, null);
            } else {
                cursor = context.getContentResolver().query(FILES_URI, QUERY_PROJECTION, selection, selectionArgs, QUERY_PROJECTION[2] + " DESC LIMIT " + limit + " OFFSET " + offset);
            }

            // May be null if the provider returns none; loadImages treats null like an empty page.
            return cursor;
        }

        @Override
        public void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            if (listener != null) {
                listener.onQueryFinished(cursor);
            }
        }

        public interface OnQueryFinishedListener {
            void onQueryFinished(Cursor cursor);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_image_selector;
    }

    /**
     * Wires the refresh layout, where pull restarts at offset 0 and load-more continues, plus the
     * four buttons. Each click handler returns early on a fast repeat click reported by
     * ClickUtils.
     */
    @Override
    public void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Back ends with RESULT_CANCELED and no data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // OK with an empty selection only shows a toast; otherwise it starts the compress,
                // copy and finish chain.
                if (selectedImages != null&& selectedImages.size() > 0) {
                    compressSelectedImages();
                }else{
                    showToast("请先选择图片");
                }
            }
        });
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                toggleAlbumList();
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Opens the preview over the selection itself, starting at its last image; the
                // result comes back as request 36.
                if (selectedImages != null && selectedImages.size() > 0) {
                    Intent intent = new Intent(mAppContext, ImageSelectorPreviewAct.class);
                    intent.putExtra("image_preview_list", selectedImages);
                    intent.putExtra("image_show_original", selectShowOriginal);
                    intent.putExtra("image_original", originalChecked);
                    intent.putExtra("max_select_count", maxSelectCount);
                    intent.putExtra("current_index", selectedImages.size() - 1);
                    startActivityForResult(intent, 36);
                }
            }
        });
    }

    /**
     * Binds the views, reads the intent, and builds the grid adapter with an optional camera cell
     * at position 0.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActivityBarHelper.initStatusBar(this);
        ActivityBarHelper.initBarMode(this);

        barLayout = findViewById(R.id.bar_layout);
        backView = findViewById(R.id.back_view);
        titleView = findViewById(R.id.head_bar_title_view);
        titleView.setText("选择图片");
        okButton = findViewById(R.id.btn_ok);
        categoryButton = findViewById(R.id.category_btn);
        categoryButton.setText(R.string.folder_all);
        arrowLayout =  findViewById(R.id.layout_arrow);
        albumListView = findViewById(R.id.ablum_arrow);
        previewButton = findViewById(R.id.preview);
        gridView = findViewById(R.id.grid);
        refreshLayout = findViewById(R.id.refresh_layout);

        readIntentExtras();
        // An empty rootDir ends the activity here, before the grid adapter exists.
        if (TextUtils.isEmpty(rootDir)) {
            showToast("参数[imageRootDir]错误");
            finish();
            return;
        }
        imageAdapter = new ImageAdapter(this, showCamera,3);
        // Selection indicators appear only in multiple mode.
        imageAdapter.setShowSelectIndicator(selectMode == MODE_MULTIPLE);
        gridView.setAdapter(imageAdapter);
        imageAdapter.setOnImageItemListener(new ImageAdapter.OnImageItemListener(){
            @Override
            public void onCameraClick(int pos) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Only the camera cell at position 0 asks for camera permission. The camera opens
                // after the grant, in onPermissionsGranted.
                if (imageAdapter.isShowCamera()) {
                    if (pos == 0) {
                        requestPermissionForCode(REQUEST_CAMERA_PERMISSION); // 请求授权
                    }
                }
            }

            @Override
            public void onCheckmarkClick(int pos, Image image) {
                // With the camera cell shown, position 0 is not an image and is ignored.
                if (imageAdapter.isShowCamera()) {
                    if (pos != 0) {
                        onImageSelected(image, selectMode);
                    }
                } else {
                    onImageSelected(image, selectMode);
                }
            }

            @Override
            public void onImageClick(int pos, Image image) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The preview reads the grid's list from EventDispatcher rather than from the
                // intent. Its index leaves out the camera cell: tapping grid position 4 with the
                // camera shown opens image 3.
                if (selectMode == ImageSelectorAct.MODE_MULTIPLE) {
                    EventDispatcher.getInstance().post(EVENT_UPDATE_SELECTION, imageAdapter.getImages());
                    if (showCamera) pos = pos - 1;
                    Intent intent = new Intent(mAppContext, ImageSelectorPreviewAct.class);
                    intent.putExtra("image_show_original", selectShowOriginal);
                    intent.putExtra("image_original", originalChecked);
                    intent.putExtra("max_select_count", maxSelectCount);
                    intent.putExtra("current_index", pos);
                    startActivityForResult(intent, 36);
                } else if (selectMode == ImageSelectorAct.MODE_SINGLE) { // 单选
                    addImage(image);
                }
            }
        });
    }

    /**
     * Dispatches on the request codes used when other screens are started: 33 for the camera
     * capture in openCamera, 36 for the preview, 35 for the edit screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33) {
            if (resultCode == RESULT_OK) {
                if (null != tempFile) {
                    onCameraImageCaptured(tempFile);
                }
            } else {
                // A cancelled capture deletes the temp file; tempFile is cleared only if the
                // delete succeeds.
                if (tempFile != null && tempFile.exists() && tempFile.delete()) {
                    tempFile = null;
                }
            }
        } else if (requestCode == 36) {
            // The preview's list replaces the selection. Its image_original flag updates
            // originalChecked whether or not the user pressed done.
            if(resultCode==RESULT_OK&&data!=null){
                ArrayList<Image> previewImageList = (ArrayList<Image>) data.getSerializableExtra("image_result_list");
                boolean actionDone = data.getBooleanExtra("image_action_done", false);
                originalChecked = data.getBooleanExtra("image_original", false);
                // Done in the preview goes on to compression and finishing. Otherwise the grid
                // marks and button counts are brought in line with the returned list.
                if (actionDone) { // done
                    if (previewImageList != null) {
                        selectedImages.clear();
                        selectedImages.addAll(previewImageList);
                        imageAdapter.notifyDataSetChanged();
                    }
                    compressSelectedImages();
                } else { // preview
                    if (previewImageList != null) {
                        selectedImages.clear();
                        selectedImages.addAll(previewImageList);
                        imageAdapter.markSelected(selectedImages);
                    }
                    updateButtons();
                }
            }
        } else if (requestCode == 35) {
            // For the edit screen, data is checked for null before the result code.
            if (data == null) {
                return;
            }
            if(resultCode==RESULT_OK){
                // An edited image is appended to the selection and sent on to
                // compressSelectedImages, which ends the activity on success.
                Image image = (Image) data.getSerializableExtra("extra.image");
                if (null != image) {
                    selectedImages.add(image);
                    imageAdapter.notifyDataSetChanged();
                    compressSelectedImages();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        hideAlbum(); // 配置修改时重置相册窗口
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Clears Glide's memory cache on the way out and stops any running panel animation.
     */
    @Override
    public void onDestroy() {
        GlideCacheUtils.clearMemoryCache(mAppContext);
        super.onDestroy();
        cancelAnimations();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial ends the request; one for good offers the settings dialog.
        super.onPermissionsDenied(requestCode, perms);
    }

    /**
     * Ends with RESULT_OK. The images go under KEY_SELECT_RESULT, and originalChecked (not
     * selectShowOriginal) is returned under KEY_SELECT_SHOW_ORIGINAL, the same key that supplies
     * the input flag.
     */
    public final void finishWithResult(ArrayList<Image> images) {
        hideLoading();
        Intent data = new Intent();
        data.putExtra(KEY_SELECT_RESULT, images);
        data.putExtra(KEY_SELECT_SHOW_ORIGINAL, originalChecked);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Acts only when the granted list has as many entries as the requested set. Storage resolves
     * rootDir through StoragePaths and loads the first page; camera clears Glide's memory cache
     * and opens the camera.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (perms.size() == StoragePaths.STORAGE_PERMISSIONS.length) {
                rootDir=StoragePaths.getStoragePath(mAppContext,rootDir);
                loadImages();
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (perms.size() == StoragePaths.CAMERA_STORAGE_PERMISSIONS.length) {
                GlideCacheUtils.clearMemoryCache(mAppContext);
                openCamera();
            }
        }
    }

    /**
     * Pull to refresh restarts from the newest images by resetting the offset. The folder list is
     * not rebuilt, because foldersLoaded stays true.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadedCount=0;
        loadImages();
    }

    /**
     * Restores the pending camera file, so a capture result delivered after recreation can still
     * find it.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            tempFile = (File) savedInstanceState.getSerializable(KEY_TEMP_FILE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_TEMP_FILE, tempFile);
    }

    /**
     * Creates the IMG_*.jpg target in rootDir before launching the capture, so the camera writes
     * straight into it; the result comes back as request 33. If no app can take the capture
     * intent, a toast is shown and no file is created.
     */
    public final void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            tempFile = FileUtils.createTempFile("IMG_",".jpg",new File(rootDir));
            if(null!=tempFile&&tempFile.exists()){
                Uri imageUri = null;
                // The content Uri is used on Android 7 and later when targetSdk is 23 or higher,
                // with the package name plus ".appfileprovider" as the authority; in every other
                // case a plain file Uri is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getApplicationInfo().targetSdkVersion>=Build.VERSION_CODES.M) {
                    //通过FileProvider创建一个content类型的Uri
                    imageUri = FileProvider.getUriForFile(this, getPackageName()+".appfileprovider", tempFile);
                } else {
                    imageUri = Uri.fromFile(tempFile);
                }
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
                startActivityForResult(captureIntent,33);
            }else{
                showToast("图片错误");
            }
        } else {
            showToast(getString(R.string.msg_no_camera));
        }
    }

    public final void cancelAnimations() {
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
    }

    /**
     * Labels carry counts: with 2 of at most 9 selected, preview shows its label plus "(2)" and OK
     * shows its label plus "(2/9)".
     */
    public final void updateButtons() {
        previewButton.setText(getResources().getString(R.string.preview) + "(" + selectedImages.size() + ")");
        okButton.setText(String.format("%s(%d/%d)", getString(R.string.action_done), selectedImages.size(), maxSelectCount));
    }

    /**
     * Sets the initial button labels. In single mode it hides OK while keeping its space and
     * removes preview entirely. It then requests storage permission, whose grant leads to the
     * first loadImages, and sets up the album list.
     */
    @Override
    public void processLogic() {
        if (selectedImages != null && selectedImages.size() > 0) {
            updateButtons();
        } else {
            okButton.setText(R.string.action_done);
            previewButton.setText(R.string.preview);
            previewButton.setEnabled(false);
        }
        okButton.setVisibility(selectMode == ImageSelectorAct.MODE_MULTIPLE ? View.VISIBLE : View.INVISIBLE);
        previewButton.setVisibility(selectMode == ImageSelectorAct.MODE_MULTIPLE ? View.VISIBLE : View.GONE);
        requestPermissionForCode(REQUEST_STORAGE_PERMISSION);
        setupAlbumList();
    }

    /**
     * Load-more continues from the current loadedCount.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadImages();
    }
}
