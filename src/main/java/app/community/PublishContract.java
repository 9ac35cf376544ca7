/*
 * Declares the view and presenter contract for publishing content with category tags and images.
 * The presenter loads categories, compresses and uploads images, tracks image files for cleanup,
 * and submits. The view is told of category results, the publish outcome and when the HTML is
 * ready.
 */
package app.community;

import com.elbevik.app.library.image.model.Image;

import java.util.ArrayList;

import app.request.PresenterView;

public interface PublishContract {

    interface PublishView extends PresenterView<PublishPresenterImpl> {

        /**
         * 显示发布新的内容:标签列表
         */
        void showCategories();


        /**
         * Lets callbacks check before touching the view, because responses may arrive after the
         * screen has gone.
         */
        boolean isViewDetached();

        /**
         * 显示发布新的内容:标签列表加载失败
         */
        void showCategoryError();

        /**
         * 发布成功
         */
        void onPublishSuccess();

        /**
         * 发布失败
         */
        void onPublishFailed();


        void onHtmlReady();
    }

    interface PublishPresenter {
        /**
         * 获取发表问答的新的内容:标签列表
         */
        void loadCategories();


        /**
         * 图片压缩、上传，注意图片顺序
         *
         * @param images 需要压缩上传的图片列表
         */
        void uploadImages(ArrayList<Image> images, String folder);


        void releaseResources();

        /**
         * 为了创建过程中防止未将中间文件删除，增加图片文件清理
         */
        void addImages(ArrayList<Image> imgs);

        /**
         * 提交发布
         */
        void submitPublish(int type, String title);
    }
}
