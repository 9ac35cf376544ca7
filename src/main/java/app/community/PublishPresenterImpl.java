/*
 * Builds HTML from rich editor blocks, uploads the images it contains, swaps their placeholders
 * for the returned URLs, and submits the result with the checked category ids. The flow needs this
 * order: buildHtml fills images and htmlContent with numbered placeholders. Then uploadImages
 * runs, and its UploadCallback stores the URLs and calls replaceImageTags, which signals
 * onHtmlReady. Finally submitPublish sends htmlContent Base64-encoded. Category ids come from
 * loadCategories and toggleCategory, and only getCheckedCategoryIds fills the categoryIds list
 * that submitPublish sends. Local file paths are collected in imagePaths so that releaseResources
 * can delete them.
 */
package app.community;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.CategoryTagItem;
import com.elbevik.app.klxt.student.mmzy.model.RichEditorItem;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import app.data.ServiceLauncher;
import app.data.ToastUtils;
import app.data.UserStore;
import app.welveno.api.MmzyApiService;
import app.request.CachePresenter;
import app.ui.util.CryptoUtils;
import app.ui.util.StringUtils;
import app.api.ApiClient;
import app.network.ApiCallback;
import callback.ApiUploadListener;
import app.storage.StoragePaths;
import app.image.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import richtext.ImageBlock;
import com.yuruiyin.richeditor.model.RichEditorBlock;


public class PublishPresenterImpl extends CachePresenter<PublishContract.PublishView> implements PublishContract.PublishPresenter {

    /**
     * Replaced wholesale by each category response. toggleCategory reads it by index, and
     * getCheckedCategoryIds reads it by checked flag.
     */
    public ArrayList<CategoryTagItem> categoryTags = new ArrayList<>();
    /**
     * Images in placeholder order as found by buildHtml. replaceImageTags pairs uploaded URL i
     * with placeholder "<image" + i. It is set to null on detach.
     */
    public ArrayList<Image> images = new ArrayList<>();
    /**
     * Holds originals, compressed copies and compressor outputs. As a set, it stores repeated
     * paths once, and releaseResources deletes them all together and then sets it to null.
     */
    public HashSet<String> imagePaths = new HashSet<>();
    public List<Integer> categoryIds = new ArrayList<>();
    /**
     * Filled by UploadCallback. Its size must equal images.size() for any placeholder replacement
     * to happen.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    /**
     * Null until buildHtml runs, so submitPublish throws on toString before then.
     */
    public StringBuffer htmlContent;


    public final Context context;

    public ApiClient fileUploader;
    public MmzyApiService api;

    public UserInfo userInfo;

    public PublishPresenterImpl(PublishContract.PublishView publishView, Context context) {
        super(publishView);
        this.context = context;

        this.api = new MmzyApiService();

        this.fileUploader = ApiClient.getInstance();

        this.userInfo = UserStore.getUserInfo(context);
    }

    @Override
    public void start() {
        loadCategories();
    }

    /**
     * buildHtml and replaceImageTags both use images, which is nulled here, so neither may be
     * called after detach.
     */
    @Override
    public void detachView() {
        if (images != null) {
            images.clear();
            images = null;
        }
        releaseResources();
        categoryIds.clear();
        uploadedUrls.clear();
        super.detachView();
    }

    @Override
    public void addImages(ArrayList<Image> imgs) {
        // Null or empty input does nothing. Both the original path and any nonempty compressed
        // path are recorded, so cleanup removes either file.
        if (imgs != null && imgs.size() > 0) {
            for (Image c : imgs) {
                imagePaths.add(c.getPath());

                if (!TextUtils.isEmpty(c.getCompressPath())) {
                    imagePaths.add(c.getCompressPath());
                }
            }
        }
    }


    /**
     * Rebuilds htmlContent and images from scratch on each call, wrapping everything in one
     * paragraph. Example: the blocks text "Hi", an image, and empty text give <p
     * ...>Hi<image0image><br><br></p>, with images holding the one image. Other block types add
     * nothing to the HTML.
     */
    public StringBuffer buildHtml(List<RichEditorBlock> dataList) {
        htmlContent = new StringBuffer();
        images.clear();
        int i = 0;
        htmlContent.append("<p style=\"white-space: normal; text-align: left;\">");
        for (RichEditorBlock item : dataList) {
            RichEditorItem richEditorItem = new RichEditorItem();
            richEditorItem.setBlockType(item.getBlockType());

            if (item.getBlockType().equals("static_image")) {
                ImageBlock imageBlock = (ImageBlock) item.getBlockImageSpanObtainObject();

                images.add(imageBlock.getImage());

                richEditorItem.setId(imageBlock.getId());
                richEditorItem.setPath(imageBlock.getPath());

                // The placeholder number counts only image blocks, so it equals that image's index
                // in images.
                htmlContent.append("<image").append(i).append("image>");

                ++i;
            } else if (item.getBlockType().equals("block_normal_text")) {
                richEditorItem.setText(item.getText());

                // An empty or null text block becomes a double line break.
                if (TextUtils.isEmpty(item.getText())) {
                    htmlContent.append("<br><br>");
                } else {
                    htmlContent.append(item.getText());
                }
            }
        }
        htmlContent.append("</p>");
        return htmlContent;
    }

