/*
 * Builds and publishes a topic, including argue or vote options and attached images. start
 * subscribes to RxBus code 69, so vote settings that arrive as a VoteSetDto are merged into the
 * shared PostTopicParam by setVoteSet. compressAndPublish compresses the chosen images, records
 * every original and compressed path for later deletion, and uploads the files through ApiClient.
 * ImageUploadCallback reports upload progress and hands the returned URLs to the view. Publishing
 * sends either the held topicParam or a given one; PostTopicCallback then shows or hides loading
 * and reports the result, unless the view is finishing.
 */
package app.topic.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.PostTopicParam;
import com.elbevik.app.klxt.student.topic.model.VoteSetAtom;
import com.elbevik.app.klxt.student.topic.model.VoteSetDto;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import app.api.ApiClient;
import constant.TopicType;
import app.data.ServiceLauncher;
import app.data.ToastUtils;
import app.image.ImageCompressor;
import app.network.ApiCallback;
import callback.ApiUploadListener;
import app.request.CachePresenter;
import app.storage.StoragePaths;
import app.topic.net.TopicApi;
import app.ui.util.StringUtils;
import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import json.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 发布和编辑话题
 *
 */
public class PostTopicPresenterImpl extends CachePresenter<PostTopicContract.PostTopicView> implements PostTopicContract.PostTopicPresenterContract {
    private Context context;
    private ApiClient fileService;
    private TopicApi api;
    private ArrayList<Image> images;
    /**
     * Original and compressed image paths collected by trackTempFiles. It is a set, so a path
     * tracked twice is passed to deletion once. clearTempFiles nulls it.
     */
    private HashSet<String> tempFilePaths;
    /**
     * One reused list: each upload response replaces its contents, and this same object is passed
     * to onImagesUploaded.
     */
    private List<String> uploadedUrls;
    private PostTopicParam topicParam;
    private VoteSetDto voteSet;
    /**
     * Int topic kind fixed at construction. It decides how setVoteSet maps the options onto
     * topicParam.
     */
    private int topicType;

    public PostTopicPresenterImpl(PostTopicContract.PostTopicView view, Context context, int topicType) {
        super(view);
        this.context = context;
        this.images = new ArrayList<>();
        this.tempFilePaths = new HashSet<>();
        this.uploadedUrls = new ArrayList<>();

        this.api = new TopicApi();
        this.fileService = ApiClient.getInstance();
        this.topicParam = new PostTopicParam();
        this.topicType = topicType;
    }

    @Override
    public void detachView() {
        // The images are dropped before the temp files are deleted. tempFilePaths holds its own
        // copies of the paths, so the deletion does not depend on this list.
        if (images != null) {
            images.clear();
            images = null;
        }
        clearTempFiles();
        RxBus.getInstance().unRegister(this);
        super.detachView();
    }

    @Override
    public void start() {
        // The subscription starts here rather than in the constructor, and detachView removes it.
        RxBus.getInstance().register(this, 69,
                ThreadMode.MAIN, VoteSetDto.class, new SubscribeConsumer<VoteSetDto>() {
                    @Override
                    public void acceptData(VoteSetDto voteSetDto) throws Exception {
                        setVoteSet(voteSetDto);
                    }
                });
    }

