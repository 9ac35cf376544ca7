/*
 * Uploads a homework submission's attachments and sends the submission form. uploadAttachments
 * takes one branch: it compresses and uploads the images, or else compresses and uploads a
 * selected video, or else uploads the given video and voice paths as they are. If compression
 * fails, the original files are uploaded. UploadCallback shows progress as a percentage and hands
 * the returned URLs to the view through resultPaths; submitMission sends the form as a separate
 * request. Local files touched on the way are recorded in tempPaths, which clearTempFiles passes
 * to ServiceLauncher.deleteBasicData; detachView runs it too.
 */
package app.homework.mission;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.video.model.VideoInfo;

import api.HomeWorkApi;
import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import app.data.ServiceLauncher;
import app.data.ToastUtils;
import app.image.ImageCompressor;
import app.api.ApiClient;
import app.network.ApiCallback;
import callback.ApiUploadListener;
import app.request.CachePresenter;
import app.storage.StoragePaths;
import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;
import app.ui.util.StringUtils;
import video.compress.VideoCompressListener;
import video.compress.VideoCompressParam;
import video.compress.VideoCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MissionSubmitPresenter extends CachePresenter<MissionSubmitContract.View>
        implements MissionSubmitContract.Presenter {

    /**
     * URLs from the last upload response. The view receives this same list object, which is
     * cleared before each new result and on detach.
     */
    private List<String> resultPaths = new ArrayList<>();
    /**
     * Local originals, compressed copies, video thumbnails and audio paths collected for cleanup,
     * one entry per path.
     */
    private HashSet<String> tempPaths = new HashSet<>();
    private Context context;
    /**
     * missionApi carries the final submit; missionRepository, the ApiClient singleton, carries
     * every file upload.
     */
    private HomeWorkApi missionApi;
    private ApiClient missionRepository;

    public MissionSubmitPresenter(MissionSubmitContract.View view, Context context) {
        super(view);
        this.context = context;
        this.missionApi = new HomeWorkApi();
        this.missionRepository = ApiClient.getInstance();
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        super.detachView();
        resultPaths.clear();
        clearTempFiles();
    }

    @Override
    public void collectUploadPaths(ArrayList<Image> images, VideoInfo videoInfo, String audioPath) {
        if (images != null && images.size() > 0) {
            for (Image image : images) {
                tempPaths.add(image.getPath());
                if (!TextUtils.isEmpty(image.getCompressPath())) {
                    tempPaths.add(image.getCompressPath());
                }
            }
        }
        if (videoInfo != null) {
            tempPaths.add(videoInfo.getPath());
            tempPaths.add(videoInfo.getThumbPath());
        }
        if (!StringUtils.isEmpty(audioPath)) {
            tempPaths.add(audioPath);
        }
    }

    @Override
    public void submitMission(MissionPublishType missionType, String userCode, String classCode, String remark,
                              String jsonImages, String schoolId) {
        // The empty string and null fill two further request slots that this presenter never sets.
        missionApi.submitHomeWork(tag, missionType, userCode, classCode, remark,
                jsonImages, schoolId, "", null,
                new SubmitCallback());
    }

    class SubmitCallback extends ApiCallback<ApiResponseInfo<String>> {

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<String> response) {
            getView().hideLoading();
            getView().onSubmitSuccess();
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            // A blank server message falls back to the generic submit-failure string.
            if (!StringUtils.isEmpty(errorMsg)) {
                getView().showCacheData(ToastUtils.ToastType.ERROR, errorMsg);
            } else {
                getView().showCacheData(
                        ToastUtils.ToastType.ERROR,
                        context.getString(R.string.common_submit_data_failure));
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }
    }

    @Override
    public void uploadAttachments(final ArrayList<Image> images, final String voicePath, final String videoPath, String homeWorkCode, final String menuCode,
                                  String fileCode, final VideoInfo videoInfo) {
        final List<String> paths = new ArrayList<String>();
        // Images take priority. In this branch only image files are uploaded, even when a video or
        // voice path is also given, though voicePath is still recorded for cleanup.
        if (images != null && images.size() > 0) {
            getView().showLoading(context.getString(R.string.common_image_compressing), false);
            ArrayList<String> pathList = new ArrayList<String>();
            for (Image media : images) {
                pathList.add(media.getPath());
            }
            ImageCompressor
                    .with(context, StoragePaths.getStoragePath(context, "medias/image/temp/"))
                    .load(pathList)
                    .launch(new ImageCompressor.CompressCallback() {

                        @Override
                        public void onSuccess(List<File> files) {
                            for (Image image : images) {
                                try {
                                    // Each image takes the compressed file at its position.
                                    // indexOf returns the first equal element, so equal entries
                                    // share a file. An image with no matching file is logged and
                                    // left out.
                                    image.setCompressPath(files.get(images.indexOf(image)).getPath());
                                    paths.add(files.get(images.indexOf(image)).getPath());
                                } catch (Exception e) {
                                    Log.d(tag, Log.getStackTraceString(e));
                                }
                            }
                            // Recorded after compression so the new compressed paths are collected
                            // too.
                            collectUploadPaths(images, videoInfo, voicePath);
                            missionRepository.uploadFiles(tag, UploadType.FILE, paths, homeWorkCode, menuCode,
                                    fileCode, new UploadCallback());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(tag, Log.getStackTraceString(e));
                            collectUploadPaths(images, videoInfo, voicePath);
                            // Compression failed, so the untouched originals are uploaded instead.
                            for (Image media : images) {
                                paths.add(media.getPath());
                            }
                            missionRepository.uploadFiles(tag, UploadType.FILE, paths, homeWorkCode, menuCode,
                                    fileCode, new UploadCallback());
                        }
                    });
        } else if (videoInfo != null && videoInfo.isSelect()) {
            // Reached only when there are no images and the video is selected; the compressed copy
            // is written to a temp video folder.
            VideoCompressParam param = new VideoCompressParam();
            param.setInputVideoInfo(videoInfo);
            param.setDestVideoDir(StoragePaths.getStoragePath(context, "medias/video/temp/"));
            VideoCompressor.getInstance().compressAsync(param, new VideoCompressListener() {
                @Override
                public void onStart() {
                    getView().showLoading(context.getString(R.string.common_video_compressing, 0), false);
                }

                @Override
                public void onSuccess(VideoInfo info) {
                    // Records the compressed video's own path and thumbnail here, not those of the
                    // source video.
                    collectUploadPaths(images, info, voicePath);
                    paths.add(info.getPath());
                    missionRepository.uploadFiles(tag, UploadType.FILE, paths, homeWorkCode, menuCode,
                            fileCode, new UploadCallback());
                }

                @Override
                public void onError(String reason) {
                    // On failure the source video is recorded and uploaded unchanged.
                    collectUploadPaths(images, videoInfo, voicePath);
                    paths.add(videoInfo.getPath());
                    missionRepository.uploadFiles(tag, UploadType.FILE, paths, homeWorkCode, menuCode,
                            fileCode, new UploadCallback());
                }

                @Override
                public void onProgress(int progress) {
                    // The progress value fills the percentage slot of the compressing message,
                    // which onStart first shows with 0.
                    getView().showLoading(context.getString(R.string.common_video_compressing, progress), false);
                }
            });
        } else {
            // With neither images nor a selected video, the given video and voice paths are
            // uploaded as they are. If both are empty, the upload runs with an empty list.
            collectUploadPaths(images, videoInfo, voicePath);
            if (!StringUtils.isEmpty(videoPath)) {
                paths.add(videoPath);
            }
            if (!StringUtils.isEmpty(voicePath)) {
                paths.add(voicePath);
            }
            missionRepository.uploadFiles(tag, UploadType.FILE, paths, homeWorkCode, menuCode,
                    fileCode, new UploadCallback());
        }
    }

    class UploadCallback extends ApiUploadListener<ApiResponseInfo<List<String>>> {

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<List<String>> response) {
            // Any exception here is printed and swallowed, leaving the view as it was.
            try {
                getView().hideLoading();
                List<String> urls = response.getValue();
                resultPaths.clear();
                // A null value leaves resultPaths empty and is reported as a failure.
                if (urls == null) {
                    getView().showCacheData(
                            ToastUtils.ToastType.ERROR,
                            context.getString(R.string.common_submit_data_failure));
                    return;
                }
                // The same resultPaths object goes to the view, so a later response rewrites what
                // it holds.
                resultPaths.addAll(urls);
                getView().showUploadedPaths(resultPaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            if (!StringUtils.isEmpty(errorMsg)) {
                getView().showCacheData(ToastUtils.ToastType.ERROR, errorMsg);
            } else {
                getView().showCacheData(
                        ToastUtils.ToastType.ERROR,
                        context.getString(R.string.common_submit_data_failure));
            }
        }

        @Override
        public void onProgress(long currentBytes, long totalBytes) {
            // The percentage is truncated: 512 of 2048 bytes gives 25. With totalBytes 0 the float
            // division yields NaN or Infinity, which the int cast turns into 0 or
            // Integer.MAX_VALUE.
            getView().showLoading(context.getString(R.string.homework_send_file, (int) (currentBytes / (float) totalBytes * 100)), false);
        }
    }

    /**
     * 清楚缓存文件
     */
    @Override
    public void clearTempFiles() {
        // detachView also runs this; because the set is emptied afterwards, a repeat call passes
        // nothing.
        ServiceLauncher.deleteBasicData(context, tempPaths);
        tempPaths.clear();
    }

}
