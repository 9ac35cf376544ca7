/*
 * Uploads the recorded audio for one English question and then submits its text evaluation result,
 * blocking the calling thread on each network call. run skips questions that are null or have no
 * text result. It then marks the audio step done when taskInfo disables uploading, or calls
 * uploadAudio when the audio status isn't 1, and finally calls submitScore. Audio and submit
 * progress are kept in questionResult's submitAudio and submitScore flags. The uploaded URL is
 * written both to submitResult and to taskInfo, which the submit call reads.
 */
package evaluation;

import com.elbevik.app.klxt.student.common.model.BaseUploadParam;
import com.elbevik.app.klxt.student.homework.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionTextResultInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import api.HomeWorkApi;
import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import app.ui.util.LogUtils;
import app.api.ApiClient;
import app.network.ApiCallback;
import callback.ApiUploadListener;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 任务-英语评测信息
 * <p>
 * 1.上传音频文件
 * 2.提交评测信息（包括音频信息）
 */
public class EnglishEvaluationTask implements EvaluationTask {

    public static final String TAG = "EvaluationEngTask";

    public final ApiClient uploader;
    public final HomeWorkApi submitter;

    public final TaskInfo taskInfo;
    public final EnglishWorkQuestionTextResultInfo questionResult;
    /**
     * Text result taken from questionResult when the task is built; uploadAudio writes the sound
     * URL into it, and run sets its URLs when uploading is disabled.
     */
    public final SubmitEnglishWorkQuestionTextResultInfo submitResult;
    public final TaskCallback<EnglishWorkQuestionTextResultInfo> callback;

    /**
     * getTextResultInfo is called here, so questionResult must not be null when the task is built.
     */
    public EnglishEvaluationTask(TaskInfo taskInfo, EnglishWorkQuestionTextResultInfo questionResult, TaskCallback<EnglishWorkQuestionTextResultInfo> callback) {
        uploader = ApiClient.getInstance();
        submitter = new HomeWorkApi();
        this.taskInfo = taskInfo;
        this.questionResult = questionResult;
        this.submitResult = questionResult.getTextResultInfo();
        this.callback = callback;
    }

