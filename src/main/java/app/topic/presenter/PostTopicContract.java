/*
 * Pairs the topic-posting presenter's image compression, upload, temp-file tracking and publishing
 * calls with the view callbacks PostTopicPresenterImpl makes after uploads and publish requests.
 */
package app.topic.presenter;

import com.elbevik.app.klxt.student.topic.model.PostTopicParam;
import com.elbevik.app.library.image.model.Image;

import app.request.PresenterView;

import java.util.ArrayList;
import java.util.List;

public interface PostTopicContract {

    interface PostTopicPresenterContract {
        void publishCurrentTopic();

        void clearTempFiles();

        void compressAndPublish(ArrayList<Image> images, String topicType, String topicContent, String topicReference);

        void trackTempFiles(ArrayList<Image> images);

        void publishTopic(PostTopicParam postTopicParam);
    }

    interface PostTopicView extends PresenterView<PostTopicPresenterImpl> {

        /**
         * Checked at the start of every PostTopicCallback step; true makes the presenter skip all
         * view updates.
         */
        boolean isViewFinishing();

        void onPublishSuccess();

        void onPublishFailed();

        void onImagesUploaded(List<String> imageList);
    }
}
