/*
 * Uploads the recorded audio for one Chinese reading page and then submits its evaluation result,
 * blocking the calling thread on each network call. run is the entry point: it skips pages that
 * are null or not evaluated. It then either treats the audio as done when taskInfo disables
 * uploading, or calls uploadAudio when the audio status isn't 1, and finally calls submitScore.
 * Progress is kept in pageInfo's submitAudio and submitScore flags, so a retried task skips steps
 * that already finished, and status changes go to callback.report with taskInfo's id.
 */
package evaluation;

import com.elbevik.app.klxt.student.common.model.BaseUploadParam;
import com.elbevik.app.klxt.student.homework.model.ReadPageInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import api.HomeWorkApi;
import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import app.ui.util.LogUtils;
import app.api.ApiClient;
import app.network.ApiCallback;
import callback.ApiUploadListener;
import json.JsonUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 任务-语文评测信息
 * <p>
 * 1.上传音频文件
 * 2.提交评测信息（包括音频信息）
 */
public class ChineseEvaluationTask implements EvaluationTask {

    public static final String TAG = "EvaluationCnTask";

    public final ApiClient uploader;
    public final HomeWorkApi submitter;

    public final TaskInfo taskInfo;
    /**
     * Not final, so the tracked page can be replaced from outside; each public method treats a
     * null page as nothing to do.
     */
    public ReadPageInfo pageInfo;
    /**
     * Called from inside the network callbacks and again after each wait, with taskInfo's id, this
     * page and a flag.
     */
    public final TaskCallback<ReadPageInfo> callback;

    public ChineseEvaluationTask(TaskInfo taskInfo, ReadPageInfo pageInfo, TaskCallback<ReadPageInfo> callback) {
        uploader = ApiClient.getInstance();
        submitter = new HomeWorkApi();
        this.taskInfo = taskInfo;
        this.pageInfo = pageInfo;
        this.callback = callback;
    }

    /**
     * 提交作业
     * 1-提交成功 2-提交失败 0-无需提交
     */
    public final int submitScore() {

        // Returns 0 without any network call when there is no page or it was never evaluated,
        // matching run's early exits.
        if (pageInfo == null) {
            return 0;
        }

        if (!pageInfo.isEvaluationed()) {
            return 0;
        }

        // 若未完成上传则上传失败
        if (pageInfo.getSubmitAudio() != 1) {
            // Submitting needs the uploaded audio URL, so any audio status other than 1 counts as
            // a failed submit (2), which TaskExecutor puts on its failed list.
            return 2;
        }

        // Already submitted on an earlier run: returns success without resending or reporting.
        if (pageInfo.getSubmitScore() == 1) {
            return 1;
        }

        // A latch of one lets this method block until onResponse or onError releases it, so the
        // task finishes only after the request settles.
        final CountDownLatch latch = new CountDownLatch(1);

        // The page is serialised to JSON as the payload, and taskInfo's uploadResult carries the
        // audio URL stored by uploadAudio.
        submitter.submitHomeWork(TAG, taskInfo.getMissionType(),
                taskInfo.getUserId(), taskInfo.getClassCode(), taskInfo.getMissionId(), taskInfo.getSubmittedMissionId(),
                taskInfo.getUploadResult(), JsonUtil.toJSONString(pageInfo),
                null, new ApiCallback<ApiResponseInfo<String>>() {

                    @Override
                    public void onResponse(ApiResponseInfo<String> response) {
                        // countDown sits in finally so a throwing callback still releases the
                        // waiting thread instead of leaving it blocked.
                        try {
                            pageInfo.setSubmitScore(1);
                            callback.report(taskInfo.getId(), pageInfo, 1);
                        } finally {
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onError(int code, String httpUrl, String errMsg) {
                        LogUtils.error("编号" + taskInfo.getId() + "作业提交错误");
                        try {
                            // Codes -4 and -5 are passed through as the report flag; any other
                            // error reports flag 1, and both cases mark the submit failed (2).
                            if (code == -4 || code == -5) {
                                pageInfo.setSubmitScore(2);
                                callback.report(taskInfo.getId(), pageInfo, code);
                            } else {
                                pageInfo.setSubmitScore(2);
                                callback.report(taskInfo.getId(), pageInfo, 1);
                            }
                        } finally {
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onStart() {
                        // Status 3 is set when the request starts and is overwritten by 1 or 2
                        // when it ends.
                        pageInfo.setSubmitScore(3);
                        callback.report(taskInfo.getId(), pageInfo, 1);
                    }
                });

        try {
            // An interrupted wait, such as one caused by TaskExecutor.quit, marks the submit
            // failed so the task lands on the failed list.
            latch.await();
        } catch (Exception e) {
            pageInfo.setSubmitScore(2);
            e.printStackTrace();
        }

        // Reports once more after the wait so listeners see the settled status.
        callback.report(taskInfo.getId(), pageInfo, 1);

        // Read back from pageInfo: 1 after onResponse, 2 after onError or an interrupted wait.
        return pageInfo.getSubmitScore();
    }

    /**
     * Uploads taskInfo's audioPath as a file and blocks until the upload ends; success sets
     * submitAudio to 1 and saves the URL, anything else sets 2.
     */
    public final void uploadAudio() {

        if (pageInfo == null) {
            return;
        }

        if (!pageInfo.isEvaluationed()) {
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
                    // Only the first URL is used; a missing or empty list counts as a failed
                    // upload, so the following submitScore returns 2.
                    if (urls != null && urls.size() > 0) {
                        String url = urls.get(0);
                        taskInfo.setUploadResult(url);
                        pageInfo.setSoundUrl(url);
                        pageInfo.setSubmitAudio(1);
                    } else {
                        pageInfo.setSubmitAudio(2);
                    }
                    callback.report(taskInfo.getId(), pageInfo, 1);
                } finally {
                    latch.countDown();
                }
            }

            @Override
            public void onProgress(long uploadBytes, long totalBytes) {
                // Each progress event sets status 3 and reports, so listeners are called once per
                // progress tick.
                pageInfo.setSubmitAudio(3);
                callback.report(taskInfo.getId(), pageInfo, 1);
            }

            @Override
            public void onError(int errorCode, String httpCode, String message) {
                LogUtils.error("编号" + taskInfo.getId() + "作业文件上传错误");
                try {
                    pageInfo.setSubmitAudio(2);
                    callback.report(taskInfo.getId(), pageInfo, 1);
                } finally {
                    latch.countDown();
                }
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait marks the upload failed.
            pageInfo.setSubmitAudio(2);
            e.printStackTrace();
        }

        callback.report(taskInfo.getId(), pageInfo, 1);
    }

    @Override
    public int run() {

        if (pageInfo == null) {
            return 0;
        }

        if (!pageInfo.isEvaluationed()) {
            return 0;
        }

        // With uploading disabled, the sound URL is cleared, taskInfo's audioUrl is used instead,
        // and the audio step is marked done so submitScore can proceed.
        if (taskInfo.isDisableUpload()) {
            if (pageInfo != null) {
                pageInfo.setSoundUrl(null);
                pageInfo.setAudioUrl(taskInfo.getAudioUrl());
            }
            pageInfo.setSubmitAudio(1);
        } else if (pageInfo.getSubmitAudio() != 1) {
            // Skipped when submitAudio is already 1, so a retried task reuses the earlier upload.
            uploadAudio();
        }

        // run returns submitScore's 0, 1 or 2; a 2 sends the task to the executor's failed list.
        return submitScore();
    }
}
