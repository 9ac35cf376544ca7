/*
 * Pairs a mission submission view with its presenter. The view previews video or images, receives
 * uploaded file URLs and hears of a successful submit. The presenter uploads attachments, submits
 * the mission, and records and clears the local temporary files made along the way.
 */
package app.homework.mission;

import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.video.model.VideoInfo;

import app.request.PresenterView;
import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;

import java.util.ArrayList;
import java.util.List;

public interface MissionSubmitContract {

	public interface View extends PresenterView<MissionSubmitPresenter> {

		void showVideoPreview();

		void showImagePreview();

		void showUploadedPaths(List<String> resultPaths);

		void showUploadStart();

		void goBack();

		void onSubmitSuccess();
	}

	public interface Presenter {

		/**
		 * Arguments are matched by position. Uploaded file URLs come back through
		 * View.showUploadedPaths.
		 */
		void uploadAttachments(ArrayList<Image> images, String content,
				String voicePath, String audioPath, String homeWorkCode,
				String fileCode, VideoInfo videoInfo);

		void submitMission(MissionPublishType missionType, String userCode,
				String classCode, String remark, String jsonImages,
				String schoolId);

		void clearTempFiles();

		/**
		 * Only records local paths; clearTempFiles later hands the recorded set over for cleanup.
		 */
		void collectUploadPaths(ArrayList<Image> images, VideoInfo videoInfo,
				String audioPath);
	}
}
