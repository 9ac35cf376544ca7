/*
 * Static helpers, with no shared state, for an Android app's media features. They launch video
 * player, selector and recorder screens, and build the app's media folder tree under StoragePaths.
 * They prune, size and wipe that tree, and delete temporary recordings. Other helpers tune the
 * keyboard and input method, build colored rich text, show one- to three-level option pickers and
 * drive pull-to-refresh layouts. createMediaDirs is expected to run before the recorder and
 * cleanup helpers, since they write to or scan the temp and cache folders it creates.
 */
package app.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.library.video.activity.ShortVideoRecorderAct;
import com.elbevik.app.library.video.activity.VideoPlayerAct;
import com.elbevik.app.library.video.activity.VideoSelectorsAct;
import com.tencent.smtt.sdk.WebStorage;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.constant.SizeLevel;
import app.storage.StoragePaths;
import app.ui.util.CacheCleaner;
import app.ui.util.FileUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;
import emoji.UrlSpanHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * 视频、录音、图片等媒体帮助类
 */
@SuppressLint("NewApi")
public class MediaUtils {

    public static void playVideoFromFragment(Fragment mFragment, final String mVideoPath, final String mVideoThumbnail, final String mVideoTitle) {
        VideoPlayerAct.startFromFragment(mFragment, mVideoPath, mVideoThumbnail, mVideoTitle);
    }

    public static void playVideo(Activity mAct, final String mVideoPath, final String mVideoThumbnail, final String mVideoTitle) {
        VideoPlayerAct.start(mAct, mVideoPath, mVideoThumbnail, mVideoTitle);
    }

    /**
     * Passes the size, duration and recording limits through unchanged to the selector screen; the
     * request code comes back with the result to the calling Activity.
     */
    public static void openVideoSelector(Activity mAct, int request, String storagePath, long maxVideoSize, long maxVideoTime,
                                         long maxRecordDuration, boolean isDelSrcVideo, boolean isShowRecord) {
        VideoSelectorsAct.startFromActivitySimple(mAct, request, storagePath, maxVideoSize, maxVideoTime, maxRecordDuration,
                isDelSrcVideo, isShowRecord);
    }

    /**
     * Same as openVideoSelector, but the selector is started from the Fragment, so the result is
     * delivered to that Fragment.
     */
    public static void openVideoSelectorFromFragment(Fragment mFragment, int request, String storagePath, long maxVideoSize, long maxVideoTime,
                                                     long maxRecordDuration, boolean isDelSrcVideo, boolean isShowRecord) {
        VideoSelectorsAct.startFromFragment(mFragment, request, storagePath, maxVideoSize, maxVideoTime, maxRecordDuration,
                isDelSrcVideo, isShowRecord);
    }

