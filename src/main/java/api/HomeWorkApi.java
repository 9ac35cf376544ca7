/*
 * Builds and sends the homework, reading, English-work, textbook and mistake-book requests to
 * named remote endpoints. Each public method copies its arguments into a fresh JsonParams map
 * under fixed keys and passes it to the inherited postRequest. That call also receives the
 * caller's tag, an endpoint name, a Gson TypeToken for the expected ApiResponseInfo payload, and
 * the caller's callback. The methods return nothing and share no state, so results come back only
 * through the callback. Several methods add optional keys only when their value is non-empty or
 * non-null, and most paged lists fix the page size at 15.
 */
package api;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.homework.model.ChapterInfoDto;
import com.elbevik.app.klxt.student.homework.model.ChapterQuestionAtom;
import com.elbevik.app.klxt.student.homework.model.ChechDetailInfo;
import com.elbevik.app.klxt.student.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.klxt.student.homework.model.DetailParagraphAudio;
import com.elbevik.app.klxt.student.homework.model.EditionIdAtom;
import com.elbevik.app.klxt.student.homework.model.EngWorkAnswerStuDetailInfo;
import com.elbevik.app.klxt.student.homework.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.homework.model.GradeVersionAtom;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentDetail;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentListInfo;
import com.elbevik.app.klxt.student.homework.model.MissionCompleted;
import com.elbevik.app.klxt.student.homework.model.MistakeBookAtom;
import com.elbevik.app.klxt.student.homework.model.MistakeNumAtom;
import com.elbevik.app.klxt.student.homework.model.MistakeTextBookInfoDto;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishParam;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.homework.model.TextBookInfo;
import com.elbevik.app.klxt.student.homework.model.TextbookResourceInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import java.util.List;

import app.request.ApiClient;
import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;
import app.ui.util.StringUtils;
import app.network.ApiCallback;
import json.JsonParams;

/**
 * Declares no fields, so every request method depends only on its own arguments and on what
 * ApiClient provides. The methods can be called in any order and need no setup between calls.
 */
public class HomeWorkApi extends ApiClient {

    /**
     * Sends four string identifiers for one student's reading work and decodes the reply as a
     * single CheckDetailStudentInfo. The keys mix lowercase ("userid", "userworkid") with
     * camelCase ("workId"). Changing a key's casing changes the request body that is sent.
     */
    public void getReadWorkDetail(String tag, String userCode, String schoolCode, String workId,
                                  String userWorkId, final ApiCallback<ApiResponseInfo<CheckDetailStudentInfo>> mListener) {
        JsonParams params = new JsonParams();
        params.put("userid", userCode);
        params.put("school", schoolCode);
        params.put("workId", workId);
        params.put("userworkid", userWorkId);

        // The empty anonymous TypeToken subclass keeps the full generic type
        // ApiResponseInfo<CheckDetailStudentInfo> at runtime. Gson needs this to decode nested
        // generics despite type erasure, and a plain class literal would lose the type argument.
        // Every request in this class uses the same pattern.
        postRequest(tag, "GetReadWorkDetailByUserId", params, new TypeToken<ApiResponseInfo<CheckDetailStudentInfo>>() {
        }, mListener);
    }

    /**
     * Takes the work id as an int, named targetId, but sends it under the "workId" key. The class
     * is identified by a "classcode" key instead of a user work id.
     */
    public void getReadWorkStatistics(String tag, String userCode, String schoolCode, int targetId,
                                      String classcode, final ApiCallback<ApiResponseInfo<ChechDetailInfo>> onSyncListener) {
        JsonParams params = new JsonParams();
        params.put("userid", userCode);
        params.put("school", schoolCode);
        params.put("workId", targetId);
        params.put("classcode", classcode);

        postRequest(tag, "GetReadWorkDetailStatistics", params, new TypeToken<ApiResponseInfo<ChechDetailInfo>>() {
        }, onSyncListener);
    }