    /**
     * 提交作业
     * 1-提交成功 2-提交失败 0-无需提交
     */
    public final int submitScore() {

        // Returns 0 without a network call when there is no question or it has no text result,
        // meaning it was not evaluated.
        if (questionResult == null) {
            return 0;
        }

        // 未评测
        if (questionResult.getTextResultInfo() == null) {
            return 0;
        }

        // 若未完成上传则上传失败
        if (questionResult.getSubmitAudio() != 1) {
            // Audio not uploaded (any status other than 1) counts as a failed submit, returning 2
            // so the executor queues the task for retry.
            return 2;
        }

        // Already submitted earlier: returns 1 without resending.
        if (questionResult.getSubmitScore() == 1) {
            return 1;
        }

        // A latch of one blocks this method until onResponse or onError counts it down.
        final CountDownLatch latch = new CountDownLatch(1);
        
        String json = "";

        // The text result object goes as the structured argument, together with the audio URL that
        // uploadAudio stored in taskInfo's uploadResult.
        submitter.submitHomeWork(TAG, taskInfo.getMissionType(),
                taskInfo.getUserId(), taskInfo.getClassCode(), taskInfo.getMissionId(), taskInfo.getSubmittedMissionId(),
                taskInfo.getUploadResult(), json,
                questionResult.getTextResultInfo(), new ApiCallback<ApiResponseInfo<String>>() {

                    @Override
                    public void onResponse(ApiResponseInfo<String> response) {
                        // countDown in finally releases the waiting thread even if the callback
                        // report throws.
                        try {
                            questionResult.setSubmitScore(1);
                            callback.report(taskInfo.getId(), questionResult, 1);
                        } finally {
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onError(int code, String httpUrl, String errMsg) {
                        LogUtils.error("编号" + taskInfo.getId() + "作业提交错误");
                        try {
                            // Codes -4 and -5 become the report flag; other errors report flag 1;
                            // both mark the submit failed (2).
                            if (code == -4 || code == -5) {
                                questionResult.setSubmitScore(2);
                                callback.report(taskInfo.getId(), questionResult, code);
                            } else {
                                questionResult.setSubmitScore(2);
                                callback.report(taskInfo.getId(), questionResult, 1);
                            }
                        } finally {
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onStart() {
                        // Status 3 marks the request in flight; nothing is reported here, so
                        // listeners see only the settled 1 or 2.
                        questionResult.setSubmitScore(3);
                    }
                });

        try {
            // An interruption, for example from TaskExecutor.quit, marks the submit failed.
            latch.await();
        } catch (Exception e) {
            questionResult.setSubmitScore(2);
            e.printStackTrace();
        }

        // Final report after the wait so listeners get the settled status.
        callback.report(taskInfo.getId(), questionResult, 1);

        // Read back from questionResult: 1 after onResponse, 2 after onError or an interrupted
        // wait.
        return questionResult.getSubmitScore();
    }

    /**
     * Uploads taskInfo's audioPath as a file and blocks until it ends; success stores the first
     * URL and sets submitAudio to 1, anything else sets 2.
     */
    public final void uploadAudio() {

        if (questionResult == null) {
            return;
        }

        if (questionResult.getTextResultInfo() == null) {
            return;
        }

        final CountDownLatch latch = new CountDownLatch(1);

        BaseUploadParam param = new BaseUploadParam();
        param.setModule(-1);
        param.setUploadType(UploadType.FILE);
        param.setImageUrls(null);
        param.setVideoPath(null);
        param.setAudioPath(taskInfo.getAudioPath());
        param.setSchoolCode(taskInfo.getSchoolCode());
        param.setUserCode(taskInfo.getUserId());
        param.setCategory(null);
        param.setGrowId(null);
        param.setUserAccountType(taskInfo.getUserAccountType());
        param.setStudentUserId(taskInfo.getFamilyStudentUserId());
        param.setAlbumnId(null);
        // Upload timeout is 120 and no network error tip is shown.
        param.setTimeout(120L);
        param.setShowNetErrorTip(false);

        uploader.uploadFile(TAG, param, new ApiUploadListener<ApiResponseInfo<List<String>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(ApiResponseInfo<List<String>> response) {
                try {
                    List<String> urls = response.getValue();
                    // An empty or missing URL list counts as a failed upload, leaving submitScore
                    // to return 2.
                    if (urls != null && urls.size() > 0) {
                        String url = urls.get(0);
                        submitResult.setSoundUrl(url);
                        taskInfo.setUploadResult(url);
                        questionResult.setSubmitAudio(1);
                    } else {
                        questionResult.setSubmitAudio(2);
                    }
                    callback.report(taskInfo.getId(), questionResult, 1);
                } finally {
                    latch.countDown();
                }
            }

            @Override
            public void onProgress(long uploadBytes, long totalBytes) {
                // Progress only sets status 3 and does not report.
                questionResult.setSubmitAudio(3);
            }

            @Override
            public void onError(int errorCode, String httpCode, String message) {
                LogUtils.error("编号" + taskInfo.getId() + "作业文件上传错误");
                try {
                    questionResult.setSubmitAudio(2);
                    callback.report(taskInfo.getId(), questionResult, 1);
                } finally {
                    latch.countDown();
                }
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait marks the upload failed.
            questionResult.setSubmitAudio(2);
            e.printStackTrace();
        }

        callback.report(taskInfo.getId(), questionResult, 1);
    }

    @Override
    public int run() {

        if (questionResult == null) {
            return 0;
        }

        if (questionResult.getTextResultInfo() == null) {
            return 0;
        }

        // With uploading disabled, taskInfo's audioUrl replaces the sound URL and the audio step
        // is marked done so submitScore proceeds.
        if (taskInfo.isDisableUpload()) {
            if (submitResult != null) {
                submitResult.setSoundUrl(null);
                submitResult.setAudioUrl(taskInfo.getAudioUrl());
            }
            questionResult.setSubmitAudio(1);
        } else if (questionResult.getSubmitAudio() != 1) {
            // Skipped once submitAudio is 1, so a retry reuses the earlier upload.
            uploadAudio();
        }

        // 0, 1 or 2 from submitScore; 2 puts the task on the failed list.
        return submitScore();
    }
}