    @Override
    public void submitPublish(int type, String title) {
        // Sends htmlContent as it stands, so any placeholders not yet replaced are sent as they
        // are. The category ids are whatever getCheckedCategoryIds last stored, joined with the
        // comma separator.
        api.addUserAppeal(tag, userInfo.getUserId(),
                userInfo.getTrueName(),
                type,
                title,
                CryptoUtils.base64Encode(htmlContent.toString()),
                null,
                StringUtils.join(categoryIds, ","),
                new RequestCallback<String>(1012));
    }

    /**
     * Shared callback for category loading (1010) and submission (1012). Each hook checks
     * isViewDetached first, so nothing reaches a view that is gone. For any other code, onResponse
     * and onError only hide loading.
     */
    public class RequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public RequestCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            if (!getView().isViewDetached()) {
                if (requestCode == 1010) { // 获取数据
                    getView().showLoading(context.getResources().getString(R.string.common_load_data_start));
                } else if (requestCode == 1012) { // 提交数据
                    getView().showLoading(context.getResources().getString(R.string.common_submit_data_start));
                }
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            if (!getView().isViewDetached()) {
                getView().hideLoading();

                if (requestCode == 1010) { // 获取分类
                    try {
                        // Unchecked casts: a null value, a value that is not a page, or a list
                        // that is not an ArrayList throws here. That is reported as a category
                        // error instead of crashing.
                        PageInfo<CategoryTagItem> pageInfo = (PageInfo<CategoryTagItem>) response.getValue();
                        categoryTags = (ArrayList<CategoryTagItem>) pageInfo.getList();
                        getView().showCategories();
                    } catch (Exception e) {
                        getView().showCategoryError();
                    }
                } else if (requestCode == 1012) { // 提交发布
                    getView().onPublishSuccess();
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            if (getView().isViewDetached()) {
                return;
            }
            getView().hideLoading();

            if (requestCode == 1010) {  // 获取分类
                getView().showCategoryError();
            } else if (requestCode == 1012) {  // 提交发布
                getView().onPublishFailed();
            }
        }
    }

    /**
     * Receives the URL list from an upload started in uploadImages and hands off to
     * replaceImageTags. Any exception there, including from a null value, shows the generic submit
     * failure.
     */
    public class UploadCallback extends ApiUploadListener<ApiResponseInfo<List<String>>> {

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<List<String>> response) {
            if (getView().isViewDetached()) {
                return;
            }
            getView().hideLoading();

            try {
                List<String> result = response.getValue();
                // URLs from an earlier upload are dropped, so only this upload counts toward the
                // size check in replaceImageTags.
                uploadedUrls.clear();
                uploadedUrls.addAll(result);
                replaceImageTags();
            } catch (Exception e) {
                e.printStackTrace();
                getView().showCacheData(ToastUtils.ToastType.ERROR,
                        context.getString(R.string.common_submit_data_failure));
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            if (getView().isViewDetached()) {
                return;
            }
            getView().hideLoading();
            // Falls back to the generic submit failure text when the server gave no message.
            if (StringUtils.isEmpty(errorMsg)) {
                getView().showCacheData(ToastUtils.ToastType.ERROR,
                        context.getString(R.string.common_submit_data_failure));
            } else {
                getView().showCacheData(ToastUtils.ToastType.ERROR, errorMsg);
            }
        }

        @Override
        public void onProgress(long current, long total) {

        }
    }

    @Override
    public void loadCategories() {
        // Only one page of up to 100 tags is requested.
        int pageSize = 100;
        api.getTagList(tag,
                userInfo.getUserId(),
                pageIndex,
                pageSize,
                new RequestCallback<PageInfo<CategoryTagItem>>(1010));
    }