    /**
     * Uses camelCase "userId" and "classCode" here, while most other requests send "userid" and
     * "classcode". The keys must stay exactly as written for each endpoint.
     */
    public void getSubmitEnglishWorkDetail(String tag, int workId, String classcode, String userCode,
                                           String schoolCode, String userWorkId, final ApiCallback<ApiResponseInfo<SubmitEnglishWorkInfo>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("userId", userCode);
        params.put("workId", workId);
        params.put("classCode", classcode);
        params.put("school", schoolCode);
        params.put("userworkid", userWorkId);
        postRequest(tag, "GetSubmitEnglishWorkDetail", params,
                new TypeToken<ApiResponseInfo<SubmitEnglishWorkInfo>>() {
                }, mCallBack);
    }

    /**
     * Returns a plain list rather than a page, so the request carries no paging keys.
     */
    public void getStudentScore4Class(String tag, int workId, String classCode, String sort,
                                      ApiCallback<ApiResponseInfo<List<EngWorkAnswerStuDetailInfo>>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("workId", workId);
        params.put("classcode", classCode);
        // The "type" key is omitted when sort is null or empty. For example, sort = "" sends only
        // workId and classcode, and a non-empty sort is passed through unchanged.
        if (!StringUtils.isEmpty(sort)) {
            params.put("type", sort);
        }
        postRequest(tag, "GetStudentScore4Class", params, new TypeToken<ApiResponseInfo<List<EngWorkAnswerStuDetailInfo>>>() {
        }, mCallBack);
    }

    /**
     * The workId here is a String, unlike the int workId in the neighbouring English-work
     * requests. answerModelType travels under "englishAnswerModelType".
     */
    public void getEnglishSubmitQuestionList(String tag, String workId, int questionId, int answerModelType,
                                             ApiCallback<ApiResponseInfo<List<EnglishWorkQuestionTextResultInfo>>> listener) {
        JsonParams params = new JsonParams();
        params.put("workId", workId);
        params.put("questionId", questionId);
        params.put("englishAnswerModelType", answerModelType);

        postRequest(tag, "GetEnglishSumbitWorkQuestionList", params, new TypeToken<ApiResponseInfo<List<EnglishWorkQuestionTextResultInfo>>>() {
        }, listener);
    }

    /**
     * Sends type as an int and adds the optional "checkwork" key only when checkWork is non-empty.
     * "submitusercount" carries the caller's previous submit count as a number.
     */
    public void getSubmitHomeWorkList(String tag, int type, String missionId, String classCode, String userCode,
                                      int oldSubmitUserCount, int pageIndex, String checkWork,
                                      ApiCallback<ApiResponseInfo<PageInfo<MissionCompleted>>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("workid", missionId);
        params.put("classcode", classCode);
        params.put("type", type);
        params.put("userid", userCode);
        params.put("submitusercount", oldSubmitUserCount);
        // 分页
        params.put("pagesize", 15);
        params.put("pageindex", pageIndex);

        if (!StringUtils.isEmpty(checkWork)) {
            params.put("checkwork", checkWork);
        }

        postRequest(tag, "GetSubmitHomeWorkList", params, new TypeToken<ApiResponseInfo<PageInfo<MissionCompleted>>>() {
        }, mCallBack);
    }

    /**
     * Calls the same GetSubmitHomeWorkList endpoint as getSubmitHomeWorkList, with three
     * differences. Its type is the string "2" rather than an int, it never sends "checkwork", and
     * the submit count and page index stay ints.
     */
    public void getSubmitHomeWorkListOfType2(String tag, String missionId, String classCode, String userCode,
                                             int oldSubmitUserCount, int pageIndex,
                                             ApiCallback<ApiResponseInfo<PageInfo<MissionCompleted>>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("workid", missionId);
        params.put("classcode", classCode);
        params.put("type", "2");
        params.put("userid", userCode);
        params.put("submitusercount", oldSubmitUserCount);
        params.put("pagesize", 15);
        params.put("pageindex", pageIndex);

        postRequest(tag, "GetSubmitHomeWorkList", params, new TypeToken<ApiResponseInfo<PageInfo<MissionCompleted>>>() {
        }, mCallBack);
    }