    /**
     * Takes the options set on the settings screens, or those of the topic being edited.
     */
    public void setVoteSet(VoteSetDto voteSetDto) {
        topicParam.setVoteLimit(voteSetDto.getMaxOptionCount());
        // Copies the atoms into a new list, so voteSet does not share the event's list object; the
        // atoms themselves are shared.
        List<VoteSetAtom> voteSetAtoms = new ArrayList<VoteSetAtom>(voteSetDto.getVoteSetAtoms());
        // voteSet is created on the first call and updated in place after that, so getVoteSet
        // returns null until a vote setting has arrived.
        if (voteSet == null) {
            voteSet = new VoteSetDto();
        }
        voteSet.setMaxOptionCount(voteSetDto.getMaxOptionCount());
        voteSet.setVoteSetAtoms(voteSetAtoms);
        // Argue topics use only the first two option texts, e.g. atoms [Yes, No, Maybe] give A=Yes
        // and B=No. With fewer than two atoms, A and B keep their previous values. Types other
        // than argue and vote only update the limit and voteSet.
        if (topicType == TopicType.ARGUETOPICTYPE.getValue()) {
            if (voteSetAtoms.size() >= 2) {
                topicParam.setOpationA(voteSetAtoms.get(0).getText());
                topicParam.setOpationB(voteSetAtoms.get(1).getText());
            }
        } else if (topicType == TopicType.VOTETOPICTYPE.getValue()) {
            ArrayList<String> voteList = new ArrayList<>();
            for (VoteSetAtom voteSetAtom : voteSetAtoms) {
                voteList.add(voteSetAtom.getText());
            }
            // All option texts are serialized by JsonUtil into one string and stored as the vote
            // field, which hasVoteOptions tests for emptiness.
            String votes = JsonUtil.toJSONString(voteList.toArray());
            topicParam.setVote(votes);
        }
    }

    @Override
    public void publishCurrentTopic() {
        // Sends the presenter's own topicParam under request code 6022. publishTopic uses 6025,
        // and both requests end in the same PostTopicCallback handling.
        api.postTopic(tag, topicParam,
                new PostTopicCallback<>(6022));
    }

    /**
     * Hands every tracked path to ServiceLauncher.deleteBasicData, then empties and nulls the set.
     */
    @Override
    public void clearTempFiles() {
        // 删除临时文件
        ServiceLauncher.deleteBasicData(context, tempFilePaths);

        // 清空记录
        if (tempFilePaths != null) {
            tempFilePaths.clear();
            tempFilePaths = null;
        }
    }

    /**
     * The String topicType parameter shadows the int field and is only passed on to uploadFiles,
     * together with the content and reference. With null or empty images nothing is compressed or
     * uploaded, and the view gets no callback.
     */
    @Override
    public void compressAndPublish(final ArrayList<Image> images, final String topicType, final String topicContent, final String topicReference) {
        final List<String> uploadPaths = new ArrayList<String>();
        if (images != null && images.size() > 0) {
            // This loading text stays up during compression and is replaced by progress text
            // during the upload; only ImageUploadCallback hides it.
            getView().showLoading(context.getString(R.string.common_image_compressing), false);
            ArrayList<String> paths = new ArrayList<>();
            for (Image image : images) {
                paths.add(image.getPath());
            }
            // Compressed files are written under the medias/image/temp/ storage path. onSuccess
            // reads the result list by position, matching the order of paths.
            ImageCompressor.with(context, StoragePaths.getStoragePath(context, "medias/image/temp/")).load(paths).launch(new ImageCompressor.CompressCallback() {
                @Override
                public void onSuccess(List<File> list) {
                    for (Image image : images) {
                        try {
                            // indexOf maps each image to the compressed file at its position, e.g.
                            // the third image takes list.get(2). Equal images all map to the first
                            // match. An image with no matching file throws here, is logged, and is
                            // left out of uploadPaths.
                            image.setCompressPath(list.get(images.indexOf(image)).getPath());
                            uploadPaths.add(list.get(images.indexOf(image)).getPath());
                        } catch (Exception e) {
                            Log.d(tag, Log.getStackTraceString(e));
                        }
                    }
                    // Tracking runs after setCompressPath, so both the original and the compressed
                    // paths are recorded.
                    trackTempFiles(images);
                    fileService.uploadFiles(tag, UploadType.FILE, uploadPaths, topicType, topicContent, topicReference, new ImageUploadCallback());
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(tag, Log.getStackTraceString(e));
                    // When compression fails, every original path is uploaded uncompressed, in
                    // list order.
                    trackTempFiles(images);

                    for (Image image : images) {
                        uploadPaths.add(image.getPath());
                    }
                    fileService.uploadFiles(tag, UploadType.FILE, uploadPaths, topicType, topicContent, topicReference, new ImageUploadCallback());
                }
            });
        }
    }

