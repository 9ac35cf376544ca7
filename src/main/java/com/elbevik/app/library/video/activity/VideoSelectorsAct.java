/*
 * Shows the device's videos from the media store in a three-column grid and returns the user's
 * pick to the calling screen as a list of VideoInfo. processLogic reads the launch extras and asks
 * for storage permission. When it is granted, loadVideos runs a background query for one page,
 * merges earlier selections by path and fills the shared videoList behind the adapter. pageOffset
 * carries the paging state between refresh and load-more. A tap goes through selectVideo, which
 * checks the limits and then either compresses the video or hands it to handleSelectedVideos. That
 * path may copy files into cacheDir before finishWithVideos sets the result. A camera tile
 * launches a recorder, and the recording comes back through onActivityResult.
 */
package com.elbevik.app.library.video.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.library.support.widget.recyclerviewstyle.GridSpacingItemDecoration;
import com.elbevik.app.library.video.R;
import com.elbevik.app.library.video.adapter.VideoSelectorAdapter;
import com.elbevik.app.library.video.model.VideoInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.storage.StoragePaths;
import app.ui.util.ActivityBarHelper;
import app.ui.util.BitmapFileUtil;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.FileUtils;
import video.compress.VideoCompressListener;
import video.compress.VideoCompressParam;
import video.compress.VideoCompressor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择
 */
