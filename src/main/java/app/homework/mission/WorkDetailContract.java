/*
 * Declares the view and operations for a homework detail screen: requesting a student's work
 * detail, and downloading an audio file into a folder, after which the view receives the local
 * file.
 */
package app.homework.mission;

import app.request.PresenterView;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentDetail;

import java.io.File;

public interface WorkDetailContract {

    interface WorkDetailView extends PresenterView<WorkDetailPresenter> {

        void showWorkDetail(HomeWorkStudentDetail detail);

        void showEmptyState();

        void showAudioFile(File file);
    }

    interface WorkDetailOps {

        void requestWorkDetail(String recievedMissionId, String classCode,
                               String userId, String workId);

        void downloadAudio(String audioUrl, String folder, String fileName);
    }
}