    /**
     * Calls a separate read-list endpoint with type fixed to the string "1". It decodes pages of
     * CheckDetailStudentInfo instead of MissionCompleted, and its page size is also 15.
     */
    public void getSubmitHomeWorkListByRead(String tag, String missionId, String classCode, String userId,
                                            int submittedUserCount, int currentPage,
                                            ApiCallback<ApiResponseInfo<PageInfo<CheckDetailStudentInfo>>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("workid", missionId);
        params.put("classcode", classCode);
        params.put("type", "1");
        params.put("userid", userId);
        // The string concatenation turns the count into text, so 7 is sent as "7" rather than the
        // number 7. The other list requests send this value as an int.
        params.put("submitusercount", submittedUserCount + "");
        params.put("pagesize", 15);
        params.put("pageindex", currentPage);

        postRequest(tag, "GetSubmitHomeWorkListByRead", params, new TypeToken<ApiResponseInfo<PageInfo<CheckDetailStudentInfo>>>() {
        }, mCallBack);
    }

    /**
     * Sends grade, volume and subject, and the reply is a flat list of textbook resources.
     */
    public void getBookList(String tag, String gradeCode, int volume, int subjectId,
                            ApiCallback<ApiResponseInfo<List<TextbookResourceInfo>>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("grade", gradeCode);
        params.put("volume", volume);
        params.put("subject", subjectId);

        postRequest(tag, "GetBookList", params, new TypeToken<ApiResponseInfo<List<TextbookResourceInfo>>>() {
        }, mCallBack);
    }

