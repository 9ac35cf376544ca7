/*
 * Holds the state of one English homework submission screen and drives its network requests.
 * loadSubmittedWork fetches the work as request 3006; the response fills workInfo and chapters,
 * joins their question ids and chains loadQuestions (3007), which fills audioList. loadVoiceConfig
 * (3008) stores the speech evaluation settings both here and in AuthStore, and submitWork (3004)
 * posts the final state. Every response comes back through EnglishWorkCallback, whose request code
 * picks the branch. The data methods then walk chapters to count completion, average scores and
 * find the next unanswered question.
 */
package app.homework.mission;

import android.app.Activity;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.DetailParagraphAudio;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkChapterInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.evaluation.component.model.WarrantEntity;

import java.util.ArrayList;
import java.util.List;

import api.HomeWorkApi;
import app.network.ApiCallback;
import app.data.ToastUtils;
import app.data.UserStore;
import app.evaluation2.AuthStore;
import app.api.ApiClient;
import app.request.CachePresenter;
import app.subject.SubjectType;
import app.ui.util.StringUtils;

public class EnglishWorkPresenter extends CachePresenter<SubmitWorkContract.SubmitWorkView>
    implements SubmitWorkContract.SubmitWorkOps {

    public Activity activity;
    public HomeWorkApi api;

    public SubmitEnglishWorkInfo workInfo;
    public List<SubmitEnglishWorkChapterInfo> chapters =
        new ArrayList<SubmitEnglishWorkChapterInfo>();
    /**
     * True when the last question audio response held a null or empty list.
     */
    public boolean audioListEmpty = false;
    public SubmitEnglishWorkQuestionInfo currentQuestion;

    public String userId;
    /**
     * Integer mean score of completed questions, refreshed only as a side effect of
     * countIncomplete.
     */
    public int averageScore = 0;
    // 题目的音频数据
    public List<DetailParagraphAudio> audioList =
        new ArrayList<DetailParagraphAudio>();

    // 语音测评配置
    public WorkVoiceSDK<WarrantEntity> voiceSdk;

    public EnglishWorkPresenter(SubmitWorkContract.SubmitWorkView submitWorkView, Activity activity) {
        super(submitWorkView);
        this.activity = activity;
        this.api = new HomeWorkApi();
        userId = UserStore.getUserId(activity);
    }

    @Override public void start() {
    }

    /**
     * Releases the cached lists. chapters and audioList end up null, so the chapter-walking
     * methods and response handlers must not run after detaching.
     */
    @Override public void detachView() {
        workInfo = null;
        if (chapters != null) {
            chapters.clear();
            chapters = null;
        }
        if (audioList != null) {
            audioList.clear();
            audioList = null;
        }
        super.detachView();
    }

    //=====================================数据部分=====================================

    public SubmitEnglishWorkInfo getWorkInfo() {
        return workInfo;
    }

    public SubmitEnglishWorkQuestionInfo getCurrentQuestion() {
        return currentQuestion;
    }

    public int getQuestionCount() {
        return workInfo != null ? workInfo.getQuestionCount() : 0;
    }

    public int getTotalScore() {
        return workInfo != null ? workInfo.getTotalScore() : 0;
    }

    public int getAverageScore() {
        return averageScore;
    }

    /**
     * Walks every question of every chapter, skipping chapters whose question list is null or
     * empty. It returns how many questions are not complete and recomputes averageScore from the
     * complete ones.
     */
    public int countIncomplete() {
        int incomplete = 0;
        int complete = 0;
        averageScore = 0;

        for (SubmitEnglishWorkChapterInfo chapter : chapters) {
            List<SubmitEnglishWorkQuestionInfo> questions = chapter.getQuestionList();
            if (questions == null || questions.size() <= 0) continue;

            for (SubmitEnglishWorkQuestionInfo question : questions) {
                if (question.isComplete()) {
                    complete += 1;
                    averageScore += question.getTotalScore();
                } else {
                    incomplete += 1;
                }
            }
        }

        // Integer division over complete questions only: scores 80, 90 and 95 sum to 265, and 265
        // / 3 gives 88. With none complete the sum stays 0.
        averageScore = complete == 0 ? averageScore : averageScore / complete;
        return incomplete;
    }

    public int getCompletePercent() {
        int percent = 0;
        if (workInfo != null) {
            int complete = workInfo.getCompleteCount();
            int total = workInfo.getQuestionCount();
            // The percent truncates: 2 complete of 3 gives 200 / 3 = 66. A total of 0 yields 0
            // instead of dividing.
            percent = total == 0 ? percent : complete * 100 / total;
        }
        return percent;
    }

    public int getWorkQuality() {
        return workInfo != null ? workInfo.getWorkQuality() : 0;
    }

    /**
     * The list entry's description wins when non-empty. Otherwise the loaded work's description is
     * used, and with no loaded work the result is an empty string.
     */
    public String getWorkDescription(HomeWorkListInfo workListInfo) {
        String result = "";
        if (!StringUtils.isEmpty(workListInfo.getDescription())) {
            result = workListInfo.getDescription();
        } else if (workInfo != null) {
            result = workInfo.getDescription();
        }
        return result;
    }

    public List<SubmitEnglishWorkChapterInfo> getChapterList() {
        return chapters;
    }

    /**
     * Returns the first question not complete, in chapter then question order, or null when all
     * are complete or there are none.
     */
    public SubmitEnglishWorkQuestionInfo findFirstIncomplete() {
        for (SubmitEnglishWorkChapterInfo chapter : chapters) {
            List<SubmitEnglishWorkQuestionInfo> questions = chapter.getQuestionList();
            if (questions == null || questions.size() <= 0) continue;

            for (SubmitEnglishWorkQuestionInfo question : questions) {
                if (!question.isComplete()) return question;
            }
        }
        return null;
    }

    /**
     * A question matches only when both its id and its answer model type equal the arguments.
     * Every match across all chapters is marked complete with the given score. A call with no
     * match still recounts and refreshes the view.
     */
    public void markQuestionCompleted(int questionId, int questionType, int score) {
        for (SubmitEnglishWorkChapterInfo chapter : chapters) {
            List<SubmitEnglishWorkQuestionInfo> targetQuestions = chapter.getQuestionList();
            if (targetQuestions == null || targetQuestions.size() <= 0) continue;

            for (SubmitEnglishWorkQuestionInfo targetWorkQuestionInfo : targetQuestions) {
                if (targetWorkQuestionInfo.getQuestionId() == questionId
                    && targetWorkQuestionInfo.getAnswerModelType() == questionType) {
                    targetWorkQuestionInfo.setIsCompleted(1);
                    targetWorkQuestionInfo.setTotalScore(score);
                }
            }
        }

        if (workInfo != null) {
            // The complete count is derived rather than incremented: with 10 questions and 3 still
            // incomplete it becomes 7. countIncomplete also refreshes averageScore here.
            workInfo.setCompleteCount(workInfo.getQuestionCount() - countIncomplete());
        }

        getView().updateView();
    }

    /**
     * Builds the evaluation settings from AuthStore only while voiceSdk is null. After that it
     * returns the held object, including one stored by a 3008 response.
     */
    public WorkVoiceSDK<WarrantEntity> createVoiceSdk() {
        if (voiceSdk == null) {
            voiceSdk = new WorkVoiceSDK<>();
            voiceSdk.setVoiceSDK(AuthStore.getEnglishEngineType());
            voiceSdk.setChineseVoiceSDK(AuthStore.getChineseEngineType());
            // A child maps to 0 and any other user to 1, which matches how the 3008 branch reads
            // the flag back.
            voiceSdk.setIsOffChildEvaluation(AuthStore.isChild() ? 0 : 1);
            voiceSdk.setSDKAudioUrlUpload(AuthStore.getUploadTypes());
            WarrantEntity warrantEntity = AuthStore.getWarrant();
            voiceSdk.setParameter(warrantEntity);
        }
        return voiceSdk;
    }

    public boolean isAudioListEmpty() {
        return audioListEmpty;
    }

    public final void setAudioListEmpty(boolean isEmpityAudioList) {
        this.audioListEmpty = isEmpityAudioList;
    }

    public void setCurrentQuestion(SubmitEnglishWorkQuestionInfo targetWorkQuestionInfo) {
        this.currentQuestion = targetWorkQuestionInfo;
    }

    //=====================================数据相关=====================================

    public class EnglishWorkCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        /**
         * The request code chooses the branch: 3006 work detail, 3004 submit, 3007 question audio,
         * 3008 voice settings.
         */
        public int requestType;

        public EnglishWorkCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override public void onStart() {
            // Only a submit shows a loading message; the other requests load silently.
            if (requestType == 3004) {
                getView().showLoading(activity.getString(R.string.common_submit_data_start));
            }
        }

        @Override public void onResponse(ApiResponseInfo<T> response) {
            // Every response first clears loading and any dialog, whatever its request code.
            getView().hideLoading();
            getView().dismissDialog();
            if (requestType == 3006) {
                try {
                    // A failed cast or a null work throws and is only logged, which also skips the
                    // view refreshes below.
                    workInfo = (SubmitEnglishWorkInfo) response.getValue();
                    List<SubmitEnglishWorkChapterInfo> temp =
                        workInfo.getChapterList();
                    // chapters is cleared and refilled in place, so a list obtained from
                    // getChapterList sees the new data. Question audio is requested only when at
                    // least one chapter arrives.
                    chapters.clear();
                    if (temp != null && temp.size() > 0) {
                        chapters.addAll(temp);
                        String questionIds = joinQuestionIds(chapters);
                        loadQuestions(questionIds);
                    }
                    getView().refreshAnswers();
                    getView().updateView();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            } else if (requestType == 3004) {
                getView().onWorkSubmitted();
            } else if (requestType == 3007) {
                try {
                    audioList = (List<DetailParagraphAudio>) response.getValue();
                    setAudioListEmpty(!(audioList != null && audioList.size() > 0));
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            } else if (requestType == 3008) {
                try {
                    // A failed cast skips the assignment and leaves the previous voiceSdk in
                    // place. The block below then saves whatever object is held.
                    voiceSdk = (WorkVoiceSDK<WarrantEntity>) response.getValue();
                } catch (Exception e) {
                    Log.e(tag, e.getMessage());
                }
                if (voiceSdk != null) {
                    // Copies the received settings into AuthStore, where 0 means child evaluation.
                    // The warrant is saved only when present.
                    AuthStore.setChild(voiceSdk.getIsOffChildEvaluation() == 0);
                    AuthStore.setEnglishEngineType(voiceSdk.getVoiceSDK());
                    AuthStore.setChineseEngineType(voiceSdk.getChineseVoiceSDK());
                    AuthStore.setUploadTypes(voiceSdk.getSDKAudioUrlUpload());
                    WarrantEntity warrantEntity = voiceSdk.getParameter();
                    if (warrantEntity != null) {
                        AuthStore.saveWarrant(warrantEntity);
                    }
                }
            }
        }

        /**
         * A failure always clears loading and dialog and notifies the view. A submit failing with
         * -4 or -5 resets the submit state to -1 instead of showing a message. Voice settings
         * failures stay silent, and any other request shows a non-empty message as an error toast.
         */
        @Override public void onError(int errorCode, String errorDetail, String errMsg) {
            getView().hideLoading();
            getView().dismissDialog();
            getView().onRequestFailed();
            if (requestType == 3004) {
                if (errorCode == -4 || errorCode == -5) {
                    getView().resetSubmitState(-1);
                } else if (!StringUtils.isEmpty(errMsg)) {
                    getView().showCacheData(ToastUtils.ToastType.ERROR, errMsg);
                }
            } else if (requestType != 3008) {
                if (!StringUtils.isEmpty(errMsg)) {
                    getView().showCacheData(ToastUtils.ToastType.ERROR, errMsg);
                }
            }
        }
    }

    @Override
    public void loadSubmittedWork(int workId, String classCode,
                                  String userId, String schoolCode,
                                  String userWorkId) {
        api.getSubmitEnglishWorkDetail(tag, workId, classCode, userId, schoolCode, userWorkId,
            new EnglishWorkCallback<>(3006));
    }

    /**
     * Joins every question id of every chapter with a vertical bar: ids 12, 34 and 56 give
     * 12|34|56. isFirst turns true after the first id, so the bar goes before each later one.
     * Chapters with null question lists are skipped. No questions gives an empty string, and a
     * null list gives null.
     */
    public final String joinQuestionIds(List<SubmitEnglishWorkChapterInfo> chapters) {
        if (chapters == null) return null;

        boolean isFirst = false;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chapters.size(); i++) {
            List<SubmitEnglishWorkQuestionInfo> questions = chapters.get(i).getQuestionList();
            if (questions == null) continue;
            for (SubmitEnglishWorkQuestionInfo question : questions) {
                int id = question.getQuestionId();
                if (isFirst) {
                    sb.append("|");
                } else {
                    isFirst = true;
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }

    @Override public void loadQuestions(String questionIds) {
        api.getQuestionAudioList(tag, questionIds,
            new EnglishWorkCallback<>(3007));
    }

    @Override
    public void submitWork(String userCode, String workId, String classCode,
                           String userWorkId, int state) {
        api.updateUserHomeWork(tag, userCode, workId, classCode, userWorkId, state,
            new EnglishWorkCallback<>(3004));
    }

    /**
     * Passes the full generic response type as a Gson TypeToken; the reply arrives in the 3008
     * branch.
     */
    @Override public void loadVoiceConfig() {
        ApiClient.getInstance().getWorkVoiceSDK(tag, SubjectType.ENGLISH.getValue(),
            userId, new TypeToken<ApiResponseInfo<WorkVoiceSDK<WarrantEntity>>>() {
            }, new EnglishWorkCallback<>(3008));
    }
}