public class VideoSelectorsAct extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Keys for the launch extras read in processLogic; EXTRA_MAX_SELECT_LENGTH carries the longest
     * selectable duration in milliseconds, used both in the query and in selectVideo.
     */
    public static final String EXTRA_MAX_SELECT_LENGTH = "extra.max.select.length";
    public static final String EXTRA_MAX_RECORD_DURATION = "extra.max.record.duration";//最大录制视频时长
    public static final String EXTRA_CACHE_DIR = "extra.cache.dir";
    public static final String EXTRA_MAX_SIZE = "extra.max.size";// 视频最大上传限制
    public static final String EXTRA_IS_COMPRESS = "extra.isCompress";
    public static final String EXTRA_IS_SHOW_SHOOT = "extra.isShowShoot";
    public static final String EXTRA_IS_MULTI_SELECT = "extra.isMultiSelect";
    public static final String EXTRA_MAX_SELECT_NUMBER = "extra.max.select.number";

    /**
     * 1000 * 60 = 60000 ms; selectVideo also uses it as the divisor for the minute count and as
     * the threshold between the seconds and minutes wording.
     */
    public static final int DEFAULT_DURATION_MS = 1000 * 60;// 默认最大视频时长
    /**
     * 15 * 1024 * 1024 = 15728640 bytes.
     */
    public static final long MAX_COMPRESSED_SIZE = 15 * 1024 * 1024L;// 15M
    /**
     * Key for the incoming preselected list; the result goes back under a different key,
     * "extra.output.select.video", in finishWithVideos.
     */
    public static final String EXTRA_SELECT_VIDEO_LIST = "extra.selectVideoList";

    /**
     * Two placeholders, filled in order by the selection array in VideoLoadTask: the video media
     * type, then the maximum duration, both as strings.
     */
    public static final String VIDEO_QUERY_SELECTION = MediaStore.Files.FileColumns.MEDIA_TYPE
            + "=? AND duration<=?";

    /**
     * Passed to performCodeWithPermission and matched again in onPermissionsGranted to decide what
     * to do after a grant.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 1;
    public static final int REQUEST_STORAGE_PERMISSION = 2;

    public View headLayout;
    public View backView;
    public TextView titleView;
    public TextView okButton;
    public SmartRefreshLayout refreshLayout;
    public VideoSelectorAdapter videoAdapter;
    public RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter's constructor, so clearing or appending here
     * and then notifying refreshes the grid.
     */
    public ArrayList<VideoInfo> videoList = new ArrayList<>();


    /**
     * Passed to VideoLoadTask, but doInBackground overwrites limit with 20 or 30 before querying,
     * so this value does not set the page size.
     */
    public int pageSize = 6;
    /**
     * Number of query rows already consumed; onRefresh resets it to 0 and the load callback adds
     * the rows each page read.
     */
    public int pageOffset = 0;


    /**
     * The generic Files table, so the selection must filter to the video media type.
     */
    public static final Uri VIDEO_CONTENT_URI = MediaStore.Files.getContentUri("external");


    /**
     * Used for a separate thumbnail lookup per video id.
     */
    public static final String[] THUMBNAIL_PROJECTION = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};


    /**
     * Columns read by name for each row in doInBackground.
     */
    public static final String[] VIDEO_PROJECTION = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,};

    /**
     * Filled from the launch extras in processLogic before any loading starts.
     */
    public boolean compressEnabled;
    public boolean showShoot;
    public boolean multiSelect;
    public int maxSelectNumber;
    /**
     * Set in processLogic only after the cacheDir check passes, and cleared in onDestroy.
     */
    public VideoCompressor compressor;
    public long maxSelectDuration;
    public long maxRecordDuration;
    public long maxVideoSize;
    public String cacheDir;
    /**
     * String form of the video media type, passed as the first selection argument.
     */
    public static final String MEDIA_TYPE_VIDEO = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);

    /**
     * Starts as the preselected list from the intent, which may be null, and is replaced by the
     * adapter's checked list when a check box is turned on; loadVideos uses it to restore check
     * marks by path.
     */
    public ArrayList<VideoInfo> selectedVideos;

    /**
     * Creates the adapter only on the first call and wires its callbacks; later calls only notify,
     * because videoList is already the adapter's data.
     */
    public final void setupAdapter() {
        if (videoAdapter == null) {
            videoAdapter = new VideoSelectorAdapter(mAppContext, videoList, showShoot, 3, multiSelect, 3);
            recyclerView.setAdapter(videoAdapter);
            videoAdapter.setOnVideoItemListener(new VideoSelectorAdapter.OnVideoItemListener() {
                @Override
                public void onCameraClick(int position) {
                    // Tapping the camera tile only asks for camera, audio and storage permission;
                    // the recorder starts from onPermissionsGranted once all of them are granted.
                    requestPermission(REQUEST_CAMERA_PERMISSION);
                }

                @Override
                public void onVideoClick(int position, VideoInfo videoInfo) {
                    selectVideo(videoInfo);
                }

                @Override
                public void onVideoCheckClick(int position, VideoInfo videoInfo) {
                    // The limit is checked only when turning a check on, so unchecking always
                    // works; for example, with maxSelectNumber 3 and three already checked, a
                    // fourth tap shows the toast and changes nothing.
                    if (!videoInfo.isSelect()) {
                        // Kept in the field so that later pages from loadVideos can reapply these
                        // check marks.
                        selectedVideos = videoAdapter.getSelectedVideos();
                        if (selectedVideos.size() >= maxSelectNumber) {
                            showToast(String.format("最多只能选择%d个视频",maxSelectNumber));
                            return;
                        }
                    }
                    // Flips the flag on the shared item and redraws the whole grid; the count on
                    // the button is refreshed only in multi-select mode, where the button is
                    // visible.
                    videoInfo.setSelect(!videoInfo.isSelect());
                    videoAdapter.notifyDataSetChanged();
                    if (multiSelect) {
                        updateOkButtonText(videoAdapter.getSelectedVideos().size(), maxSelectNumber);
                    }
                }
            });
        } else {
            videoAdapter.notifyDataSetChanged();
        }
    }

    public final void loadVideos() {
        // The task is given the current pageOffset when it is created, so the offset must be
        // updated before the next load starts.
        final VideoLoadTask videoTask = new VideoLoadTask(this, maxSelectDuration, pageSize, pageOffset, null);
        videoTask.listener = new VideoLoadTask.OnVideosLoadedListener() {
            @Override
            public void onVideosLoaded(final ArrayList<VideoInfo> loadedVideos) {
                // An empty page changes neither the list nor the offset, and on refresh the old
                // list stays; the indicators are still stopped below.
                if (loadedVideos.size() > 0) {
                    //处理已选择
                    if (selectedVideos != null && selectedVideos.size() > 0) {
                        // Matches loaded items to earlier selections by path, checking every pair,
                        // and copies the select flag onto the new objects.
                        for (VideoInfo select : selectedVideos) {
                            for (VideoInfo video : loadedVideos) {
                                if (select != null && video != null && select.getPath().equals(video.getPath())) {
                                    video.setSelect(select.isSelect());
                                }
                            }
                        }
                    }
                    // The first page replaces the list and later pages append, so refresh and
                    // load-more share this callback.
                    if (pageOffset == 0) {
                        videoList.clear();
                    }
                    videoList.addAll(loadedVideos);
                    // The offset grows by the number of rows the query read, including rows whose
                    // file was skipped.
                    pageOffset += videoTask.rowsRead;
                }
                // Both indicators are stopped because the same callback serves pull-to-refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // On the first successful load this creates the adapter; after that it just
                // redraws.
                setupAdapter();
            }
        };
        // The query runs off the main thread, and the listener is called from onPostExecute on the
        // main thread.
        videoTask.execute();
    }

    /**
     * Queries one page of videos sorted newest first and builds VideoInfo items. rowsRead is the
     * only field the caller reads after the page completes.
     */
    public static class VideoLoadTask extends AsyncTask<Void, Void, ArrayList<VideoInfo>> {
        public Context context;
        public long maxVideoDuration;
        public int limit;
        public int offset;
        public OnVideosLoadedListener listener;
        /**
         * Set from the cursor's row count before missing files are filtered out, so it can exceed
         * the size of the returned list.
         */
        public int rowsRead;

        public VideoLoadTask(Context context, long maxVideoDuration, int limit, int offset, OnVideosLoadedListener listener) {
            this.context = context;
            this.maxVideoDuration = maxVideoDuration;
            this.limit = limit;
            this.offset = offset;
            this.listener = listener;
        }

        @Override
        public ArrayList<VideoInfo> doInBackground(Void... params) {
            ArrayList<VideoInfo> tempVideoList = new ArrayList<>();
            // Order must match the two placeholders in VIDEO_QUERY_SELECTION.
            String[] selection = {MEDIA_TYPE_VIDEO, String.valueOf(maxVideoDuration)};
            Cursor cursor = null;
            // The first page reads 20 rows and later pages read 30; for example, offset 0 reads
            // rows 0–19, the callback moves pageOffset to 20, and the next query is "30 offset 20"
            // for rows 20–49.
            if (offset == 0) {
                limit = 20;
            } else {
                limit = 30;
            }
            // On API 30 and above the limit goes in QUERY_ARG_SQL_LIMIT, for example "20 offset
            // 0"; older releases append "LIMIT … OFFSET …" to the sort order string instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle queryArgs = new Bundle();
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, VIDEO_QUERY_SELECTION);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selection);
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "date_added DESC");
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, limit + " offset " + offset);
                cursor = context.getContentResolver().query(VIDEO_CONTENT_URI, VIDEO_PROJECTION, queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(VIDEO_CONTENT_URI, VIDEO_PROJECTION, VIDEO_QUERY_SELECTION, selection, "date_added DESC LIMIT " + limit + " OFFSET " + offset);
            }
            if (cursor != null) {
                // Counted before filtering, so rows skipped below still advance the offset and are
                // not read again.
                rowsRead = cursor.getCount();
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    File pathFile = new File(path);
                    // Rows whose file no longer exists are dropped from the page.
                    if (pathFile.exists()) {
                        VideoInfo videoInfo = new VideoInfo();
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        // A separate thumbnail query runs for each row; if none is found,
                        // thumbPath stays unset and VideoFileProcessTask later extracts a frame
                        // instead.
                        Cursor cursorThumb = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_PROJECTION, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                        if (cursorThumb != null && cursorThumb.moveToFirst()) {
                            String videoPath = cursorThumb.getString(cursorThumb.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                            if (!TextUtils.isEmpty(videoPath))
                                videoInfo.setThumbPath(videoPath);
                        }
                        // A failure while closing the thumbnail cursor is ignored so that the row
                        // is still added.
                        if (cursorThumb != null) {
                            try {
                                cursorThumb.close();
                            } catch (Exception e) {
                            }
                        }
                        // getColumnIndexOrThrow throws if the column is absent from the
                        // projection, which fails the whole background call.
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        videoInfo.setSize(size);
                        videoInfo.setDuration(duration);
                        videoInfo.setPath(path);
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        videoInfo.setTitle(title);
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                        videoInfo.setDisplayName(displayName);
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                        videoInfo.setMimeType(mimeType);

                        tempVideoList.add(videoInfo);
                    }
                }
                cursor.close();
            }
            return tempVideoList;
        }

        @Override
        public void onPostExecute(ArrayList<VideoInfo> tempVideoList) {
            super.onPostExecute(tempVideoList);
            // With no listener set, the loaded page is dropped.
            if (listener != null) {
                listener.onVideosLoaded(tempVideoList);
            }
        }

        public interface OnVideosLoadedListener {
            void onVideosLoaded(ArrayList<VideoInfo> videos);
        }
    }

    /**
     * Sets every item's select flag to isTake. Only a user pick with compression off (isTake true,
     * compressEnabled false) goes through the copy task. Recordings and compressed results pass
     * false, and the compression error path passes true while compressEnabled is on, so all of
     * these finish at once with the paths they already have.
     */
    public final void handleSelectedVideos(ArrayList<VideoInfo> selectedVideos, boolean isTake) {
        for (VideoInfo brochureInfo : selectedVideos) {
            brochureInfo.setSelect(isTake);
        }
        if (isTake && !compressEnabled) {//选择的且不需要压缩
            new VideoFileProcessTask(this, selectedVideos, cacheDir).execute();
        } else {
            finishWithVideos(selectedVideos);
        }
    }


    /**
     * Copies picked videos and their thumbnails into cacheDir on a background thread, changing the
     * VideoInfo objects in place and returning the same list. It holds the activity weakly so a
     * closed screen is not kept alive.
     */
    public static class VideoFileProcessTask extends AsyncTask<Void, Void, ArrayList<VideoInfo>> {
        public WeakReference<VideoSelectorsAct> activityRef;
        public ArrayList<VideoInfo> videos;
        public String rootDir;

        public VideoFileProcessTask(VideoSelectorsAct selector, ArrayList<VideoInfo> videos, String cacheDir) {
            this.activityRef = new WeakReference<>(selector);
            this.videos = videos;
            this.rootDir = cacheDir;
        }

        @Override
        public ArrayList<VideoInfo> doInBackground(Void... voids) {
            if (videos != null) {
                for (VideoInfo video : videos) {
                    try {
                        //拷贝视频文件
                        if (!TextUtils.isEmpty(video.getPath()) && !video.getPath().contains(rootDir)) {
                            File videoFile = FileUtils.createFile("VIDEO_", ".mp4", new File(rootDir));
                            FileUtils.copyFile(video.getPath(), videoFile.getPath());
                            video.setPath(videoFile.getPath());
                        }
                        // With no usable thumbnail, a frame is saved beside the video, with ".mp4"
                        // replaced by ".jpg"; for example, /cache/VIDEO_1.mp4 gives
                        // /cache/VIDEO_1.jpg. Duration and size are also refreshed from the file.
                        if (TextUtils.isEmpty(video.getThumbPath()) || !(new File(video.getThumbPath()).exists())) {
                            //补充视频封面图片
                            String thumFile = video.getPath().replace(".mp4", ".jpg");
                            VideoInfo extractedInfo = extractVideoInfo(video.getPath(), thumFile);
                            if (extractedInfo != null) {
                                video.setThumbPath(extractedInfo.getThumbPath());
                                video.setDuration(extractedInfo.getDuration());
                                video.setSize(extractedInfo.getSize());
                            }
                        } else {
                            // An existing thumbnail outside the cache dir is copied to the .jpg
                            // path beside the video.
                            if (!TextUtils.isEmpty(video.getThumbPath()) && !video.getThumbPath().contains(rootDir)) {
                                String thumFile = video.getPath().replace(".mp4", ".jpg");
                                FileUtils.copyFile(video.getThumbPath(), thumFile);
                                video.setThumbPath(thumFile);
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one video is logged and the loop moves on; that item keeps
                        // whatever fields were already updated.
                        e.printStackTrace();
                    }
                }
            }
            return videos;
        }

        /**
         * 视频、图片处理
         */
        public synchronized VideoInfo extractVideoInfo(String videoFilePath, String videoFileThumbnail) throws IOException {

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            VideoInfo video = null;
            try {
                mmr.setDataSource(videoFilePath);
                Bitmap bitmap = mmr.getFrameAtTime();
                int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                BitmapFileUtil.saveBitmap(videoFileThumbnail, bitmap, 100);
                video = new VideoInfo();
                video.setPath(videoFilePath);
                video.setThumbPath(videoFileThumbnail);
                video.setDuration(duration);
                video.setSize(FileUtils.getFileSize(videoFilePath));
            } catch (IllegalArgumentException e) {
            } catch (RuntimeException e) {
            } finally {
                try {
                    // The retriever is released on every path, and errors during release are
                    // ignored.
                    mmr.release();
                } catch (RuntimeException e) {
                }
            }
            return video;
        }

        @Override
        public void onPreExecute() {
            // The loading dialog is shown before the copy work and hidden again by
            // finishWithVideos.
            VideoSelectorsAct selector = activityRef.get();
            if (selector != null) {
                selector.showLoading("处理中...", false);
            }
        }

        @Override
        public void onPostExecute(ArrayList<VideoInfo> selectedVideos) {
            VideoSelectorsAct selector = null;
            if (activityRef != null) {
                selector = activityRef.get();
            }
            // If the activity has been collected, the processed list is discarded and no result is
            // set.
            if (selector != null) {
                selector.finishWithVideos(selectedVideos);
            }
        }
    }

    /**
     * Starts the picker for a result with every option. durationMs becomes the longest selectable
     * duration, filePath the cache dir, and selectedVideos the preselected list, which may be
     * null.
     */
    public static void startFromActivity(Activity mContext, int requestCode, String filePath, long maxSize, long durationMs, long maxRecordDuration, int maxSelectSize, boolean isCompress, boolean isShootVideo, boolean isMultiSelect, ArrayList<VideoInfo> selectedVideos) {
        Intent intent = new Intent(mContext, VideoSelectorsAct.class);
        intent.putExtra(EXTRA_MAX_SIZE, maxSize);
        intent.putExtra(EXTRA_MAX_SELECT_LENGTH, durationMs);
        intent.putExtra(EXTRA_MAX_RECORD_DURATION, maxRecordDuration);
        intent.putExtra(EXTRA_MAX_SELECT_NUMBER, maxSelectSize);
        intent.putExtra(EXTRA_IS_COMPRESS, isCompress);
        intent.putExtra(EXTRA_IS_SHOW_SHOOT, isShootVideo);
        intent.putExtra(EXTRA_IS_MULTI_SELECT, isMultiSelect);
        intent.putExtra(EXTRA_CACHE_DIR, filePath);
        intent.putExtra(EXTRA_SELECT_VIDEO_LIST, selectedVideos);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Single-select variant: one video at most, no multi-select and no preselection.
     */
    public static void startFromActivitySimple(Activity mContext, int requestCode, String filePath, long maxSize, long durationMs, long maxRecordDuration, boolean isCompress, boolean isShootVideo) {
        startFromActivity(mContext, requestCode, filePath, maxSize, durationMs, maxRecordDuration, 1, isCompress, isShootVideo, false, null);
    }

    /**
     * Fragment variant; it sets no maximum count, multi-select flag or preselected list, so
     * processLogic falls back to 1, false and null.
     */
    public static void startFromFragment(Fragment fragment, int requestCode, String filePath, long maxSize, long durationMs, long maxRecordDuration, boolean isCompress, boolean isShootVideo) {
        Intent intent = new Intent(fragment.getActivity(), VideoSelectorsAct.class);
        intent.putExtra(EXTRA_MAX_SIZE, maxSize);
        intent.putExtra(EXTRA_MAX_SELECT_LENGTH, durationMs);
        intent.putExtra(EXTRA_MAX_RECORD_DURATION, maxRecordDuration);
        intent.putExtra(EXTRA_IS_COMPRESS, isCompress);
        intent.putExtra(EXTRA_IS_SHOW_SHOOT, isShootVideo);
        intent.putExtra(EXTRA_CACHE_DIR, filePath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.video_act_video_selectors;
    }

    @Override
    public void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Despite the name, this submits the currently checked videos.
                selectAll();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActivityBarHelper.initStatusBar(this);
        ActivityBarHelper.initBarMode(this);
        headLayout = findViewById(R.id.layout_head);
        backView = findViewById(R.id.back_view);
        titleView = findViewById(R.id.head_bar_title_view);
        okButton = findViewById(R.id.btn_ok);
        titleView.setText("选择视频");
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.picture_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 2.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ClickUtils.setupRecyclerView(recyclerView);
        // A failure to send the scan broadcast is ignored so that view setup still completes.
        try {
            // 最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 33 is the request code passed to CameraRecorderAct.launchFromActivity in
        // onPermissionsGranted; a cancelled or empty result is ignored.
        if (requestCode == 33 && data != null) {
            if (resultCode == Activity.RESULT_OK) {//成功
                String videoPath = data.getStringExtra("record_video_path");
                String videoThumb = data.getStringExtra("record_video_thumbnail");
                // The recorded length defaults to 0 when the extra is absent.
                long videoLength = data.getLongExtra("record_video_length", 0);

                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setPath(videoPath);
                videoInfo.setThumbPath(videoThumb);
                videoInfo.setDuration(videoLength);
                ArrayList<VideoInfo> videoList = new ArrayList<>();
                videoList.add(videoInfo);
                // false skips the copy task, so the recorded file is returned as it is, with its
                // select flag set to false.
                handleSelectedVideos(videoList, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compressor callbacks hold the activity weakly and check isFinishing, so a late callback
        // after this point does nothing.
        compressor = null;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial ends the request; one for good offers the settings dialog.
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Loads only when the granted list is as long as the required permission array, that
            // is, when every requested permission was granted.
            if (perms.size() == StoragePaths.STORAGE_PERMISSIONS.length) {
                loadVideos();
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (perms.size() == StoragePaths.CAMERA_AUDIO_STORAGE_PERMISSIONS.length) {
                // The recorder's result returns to onActivityResult under request code 33.
                CameraRecorderAct.launchFromActivity(this, 33, maxRecordDuration, cacheDir);
            }
        }

    }

    /**
     * Shows the matching rationale text and asks for the permission set; any other code is
     * ignored.
     */
    public final void requestPermission(int requestCode) {
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                performCodeWithPermission("应用将要访问你存储设备上的视频", requestCode, StoragePaths.STORAGE_PERMISSIONS);
                break;
            case REQUEST_CAMERA_PERMISSION:
                performCodeWithPermission("拍摄视频将需要相机和录音权限", requestCode, StoragePaths.CAMERA_AUDIO_STORAGE_PERMISSIONS);
                break;
        }
    }

    @Override
    public void processLogic() {
        Intent intent = getIntent();
        maxVideoSize = intent.getLongExtra(EXTRA_MAX_SIZE, 0);
        maxSelectDuration = intent.getLongExtra(EXTRA_MAX_SELECT_LENGTH, DEFAULT_DURATION_MS);
        maxRecordDuration = intent.getLongExtra(EXTRA_MAX_RECORD_DURATION, DEFAULT_DURATION_MS);
        maxSelectNumber = intent.getIntExtra(EXTRA_MAX_SELECT_NUMBER, 1);

        compressEnabled = intent.getBooleanExtra(EXTRA_IS_COMPRESS, false);
        showShoot = intent.getBooleanExtra(EXTRA_IS_SHOW_SHOOT, false);
        multiSelect = intent.getBooleanExtra(EXTRA_IS_MULTI_SELECT, false);
        cacheDir = intent.getStringExtra(EXTRA_CACHE_DIR);
        selectedVideos = (ArrayList<VideoInfo>) intent.getSerializableExtra(EXTRA_SELECT_VIDEO_LIST);

        okButton.setVisibility(multiSelect ? View.VISIBLE : View.INVISIBLE);
        if (multiSelect) {
            updateOkButtonText(selectedVideos != null ? selectedVideos.size() : 0, maxSelectNumber);
        }
        if (TextUtils.isEmpty(cacheDir)) {
            showToast("参数[extra.cache.dir]错误");
            finish();
            return;
        }
        compressor = VideoCompressor.getInstance();
        // Loading starts only through the permission path, which leads to loadVideos in
        // onPermissionsGranted.
        requestPermission(REQUEST_STORAGE_PERMISSION);
    }

    /**
     * Takes the adapter's checked videos, marks them selected and hands them on with isTake true;
     * a null list does nothing.
     */
    public final void selectAll() {
        ArrayList<VideoInfo> selectedVideos = videoAdapter.getSelectedVideos();
        if (selectedVideos == null) {
            return;
        }
        for (VideoInfo video : selectedVideos) {
            video.setSelect(true);
        }
        handleSelectedVideos(selectedVideos, true);

    }

    /**
     * Rejects videos over the duration or size limit with a toast, then either compresses the
     * video or returns it directly.
     */
    public final void selectVideo(VideoInfo videoInfo) {
        if (videoInfo.getDuration() > maxSelectDuration) {
            // Integer division by 60000 turns the limit into whole minutes; for example, 120000 ms
            // shows 2 and 90000 ms shows 1. A limit under one minute is shown in whole seconds.
            showToast("只能选择" + (maxSelectDuration < DEFAULT_DURATION_MS ? (maxSelectDuration / 1000) + "秒" : (maxSelectDuration / (DEFAULT_DURATION_MS)) + "分钟") + "内的视频");
            return;
        }
        // A maxVideoSize of 0 or less turns the size check off.
        if (maxVideoSize > 0 && videoInfo.getSize() > maxVideoSize) {
            showToast("只能选择小于" + FileUtils.formatFileSize(maxVideoSize) + "的视频");
            return;
        }

        // Compression runs asynchronously, and VideoCompressCallback reports the outcome to this
        // activity.
        if (compressEnabled) {
            VideoCompressParam param = new VideoCompressParam();
            param.setInputVideoInfo(videoInfo);
            param.setDestVideoDir(cacheDir);
            compressor.compressAsync(param, new VideoCompressCallback(this, videoInfo));
        } else {
            ArrayList<VideoInfo> selectedVideos = new ArrayList<>();
            selectedVideos.add(videoInfo);
            handleSelectedVideos(selectedVideos, true);
        }
    }

    // 压缩回调
    public static class VideoCompressCallback implements VideoCompressListener {
        /**
         * Weak reference to the picker; every callback checks that the activity still exists and
         * is not finishing before touching the UI.
         */
        public WeakReference<VideoSelectorsAct> activityRef;
        public VideoInfo videoInfo;

        public VideoCompressCallback(VideoSelectorsAct selector, VideoInfo videoInfo) {
            this.activityRef = new WeakReference<>(selector);
            this.videoInfo = videoInfo;
        }

        @Override
        public void onStart() {
            VideoSelectorsAct selector = activityRef.get();
            if (selector != null && !selector.isFinishing()) {
                selector.showLoading("视频压缩中...", false);
            }
        }

        @Override
        public void onError(String msg) {
            VideoSelectorsAct selector = activityRef.get();
            if (selector != null && !selector.isFinishing()) {
                selector.hideLoading();
                ArrayList<VideoInfo> selectedVideos = new ArrayList<>();
                selectedVideos.add(videoInfo);
                selector.handleSelectedVideos(selectedVideos, true);
            }
        }

        @Override
        public void onSuccess(VideoInfo info) {
            VideoSelectorsAct selector = activityRef.get();
            if (selector != null && !selector.isFinishing()) {
                selector.hideLoading();
                ArrayList<VideoInfo> selectedVideos = new ArrayList<>();
                selectedVideos.add(info);
                selector.handleSelectedVideos(selectedVideos, false);
            }
        }

        @Override
        public void onProgress(int progress) {
            VideoSelectorsAct selector = activityRef.get();
            if (selector != null && !selector.isFinishing()) {
                selector.showLoading(String.format("视频压缩中...%d%%", progress), false);
            }
        }
    }

    /**
     * Hides any loading dialog and returns the list under "extra.output.select.video" with
     * RESULT_OK, then closes the screen.
     */
    public final void finishWithVideos(ArrayList<VideoInfo> selectedVideos) {
        hideLoading();
        Intent intent = new Intent();
        intent.putExtra("extra.output.select.video", selectedVideos);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * For example, 2 checked out of a maximum of 9 shows "完成(2/9)".
     */
    public final void updateOkButtonText(int current, int max) {
        okButton.setText(String.format("完成(%d/%d)", current, max));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the offset makes the next load replace the list; the load still goes through
        // the permission request each time.
        pageOffset = 0;
        requestPermission(REQUEST_STORAGE_PERMISSION);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load more keeps the current offset, so the next page follows the rows already read.
        requestPermission(REQUEST_STORAGE_PERMISSION);
    }
}