    /**
     * The tag is used twice: as the request tag passed to postRequest and as a "tag" field inside
     * the request body. The class code is sent under "gradeClassId".
     */
    public void getTextBookTreeErrNumInfo(String tag, String userCode, String classCode,
                                          ApiCallback<ApiResponseInfo<List<MistakeTextBookInfoDto>>> listener) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("userId", userCode);
        params.put("gradeClassId", classCode);
        postRequest(tag, "GetTextBookTreeErrNumInfo", params, new TypeToken<ApiResponseInfo<List<MistakeTextBookInfoDto>>>() {
        }, listener);
    }

    /**
     * ids is a single string passed through as given, and updateType is sent as an int under
     * "type". The reply payload is a plain String.
     */
    public void updateUserErrorQuestionFocus(String tag, String userCode, String ids, int updateType,
                                             ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("userId", userCode);
        params.put("ids", ids);
        params.put("type", updateType);

        postRequest(tag, "GetUserErrorQuestionFocusUpdate", params, new TypeToken<ApiResponseInfo<String>>() {
        }, listener);
    }

    /**
     * Like updateUserErrorQuestionFocus but without a type field, and it targets a different
     * endpoint.
     */
    public void updateUserErrorQuestion(String tag, String userCode, String ids,
                                        ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("userId", userCode);
        params.put("ids", ids);

        postRequest(tag, "GetUserErrorQuestionUpdate", params, new TypeToken<ApiResponseInfo<String>>() {
        }, listener);
    }

    /**
     * The class code goes under "classId", alongside the tag field in the request body.
     */
    public void getVersionGradeList(String tag, String classcode,
                                    final ApiCallback<ApiResponseInfo<List<GradeVersionAtom>>> listener) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("classId", classcode);

        postRequest(tag, "GetVersionGradeList", params, new TypeToken<ApiResponseInfo<List<GradeVersionAtom>>>() {
        }, listener);
    }

    /**
     * Turns the boolean into a string flag under "actiontype" rather than sending a JSON boolean.
     */
    public void addWorkExplained(String tag, String missionId, String userId, boolean isNeedExplain,
                                 ApiCallback<ApiResponseInfo<String>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("workid", missionId);
        params.put("userid", userId);
        // isNeedExplain = true sends "1", and false sends "0".
        params.put("actiontype", isNeedExplain ? "1" : "0");

        postRequest(tag, "AddWorkExplained", params, new TypeToken<ApiResponseInfo<String>>() {
        }, mCallBack);
    }

    /**
     * Identifies the submission to remove by the user code and the submitted work id. No class or
     * work id is sent.
     */
    public void removeSubmitHomeWork(String tag, String userCode, String submitWorkId,
                                     ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams params = new JsonParams();
        params.put("userid", userCode);
        params.put("submitworkid", submitWorkId);

        postRequest(tag, "RemoveSubmitHomeWork", params, new TypeToken<ApiResponseInfo<String>>() {
        }, listener);

    }

    /**
     * Sends the user work id, class code, user id and work id, all under lowercase keys, and
     * decodes a HomeWorkStudentDetail.
     */
    public void getUserHomeWorkDetail(String tag, String userWorkId, String classCode, String userId,
                                      String workId, final ApiCallback<ApiResponseInfo<HomeWorkStudentDetail>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("userworkid", userWorkId);
        params.put("classcode", classCode);
        params.put("userid", userId);
        params.put("workid", workId);

        postRequest(tag, "GetUserHomeWorkDetail", params, new TypeToken<ApiResponseInfo<HomeWorkStudentDetail>>() {
        }, mCallBack);
    }

    /**
     * Builds the same four keys and calls the same endpoint with the same response type as
     * getUserHomeWorkDetail. The two methods send identical requests for identical arguments.
     */
    public void getUserHomeWorkDetailById(String tag, String userWorkId, String classCode, String userId,
                                          String workId, final ApiCallback<ApiResponseInfo<HomeWorkStudentDetail>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("userworkid", userWorkId);
        params.put("classcode", classCode);
        params.put("userid", userId);
        params.put("workid", workId);

        postRequest(tag, "GetUserHomeWorkDetail", params, new TypeToken<ApiResponseInfo<HomeWorkStudentDetail>>() {
        }, mCallBack);
    }

    /**
     * Calls every getter on param, so a null param throws NullPointerException before any request
     * is built. Each field is put without an empty or null check, unlike submitHomeWork, which
     * skips its optional fields.
     */
    public void submitEnglishTraining(String tag, SubmitEnglishParam param,
                                      final ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("userId", param.getUserId());
        params.put("classcode", param.getClasscode());
        params.put("photourl", param.getPhotourl());
        params.put("soundurl", param.getSoundurl());
        params.put("videourl", param.getVideourl());
        params.put("readInfo", param.getReadInfo());
        params.put("englishInfo", param.getEnglishInfo());
        params.put("type", param.getType());
        postRequest(tag, "SubmitEnglishTraining", params, new TypeToken<ApiResponseInfo<String>>() {
        }, listener);
    }

    /**
     * 提交家庭作业
     *
     * @param uploadType  音频、视频、图片
     */
    public void submitHomeWork(String tag, MissionPublishType uploadType, String userId, String classCode,
                               String missionId, String submittedMissionId, String uploadResult, String readInfo,
                               SubmitEnglishWorkQuestionTextResultInfo englishInfo, ApiCallback<ApiResponseInfo<String>> mCallBack) {
        // The four identity keys are always sent, and the remaining fields depend on the arguments
        // checked below.
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("workid", missionId);
        params.put("userworkid", submittedMissionId);
        params.put("classcode", classCode);

        // Only PHOTO, AUDIO and VIDEO map to a media field, and uploadResult goes under exactly
        // one of photourl, soundurl or videourl. Any other MissionPublishType, or null, submits with none
        // of the three.
        if (uploadType == MissionPublishType.PHOTO) {
            params.put("photourl", uploadResult);
        } else if (uploadType == MissionPublishType.AUDIO) {
            params.put("soundurl", uploadResult);
        } else if (uploadType == MissionPublishType.VIDEO) {
            params.put("videourl", uploadResult);
        }

        // readInfo is left out when it is null or empty, so an empty string never reaches the
        // request.
        if (!StringUtils.isEmpty(readInfo)) {
            params.put("readInfo", readInfo);
        }

        // englishInfo is added as an object value only when non-null, and its conversion to JSON
        // happens inside JsonParams or postRequest.
        if (englishInfo != null) {
            params.put("englishInfo", englishInfo);
        }

        postRequest(tag, "SubmitHomeWork", params, new TypeToken<ApiResponseInfo<String>>() {
        }, mCallBack);
    }

    /**
     * Sends the new state under "userworkState" as text, while the other fields are the usual
     * lowercase identity keys.
     */
    public void updateUserHomeWork(String tag, String userId, String workId, String classcode,
                                   String userWorkId, int userworkState, ApiCallback<ApiResponseInfo<String>> onSyncListener) {
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("classcode", classcode);
        params.put("workid", workId);
        params.put("userworkid", userWorkId);
        // The int is converted by concatenation, so a state of 2 is sent as the string "2".
        params.put("userworkState", userworkState + "");

        postRequest(tag, "UpdateUserHomeWork", params, new TypeToken<ApiResponseInfo<String>>() {
        }, onSyncListener);
    }

    /**
     * The book id is sent under "editionId", the same key that getBookRootDirectory and
     * getBookChapterListAndQuestionList use.
     */
    public void addUpdateBookSelected(String tag, String bookId,
                                      final ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams params = new JsonParams();
        params.put("editionId", bookId);

        postRequest(tag, "AddUpdateBookSelected", params,
                new TypeToken<ApiResponseInfo<String>>() {
                }, listener);
    }

    /**
     * Looks up a result's text answers by user, work and result id, and decodes a list of
     * SubmitEnglishWorkQuestionTextResultInfo.
     */
    public void getSubmitEnglishWorkResultTextList(String tag, String userId, String resultId,
                                                   int workId, ApiCallback<ApiResponseInfo<List<SubmitEnglishWorkQuestionTextResultInfo>>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        params.put("workId", workId);
        params.put("resultId", resultId);

        postRequest(tag, "GetSubmitEnglishWorkResultTextList", params,
                new TypeToken<ApiResponseInfo<List<SubmitEnglishWorkQuestionTextResultInfo>>>() {
                }, mCallBack);
    }

    /**
     * Sends the chapter and edition ids together with an int subject and the tag field, and
     * returns chapter entries with their questions.
     */
    public void getBookChapterListAndQuestionList(String tag, String userId, String editionId,
                                                  String chapterId, int subject, final ApiCallback<ApiResponseInfo<List<ChapterQuestionAtom>>> listener) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("userId", userId);
        params.put("editionId", editionId);
        params.put("chapterId", chapterId);
        params.put("subject", subject);

        postRequest(tag, "GetBookChapterListAndQuestionList", params, new TypeToken<ApiResponseInfo<List<ChapterQuestionAtom>>>() {
        }, listener);
    }

    /**
     * The book code is sent under "editionId", so it must be the same kind of id that
     * addUpdateBookSelected stores.
     */
    public void getBookRootDirectory(String tag, String bookCode,
                                     final ApiCallback<ApiResponseInfo<ChapterInfoDto>> listener) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("editionId", bookCode);
        postRequest(tag, "GetBookRootDirectory", params, new TypeToken<ApiResponseInfo<ChapterInfoDto>>() {
        }, listener);
    }

    /**
     * Sends an empty JsonParams, so the request carries no fields of its own beyond whatever
     * postRequest adds.
     */
    public void getBookSelected(String tag, final ApiCallback<ApiResponseInfo<EditionIdAtom>> listener) {
        postRequest(tag, "GetBookSelected", new JsonParams(), new TypeToken<ApiResponseInfo<EditionIdAtom>>() {
        }, listener);
    }

    /**
     * Sends only the user code, under lowercase "userid".
     */
    public void getEnglishShow(String tag, String userCode, final ApiCallback<ApiResponseInfo<List<TextBookInfo>>> listener) {
        JsonParams params = new JsonParams();
        params.put("userid", userCode);
        postRequest(tag, "GetEnglishShow", params, new TypeToken<ApiResponseInfo<List<TextBookInfo>>>() {
        }, listener);
    }

    /**
     * Unlike getEnglishSubmitQuestionList, this takes questionId and type as strings and sends
     * userId and tag fields instead of a work id.
     */
    public void getEnglishTrainingSubmitQuestionList(String tag, String userId, String questionId, int englishAnswerModelType,
                                                     String type, final ApiCallback<ApiResponseInfo<List<EnglishWorkQuestionTextResultInfo>>> listener) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("userId", userId);
        params.put("questionId", questionId);
        params.put("englishAnswerModelType", englishAnswerModelType);
        params.put("type", type);

        postRequest(tag, "GetEnglishTrainingSumbitQuestionList", params, new TypeToken<ApiResponseInfo<List<EnglishWorkQuestionTextResultInfo>>>() {
        }, listener);
    }

    /**
     * Passes the three subject arguments through as strings under "chinese", "math" and "english",
     * with no empty check.
     */
    public void getErrorIndex(String tag, String userCode, String chinese, String math, String english,
                              final ApiCallback<ApiResponseInfo<MistakeNumAtom>> listener) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("userId", userCode);
        params.put("chinese", chinese);
        params.put("math", math);
        params.put("english", english);
        postRequest(tag, "GetErrorIndex", params, new TypeToken<ApiResponseInfo<MistakeNumAtom>>() {
        }, listener);
    }

    /**
     * Pages with the short keys "ps" and "p" rather than "pagesize" and "pageindex". The size is
     * still fixed at 15 and only the page number comes from the caller.
     */
    public void getErrorQuestionList(String tag, String classId, String userId, int focus, int currentPage,
                                     final ApiCallback<ApiResponseInfo<PageInfo<MistakeBookAtom>>> listener) {
        JsonParams params = new JsonParams();
        params.put("tag", tag);
        params.put("classId", classId);
        params.put("userId", userId);
        // The key is capitalised as "Focus", unlike the other keys in this request.
        params.put("Focus", focus);
        params.put("ps", 15);
        params.put("p", currentPage);

        postRequest(tag, "GetErrorQuestionList", params, new TypeToken<ApiResponseInfo<PageInfo<MistakeBookAtom>>>() {
        }, listener);
    }

    /**
     * The only paged request here whose page size comes from the caller: pageCount becomes
     * "pagesize" and pageIndex becomes "pageindex".
     */
    public void getUserHomeWorkList(String tag, String userId, int state, int category,
                                    int pageIndex, int pageCount, ApiCallback<ApiResponseInfo<PageInfo<HomeWorkStudentListInfo>>> mCallBack) {
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("state", state);
        params.put("category", category);
        // 分页
        params.put("pagesize", pageCount);
        params.put("pageindex", pageIndex);

        postRequest(tag, "GetUserHomeWorkList", params, new TypeToken<ApiResponseInfo<PageInfo<HomeWorkStudentListInfo>>>() {
        }, mCallBack);
    }

    /**
     * The questions argument is a single string sent as given, and the reply is a list of audio
     * entries.
     */
    public void getQuestionAudioList(String tag, String questions, final ApiCallback<ApiResponseInfo<List<DetailParagraphAudio>>> listener) {
        JsonParams params = new JsonParams();
        params.put("questions", questions);
        postRequest(tag, "GetQuestionAudioList", params, new TypeToken<ApiResponseInfo<List<DetailParagraphAudio>>>() {
        }, listener);
    }
}
