/*
 * Declares the view and presenter sides of a KeHouH5 screen. The presenter loads an item by user
 * mission id, uploads images for a user and work id, and answers page script through a JavaScript
 * bridge callback. The view shows submit results, messages, image URLs and refresh signals.
 */
package app.homework.mission;

import com.elbevik.app.klxt.student.homework.model.KeHouH5;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.request.PresenterView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.List;

public interface KeHouH5Contract {
    interface View extends PresenterView<H5SubmitPresenter> {
        void showSubmitResult(KeHouH5 keHouH5, ApiResponseInfo response);
        void showKeHouMessage(KeHouH5 keHouH5, String state);
        void onUploadComplete();
        void showImageUrls(List<String> imageUrls);
        void refreshKeHou();
    }

    interface Presenter {
        <V> void loadKeHou(String userMissionId);
        void uploadImages(ArrayList<Image> paths, String userId, String userWorkId);
        /**
         * Reports an image result back through the page's CallBackFunction.
         */
        void onImageResult(CallBackFunction jsCallback, boolean isSuccess);
    }
}