    /**
     * 清除缓存
     *
     * @param context      上下文
     * @param maxCacheSize 最大缓存文件大小设置
     */
    public static void clearExpiredCache(final Context context, final long maxCacheSize) {
        // One try covers all five folders, so an exception on one folder skips the checks for
        // every folder after it.
        try {
            File videoFile = new File(StoragePaths.getStoragePath(context, "medias/video/"));
            File audioFile = new File(StoragePaths.getStoragePath(context, "medias/audio/"));
            File imageFile = new File(StoragePaths.getStoragePath(context, "medias/image/"));
            File cacheFile = new File(StoragePaths.getStoragePath(context, "caches/"));
            File apkFile = new File(StoragePaths.getStoragePath(context, "upload/"));
            // Each folder is compared on its own against maxCacheSize, and only an oversized
            // folder is pruned. The cutoff passed on is "now minus N days", with N being 10 for
            // audio, image and video, 1 for caches and 30 for upload. GMT+08 has no daylight
            // saving, so 10 days is exactly 10 × 86,400,000 ms before now.
            if (FileUtils.getFolderSize(audioFile) > maxCacheSize) {
                Calendar beforeTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
                // 10天之前的
                beforeTime.add(Calendar.DATE, -10);
                FileUtils.clearExpiredFiles(audioFile, maxCacheSize, beforeTime.getTimeInMillis());
            }
            if (FileUtils.getFolderSize(cacheFile) > maxCacheSize) {
                Calendar beforeTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
                // 1天之前的
                beforeTime.add(Calendar.DATE, -1);
                FileUtils.clearExpiredFiles(cacheFile, maxCacheSize, beforeTime.getTimeInMillis());
            }
            if (FileUtils.getFolderSize(imageFile) > maxCacheSize) {
                Calendar beforeTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
                // 10天之前的
                beforeTime.add(Calendar.DATE, -10);
                FileUtils.clearExpiredFiles(imageFile, maxCacheSize, beforeTime.getTimeInMillis());
            }
            if (FileUtils.getFolderSize(videoFile) > maxCacheSize) {
                Calendar beforeTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
                // 10天之前的
                beforeTime.add(Calendar.DATE, -10);
                FileUtils.clearExpiredFiles(videoFile, maxCacheSize, beforeTime.getTimeInMillis());
            }
            if (FileUtils.getFolderSize(apkFile) > maxCacheSize) {
                Calendar beforeTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
                // 30天之前的
                beforeTime.add(Calendar.DATE, -30);
                FileUtils.clearExpiredFiles(apkFile, maxCacheSize, beforeTime.getTimeInMillis());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", Log.getStackTraceString(e));
        }
    }

    /**
     * 自动刷新
     *
     * @param mRefreshLayout
     */
    public static void autoRefreshLayout(final RefreshLayout mRefreshLayout) {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 清除缓存
     *
     * @param mContext
     */
    public static void clearAllCaches(Context mContext) {
        // Unlike clearExpiredCache, this wipes everything regardless of age and leaves upload/
        // alone. It also clears the WebView storage singleton and the app's internal cache
        // directory. These steps run in order, so an exception in an earlier one skips the later
        // ones.
        try {
            String audioPath = StoragePaths.getStoragePath(mContext, "medias/audio/");
            String videoPath = StoragePaths.getStoragePath(mContext, "medias/video/");
            String imagePath = StoragePaths.getStoragePath(mContext, "medias/image/");
            String cachePath = StoragePaths.getStoragePath(mContext, "caches/");
            String staticPath = StoragePaths.getStoragePath(mContext, "static");
            CacheCleaner.clearCaches(mContext, audioPath, imagePath, videoPath, cachePath, staticPath);
            WebStorage.getInstance().deleteAllData();
            FileUtils.deleteDirectory(mContext.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制内容到剪切板
     *
     * @param paramContext
     * @param paramString
     */
    public static void copyToClipboard(Context paramContext, String paramString) {
        // Null or empty text returns early, so the clipboard keeps its previous content.
        if (TextUtils.isEmpty(paramString)) {
            return;
        }
        ClipboardManager localClipboardManager = (ClipboardManager) paramContext.getSystemService(Context.CLIPBOARD_SERVICE);
        localClipboardManager.setText(paramString);
    }

    /**
     * 创建应用所需的文件夹
     *
     * @param context
     */
    public static void createMediaDirs(Context context) {
        // Each folder is created only if missing; mkdirs also creates missing parent folders, and
        // its boolean result is ignored.
        File sdcardDir = new File(StoragePaths.getStoragePath(context, "sys/"));
        if (!sdcardDir.exists()) {
            sdcardDir.mkdirs();
        }
        File cacheFile = new File(StoragePaths.getStoragePath(context, "caches/"));
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        File logsFile = new File(StoragePaths.getStoragePath(context, "logs/"));
        if (!logsFile.exists()) {
            logsFile.mkdirs();
        }
        File staticFile = new File(StoragePaths.getStoragePath(context, "static"));
        if (!staticFile.exists()) {
            staticFile.mkdirs();
        }
        File imageFile = new File(StoragePaths.getStoragePath(context, "medias/image/"));
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        File audioFile = new File(StoragePaths.getStoragePath(context, "medias/audio/"));
        if (!audioFile.exists()) {
            audioFile.mkdirs();
        }
        File videoFile = new File(StoragePaths.getStoragePath(context, "medias/video/"));
        if (!videoFile.exists()) {
            videoFile.mkdirs();
        }
        File apkFile = new File(StoragePaths.getStoragePath(context, "upload/"));
        if (!apkFile.exists()) {
            apkFile.mkdirs();
        }
        // The temp folders sit inside the media folders, so media cleanup sizes and expiry include
        // temporary files.
        File tempImageFile = new File(StoragePaths.getStoragePath(context, "medias/image/temp/"));
        if (!tempImageFile.exists()) {
            tempImageFile.mkdirs();
        }
        File tempVideoFile = new File(StoragePaths.getStoragePath(context, "medias/video/temp/"));
        if (!tempVideoFile.exists()) {
            tempVideoFile.mkdirs();
        }
        File tempAudioFile = new File(StoragePaths.getStoragePath(context, "medias/audio/temp/"));
        if (!tempAudioFile.exists()) {
            tempAudioFile.mkdirs();
        }
        // Only the .nomedia marker steps are inside this try, so an IOException stops the
        // remaining markers but not the folder creation above.
        try {
            File nomediaImage = new File(imageFile, ".nomedia");
            File nomediaVideo = new File(videoFile, ".nomedia");
            File nomediaAudio = new File(audioFile, ".nomedia");
            File nomediaApk = new File(apkFile, ".nomedia");
            // Any .nomedia marker is removed from the image folder, so media scanners can index
            // the images. Video, audio and upload folders get a marker so that scanners skip them.
            if (nomediaImage.exists()) {
                nomediaImage.delete();
            }
            if (!nomediaVideo.exists()) {
                nomediaVideo.createNewFile();
            }
            if (!nomediaAudio.exists()) {
                nomediaAudio.createNewFile();
            }
            if (!nomediaApk.exists()) {
                nomediaApk.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The path is deleted only if it is non-empty and contains both the package name and one of
     * the three temp folder paths. Matching is by substring, not by prefix. Any exception,
     * including a null context, is caught and printed.
     */
    public static void deleteTempFileIfMatch(Context context, String tempImagePath, String tempVideoPath, String tempAudioPath, String path) {
        try {
            // 删除临时文件
            if (!TextUtils.isEmpty(path) && path.contains(context.getPackageName()) && (path.contains(tempImagePath)
                    || path.contains(tempVideoPath) || path.contains(tempAudioPath))) {
                FileUtils.deleteFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除App临时目录中的图片、视频和音频文件
     */
    public static synchronized void deleteTempFiles(Context context, HashSet<String> tempPathList, boolean isDeleteAll) {
        String tempImagePath = StoragePaths.getStoragePath(context, "medias/image/temp/");
        String tempVideoPath = StoragePaths.getStoragePath(context, "medias/video/temp/");
        String tempAudioPath = StoragePaths.getStoragePath(context, "medias/audio/temp/");
        if (isDeleteAll) {
            HashSet<File> garbagePicture = new HashSet<File>();
            try {
                File tempAudioDir = new File(tempAudioPath);
                File tempVideoDir = new File(tempVideoPath);
                File tempImageDir = new File(tempImagePath);
                // listFiles returns null when a folder is missing or unreadable, hence the null
                // checks. Only the direct entries of each folder are passed on.
                File[] audioFiles = tempAudioDir.listFiles();
                File[] videoFiles = tempVideoDir.listFiles();
                File[] imageFiles = tempImageDir.listFiles();
                if (audioFiles != null) {
                    for (File file : audioFiles) {
                        // 删除临时文件
                        deleteTempFileIfMatch(context, tempImagePath, tempVideoPath, tempAudioPath, file.getAbsolutePath());
                    }
                }
                if (videoFiles != null) {
                    for (File file : videoFiles) {
                        // 删除临时文件
                        deleteTempFileIfMatch(context, tempImagePath, tempVideoPath, tempAudioPath, file.getAbsolutePath());
                    }
                }
                if (imageFiles != null) {
                    for (File file : imageFiles) {
                        // 删除临时文件
                        deleteTempFileIfMatch(context, tempImagePath, tempVideoPath, tempAudioPath, file.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (tempPathList != null && tempPathList.size() > 0) {
                Iterator<String> iterator = tempPathList.iterator();
                while (iterator.hasNext()) {
                    String path = iterator.next();
                    // 删除临时文件
                    deleteTempFileIfMatch(context, tempImagePath, tempVideoPath, tempAudioPath, path);
                }
            }
        }
    }

    /**
     * 禁用软键盘
     *
     * @param editTest
     */
    public static void disableSoftInput(EditText editTest) {
        // SDK 10 and below get TYPE_NULL, which also drops the field's input type. Newer versions
        // look up the focus-keyboard setters by reflection. Each name is tried in its own try, so
        // a missing first method still lets the second one run.
        if (Build.VERSION.SDK_INT <= 10) {
            editTest.setInputType(InputType.TYPE_NULL);
        } else {
            Method method;
            try {
                method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editTest, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editTest, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除输入法管理器持有的 mLastSrvView 引用
     *
     * @param context
     */
    public static void clearInputMethodLastView(Context context) {
        // Nulls the named private field of the InputMethodManager by reflection, so it no longer
        // holds a View. A missing field throws inside the try and is only printed.
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            String[] fieldNames = new String[]{"mLastSrvView"};
            Field f = null;
            for (String name : fieldNames) {
                try {
                    // Once a field is found it is reused for later names rather than looked up
                    // again.
                    if (null == f) {
                        f = imm.getClass().getDeclaredField(name);
                    }
                    if (null != f) {
                        f.setAccessible(true);
                        f.set(imm, null);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getCacheSizeText(Context mContext) {
        // On failure the text is empty. A formatted value of ".00B" is shown as "0KB" instead.
        String str = "";
        try {
            String audioPath = StoragePaths.getStoragePath(mContext, "medias/audio/");
            String videoPath = StoragePaths.getStoragePath(mContext, "medias/video/");
            String imagePath = StoragePaths.getStoragePath(mContext, "medias/image/");
            String cachePath = StoragePaths.getStoragePath(mContext, "caches/");
            String staticPath = StoragePaths.getStoragePath(mContext, "static");
            // The total also includes the internal cache directory, which clearAllCaches deletes.
            long totalSize = CacheCleaner.getCachesSize(mContext, audioPath, imagePath, videoPath, cachePath, staticPath, mContext.getCacheDir().getAbsolutePath());
            str = FileUtils.formatFileSize(totalSize);
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return ".00B".equals(str) ? "0KB" : str;
    }


    /**
     * 根据大小，返回不同尺寸的图片地址
     *
     * @param coverUrl
     * @param type
     * @return
     */
    public static String getImageUrlForSize(String coverUrl, SizeLevel type) {
        // Rewrites the size marker before the extension. The class [p|s] matches 'p', '|' or 's'.
        // Example: "x-200_300-s.jpg" becomes "x-200_300-p.jpg" for SMALL, and "x-200_300-p.jpg"
        // becomes "x-200_300-s.jpg" for MID. For BIG the whole "-200_300-s" segment is removed,
        // giving "x.jpg". URLs without the pattern come back unchanged.
        if (StringUtils.isEmpty(coverUrl)) {
            return "";
        }
        switch (type) {
            case SMALL:
                coverUrl = coverUrl.replaceFirst("-[p|s]\\.", "-p.");
                break;
            case MID:
                coverUrl = coverUrl.replaceFirst("-[p|s]\\.", "-s.");
                break;
            case BIG:
                coverUrl = coverUrl.replaceFirst("-\\d+_\\d+-[p|s]", "");
                break;
            default:
                break;
        }
        return coverUrl;
    }

    /**
     * 获取列表scrollY
     *
     * @param recyclerView
     * @return
     */
    public static int getScrollOffset(RecyclerView recyclerView) {
        // Estimates the scroll position, assuming every row above has the height of the first
        // visible one. Example: position 3, height 100 and top -40 give 3 × 100 + 40 = 340. The
        // layout manager must be a LinearLayoutManager or the cast throws.
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = mLinearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = mLinearLayoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    public static boolean isGifUrl(final String picUrl) {
        // A case-sensitive search for ".gif" or ".GIF" anywhere in the string, so a query string
        // containing it also counts; mixed case like ".Gif" does not.
        return TextUtils.isEmpty(picUrl) ? false : (picUrl.indexOf(".gif") != -1 || picUrl.indexOf(".GIF") != -1);
    }

    /**
     * 延迟结束刷新
     *
     * @param refreshLayout
     */
    public static void finishRefreshLoadDelayed(final RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            // After 100 ms on the layout's view, whatever state is current is ended. A running
            // refresh is finished and its no-more-data flag is reset so loading more works again;
            // a running load-more is finished. Any other state is left alone.
            refreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }, 100L);
        }
    }

    /**
     * Messages are appended in list order for permissions found in the map, so a repeated
     * permission is appended twice. The summary string is always added last, so an empty list
     * returns just the summary.
     */
    public static String getPermissionsMessage(Context context, @NonNull List<String> permissions) {
        StringBuilder message = new StringBuilder();
        for (String permission : permissions) {
            if (CommonConfig.PERMISSION_MESSAGES.containsKey(permission)) {
                message.append(context.getString(CommonConfig.PERMISSION_MESSAGES.get(permission)));
            }
        }
        message.append(context.getString(R.string.common_permission_summary));
        return message.toString();
    }

    public static void hideStatusBar(Activity mAct) {
        // Sets the fullscreen flag on the window attributes, then lets the window extend beyond
        // the screen decor area.
        WindowManager.LayoutParams attrs = mAct.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mAct.getWindow().setAttributes(attrs);
        mAct.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 富文本
     *
     * @param context
     * @param paramTextView
     * @param paramContent
     */
    public static void setBlackHtmlText(Context context, TextView paramTextView, String paramContent) {
        // The content goes through HTML parsing, so tags and entities are resolved before the text
        // reaches setFaceText. Null or empty content leaves the view unchanged.
        if (StringUtils.isEmpty(paramContent)) {
            return;
        }
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder();
        Spanned localSpanned1 = ResourceUtils.fromHtml("<font color=\"#000000\">" + paramContent + "</font>");
        localSpannableStringBuilder.append(localSpanned1);
        UrlSpanHelper.setFaceText(paramTextView, localSpannableStringBuilder.toString());
    }

    /**
     * 富文本
     *
     * @param context
     * @param paramTextView
     * @param paramName
     * @param paramContent
     */
    public static void setNameAndContentText(Context context, TextView paramTextView, String paramName, String paramContent) {
        // Only the name goes through HTML parsing; the content is appended as given.
        if (paramContent == null || paramName == null) {
            return;
        }
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder();
        Spanned localSpanned1 = ResourceUtils.fromHtml("<font color=\"#5d73ad\">" + paramName + "</font>");
        localSpannableStringBuilder.append(localSpanned1).append(paramContent.toString());
        UrlSpanHelper.setFaceText(paramTextView, localSpannableStringBuilder.toString());
    }

    /**
     * 富文本
     *
     * @param context
     * @param paramTextView
     * @param trueName
     * @param replyStr
     * @param replyToName
     * @param paramContent
     */
    public static void setReplyText(Context context, TextView paramTextView, String trueName, String replyStr, String replyToName, String paramContent) {
        // Name, reply word and target name are joined into one HTML string before parsing. The
        // content is appended after them without HTML parsing. Only the content and trueName are
        // checked for null.
        if (paramContent == null || trueName == null) {
            return;
        }
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder();
        Spanned localSpanned1 = ResourceUtils.fromHtml("<font color=\"#576b95\">" + trueName + "</font><font color=\"#333333\">" + replyStr + "</font><font color=\"#576b95\">" + replyToName + "</font>");
        SpannableStringBuilder spb = new SpannableStringBuilder(paramContent);
        spb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, paramContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        localSpannableStringBuilder.append(localSpanned1).append(spb.toString());
        UrlSpanHelper.setFaceText(paramTextView, localSpannableStringBuilder.toString());
    }

    /**
     * start and end must satisfy 0 ≤ start ≤ end ≤ value.length(), or setSpan throws. colorCode
     * must be a format Color.parseColor accepts, such as "#RRGGBB", or it throws
     * IllegalArgumentException.
     */
    public static void setColorSpanText(String value, int start, int end, String colorCode, TextView textView) {

        SpannableStringBuilder spb = new SpannableStringBuilder(value);
        spb.setSpan(new ForegroundColorSpan(Color.parseColor(colorCode)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spb);
    }

    /**
     * 展现一个选项选择器
     *
     * @param mAct
     * @param tittle               一般为选择器上显示
     * @param outSideCanael        点击外部取消
     * @param cyclic               循环
     * @param position             默认选中项
     * @param options              显示数据
     * @param onOptionsSelectListener
     */
    public static void showOptionsPicker(Activity mAct, String tittle, boolean outSideCanael, boolean cyclic, int position,
                                         ArrayList<String> options, OnOptionsSelectListener onOptionsSelectListener) {
        // A single-level picker is the linked picker with no second level, the second wheel not
        // cyclic and position 0.
        showLinkedOptionsPicker(mAct, tittle, outSideCanael, cyclic, false, position, 0, options, null, onOptionsSelectListener);
    }

    /**
     * 展现一个选项联动选择器
     *
     * @param mAct
     * @param tittle                     一般为选择器上显示
     * @param outSideCanael              点击外部取消
     * @param cyclic1
     * @param cyclic2
     * @param position1
     * @param position2
     * @param options1
     * @param options2
     * @param onOptionsSelectListener
     */
    public static void showLinkedOptionsPicker(Activity mAct, String tittle, boolean outSideCanael, boolean cyclic1, boolean cyclic2,
                                               int position1, int position2, ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                                               OnOptionsSelectListener onOptionsSelectListener) {

        // Adds a null third level at position 0, so every picker variant is built by
        // showThreeLevelOptionsPicker.
        showThreeLevelOptionsPicker(mAct, tittle, outSideCanael, cyclic1, cyclic2, false, position1, position2, 0,
                options1, options2, null, onOptionsSelectListener);
    }

    /**
     * 展现一个三级选项联动选择器
     *
     * @param mAct
     * @param tittle                     一般为选择器上显示
     * @param outSideCanael              点击外部取消
     * @param cyclic1
     * @param cyclic2
     * @param cyclic3
     * @param position1
     * @param position2
     * @param position3
     * @param options1
     * @param options2
     * @param options3
     * @param onOptionsSelectListener
     */
    public static void showThreeLevelOptionsPicker(Activity mAct, String tittle, boolean outSideCanael, boolean cyclic1, boolean cyclic2, boolean cyclic3,
                                                   int position1, int position2, int position3, ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                                                   ArrayList<ArrayList<ArrayList<String>>> options3, OnOptionsSelectListener onOptionsSelectListener) {
        // Shown as a normal view (isDialog false) rather than a dialog, with title, cancel and
        // submit colors taken from app resources.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mAct, onOptionsSelectListener).setTitleText(tittle).setSelectOptions(position1, position2, position3)
                .setOutSideCancelable(outSideCanael).isDialog(false).setCyclic(cyclic1, cyclic2, cyclic3)
                .setTitleColor(ContextCompat.getColor(mAct, R.color.common_color_999999))
                .setCancelColor(ContextCompat.getColor(mAct, R.color.common_color_666666))
                .setSubmitColor(ContextCompat.getColor(mAct, R.color.colorPrimary)).build();
        // The checks are cumulative. When all three levels are non-null, setPicker is called three
        // times and the three-level call comes last. If options1 is null, no data is set before
        // show.
        if (options1 != null) {
            pvOptions.setPicker(options1);
        }
        if (options1 != null && options2 != null) {
            pvOptions.setPicker(options1, options2);

        }
        if (options1 != null && options2 != null && options3 != null) {
            pvOptions.setPicker(options1, options2, options3);
        }
        pvOptions.show();
    }

    /**
     * 录制视频界面
     *
     * @param mAct
     * @param request
     */
    public static void startShortVideoRecorder(Activity mAct, int request) {
        // Recordings go into the temp video folder, where deleteTempFiles later finds them.
        String path = StoragePaths.getStoragePath(mAct, "medias/video/temp/");
        ShortVideoRecorderAct.launchDefaultForResult(mAct, request, path);
    }

    /**
     * 录制视频界面
     *
     * @param mFragment
     * @param request
     */
    public static void startShortVideoRecorderFromFragment(Fragment mFragment, int request) {
        // getActivity is null when the Fragment is detached, so this is meant to be called while
        // it is attached.
        String path = StoragePaths.getStoragePath(mFragment.getActivity(), "medias/video/temp/");
        ShortVideoRecorderAct.launchDefaultFromFragment(mFragment, request, path);
    }

}