    @Override
    public void trackTempFiles(ArrayList<Image> images) {
        // Null or empty lists are skipped. Every original path is recorded, but an empty compress
        // path is not.
        if (images != null && images.size() > 0) {
            for (Image image : images) {
                tempFilePaths.add(image.getPath());
                if (!TextUtils.isEmpty(image.getCompressPath())) {
                    tempFilePaths.add(image.getCompressPath());
                }
            }
        }
    }

    @Override
    public void publishTopic(PostTopicParam postTopicParam) {
        // Saves the caller's param rather than topicParam, under request code 6025.
        api.saveTopic(tag, postTopicParam, new PostTopicCallback<>(6025));
    }

    public PostTopicParam getTopicParam() {
        return topicParam;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public VoteSetDto getVoteSet() {
        return voteSet;
    }

    // 任一辩论选项为空时返回 true
    public boolean hasArgueOptions() {
        return StringUtils.isEmpty(topicParam.getOpationA()) || StringUtils.isEmpty(topicParam.getOpationB());
    }

    // 投票选项为空时返回 true
    public boolean hasVoteOptions() {
        return StringUtils.isEmpty(topicParam.getVote());
    }

    // 内部回调
    private class PostTopicCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        int requestCode;

        public PostTopicCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            // Each callback step returns early while the view is finishing, so no loading text or
            // result is shown on a closing screen.
            if (getView().isViewFinishing()) {
                return;
            }

            if (requestCode == 6022 || requestCode == 6025) {
                getView().showLoading("发布中");
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            if (getView().isViewFinishing()) {
                return;
            }
            // Loading is hidden for every response, before the request code is checked.
            getView().hideLoading();
            if (requestCode == 6022 || requestCode == 6025) {
                try {
                    getView().onPublishSuccess();
                } catch (Exception e) {
                    Log.d(tag, e.getMessage());
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            if (getView().isViewFinishing()) {
                return;
            }
            getView().hideLoading();
            if (requestCode == 6022 || requestCode == 6025) {
                getView().onPublishFailed();
            }
        }

        /**
         * Returns false. Publish failures reach the view only through onPublishFailed in onError.
         */
        @Override
        public boolean isShowErrorMsg() {
            return false;
        }
    }

    // 图片上传回调
    private class ImageUploadCallback extends ApiUploadListener<ApiResponseInfo<List<String>>> {
        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<List<String>> response) {
            // Hides the loading or progress text that has been shown since compression began.
            getView().hideLoading();
            List<String> urls = response.getValue();

            // 清除原有的数据
            uploadedUrls.clear();
            // Together with the clear above, this replaces any earlier upload's URLs instead of
            // adding to them.
            uploadedUrls.addAll(urls);
            try {
                getView().onImagesUploaded(uploadedUrls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            // Shows the server's message when there is one, otherwise the generic submit-failure
            // string.
            if (!StringUtils.isEmpty(errorMsg)) {
                getView().showCacheData(ToastUtils.ToastType.ERROR, errorMsg);
            } else {
                getView().showCacheData(ToastUtils.ToastType.ERROR, context.getString(R.string.common_submit_data_failure));
            }

        }

        @Override
        // 显示图片上传进度条
        public void onProgress(long currentBytes, long totalBytes) {
            // Float division gives a fraction, e.g. 512 of 2048 bytes is 0.25 and shows as 25;
            // integer division would give 0 until the end. A totalBytes of 0 does not throw: 0/0
            // is NaN, which the int cast turns into 0.
            float progress = (float) currentBytes / totalBytes;
            int currentProgress = (int) (progress * 100);
            getView().showLoading(context.getString(R.string.topic_upload_progress, currentProgress), false);
        }
    }
}