    @Override
    public void uploadImages(final ArrayList<Image> images, final String folder) {
        final List<String> uploadImages = new ArrayList<>();
        if (images != null && images.size() > 0) {

            getView().showLoading(context.getString(R.string.common_image_compressing), false);

            ArrayList<String> paths = new ArrayList<>();
            for (Image c : images) {
                paths.add(c.getPath());
            }

            // Compressed output goes to a temp folder under app storage. Its files are added to
            // imagePaths so that releaseResources deletes them.
            ImageCompressor.with(context, StoragePaths.getStoragePath(context, "medias/image/temp/")).load(paths).launch(new ImageCompressor.CompressCallback() {
                @Override
                public void onSuccess(List<File> files) {
                    for (File file : files) {
                        uploadImages.add(file.getPath());

                        imagePaths.add(file.getPath());
                    }
                    // 保存下上传过的图片信息
                    addImages(images);
                    fileUploader.uploadFiles(tag,
                            UploadType.FILE,
                            uploadImages,
                            userInfo.getSchoolCode(),
                            userInfo.getUserId(),
                            folder,
                            new UploadCallback());
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(tag, Log.getStackTraceString(e));
                    // 上传原图
                    addImages(images);
                    for (Image image : images) {
                        uploadImages.add(image.getPath());
                    }
                    // 把原图上传
                    fileUploader.uploadFiles(tag,
                            UploadType.FILE,
                            uploadImages,
                            userInfo.getSchoolCode(),
                            userInfo.getUserId(),
                            folder,
                            new UploadCallback());
                }
            });
        }
    }

    @Override
    public void releaseResources() {
        // Deletes the recorded files, then clears and nulls the set. After this, imagePaths is
        // null, so this presenter must not record more images.
        ServiceLauncher.deleteBasicData(context, imagePaths);
        if (imagePaths != null) {
            imagePaths.clear();
            imagePaths = null;
        }
    }

    /**
     * Rebuilds categoryIds from the checked tags in list order and returns that same list, which
     * submitPublish later reads. Call it before submitting.
     */
    public List<Integer> getCheckedCategoryIds() {
        categoryIds.clear();
        for (CategoryTagItem categoryTag : categoryTags) {
            if (categoryTag.isChecked()) {
                categoryIds.add(categoryTag.getId());
            }
        }
        return categoryIds;
    }

    public ArrayList<CategoryTagItem> getCategoryTags() {
        return categoryTags;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    /**
     * Counts non-overlapping occurrences of the literal "[image]" by splitting on a quoted
     * pattern. The -1 limit keeps trailing empty pieces, so an occurrence at the very end is still
     * counted.
     */
    public int estimateHtmlLength(String str) {
        // If "[image]" occurs 3 times, the result is 1000 + 3 * 8 = 1024. A count of zero or less leaves
        // 1000.
        int resLen = 1000;

        String sarr = "[image]";

        int num = str.split(java.util.regex.Pattern.quote(sarr), -1).length - 1;

        if (num > 0) {
            resLen += num * 8;
        }
        return resLen;
    }

    public final void replaceImageTags() {
        // Replacement runs only when the URL count equals the image count from the last buildHtml.
        // Otherwise nothing changes and onHtmlReady is not called.
        if (uploadedUrls != null
                && uploadedUrls.size() != 0
                && uploadedUrls.size() == images.size()) {
            String placeholder = null;
            int i;
            int j;
            // Each replacement changes the length of the text after it, so the placeholder
            // position is searched again on every pass.
            for (i = 0; i < uploadedUrls.size(); i++) {
                placeholder = "<image" + i;
                j = htmlContent.indexOf(placeholder);
                String img = "<img src=\"" + uploadedUrls.get(i) + "\" "
                        + "style=\"display:block;margin-top:4px;margin-bottom:4px;\"/><br/>";
                // The end is found by searching from j, so it is the first "image>" after the
                // placeholder start. For "<image0image>" at index j, the end is that index + 6,
                // which cuts all 13 characters.
                htmlContent.replace(j, htmlContent.indexOf("image>", j) + 6, img);
            }
            Log.d(tag, "@@-->html url: " + htmlContent.toString());

            getView().onHtmlReady();
        }
    }

    /**
     * Flips the checked flag of the tag at idx. A negative or out-of-range idx changes nothing.
     */
    public void toggleCategory(int idx) {
        for (int i = 0; i < categoryTags.size(); i++) {
            CategoryTagItem ig = categoryTags.get(i);
            if ((idx >= 0) && (idx == i)) {
                ig.setChecked(!ig.isChecked());
                break;
            }
        }
    }

}
