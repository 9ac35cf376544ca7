/*
 * Wraps the synchronous classroom requests. Each method puts its arguments into a JsonParams
 * object and posts it through the inherited postRequest under an action name, with a TypeToken
 * naming the type of the response's Value. The callback receives the parsed ApiResponseInfo. Most
 * action names come from ApiActions constants, and a few are written as string literals.
 * getKeWenList is the one method that delegates, to getKeWenContent.
 */
package app.api;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.tbkt.model.AppListAtom;
import com.elbevik.app.tbkt.model.InClassAd;
import com.elbevik.app.tbkt.model.KeWenContent;
import com.elbevik.app.tbkt.model.MainContentAtom;
import com.elbevik.app.tbkt.model.TextBookInfoAtom;
import com.elbevik.app.tbkt.model.TextBookInfoDto;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.model.ApiActions;
import app.network.ApiCallback;
import app.request.ApiClient;
import json.JsonParams;

/**
 * Requests of the synchronous classroom (tbkt): textbooks and their chapter trees, lessons (ke wen)
 * and their resources, the home page's content, the app list, the classroom ads and the user's
 * grade.
 */
public class LessonApi extends ApiClient {

    /** The textbooks (editions) the subject offers, to pick one. */
    public void getTextBooks(String tag, String userId, String subject, ApiCallback<ApiResponseInfo<List<TextBookInfoAtom>>> callback) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        params.put("subject", subject);
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
        // needs to parse the Value into a list of TextBookInfoAtom rather than a list of untyped
        // maps.
        postRequest(tag, ApiActions.getTextBookInfo, params, new TypeToken<ApiResponseInfo<List<TextBookInfoAtom>>>() {
        }, callback);
    }

    /** Stores the textbook the user picked for the subject and grade. */
    public void getBookEditionDetail(String tag, String userId, String subject, String bookEditionCode, int gradeCode,
                                     ApiCallback<ApiResponseInfo<String>> callback) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        params.put("subject", subject);
        params.put("bookEditionCode", bookEditionCode);
        // The grade goes as an int here, while updateUserGrade sends it as a String.
        params.put("grade", gradeCode);
        // The action is saveUserSelectBook, so the call stores the choice rather than reading
        // edition details.
        postRequest(tag, ApiActions.saveUserSelectBook, params, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    /** The chapter tree of a textbook. */
    public void getBookEditions(String tag, String userId, String bookEditionCode, ApiCallback<ApiResponseInfo<List<TextBookInfoDto>>> callback) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        params.put("bookEditionCode", bookEditionCode);
        postRequest(tag, ApiActions.getTextBookTreeInfo, params, new TypeToken<ApiResponseInfo<List<TextBookInfoDto>>>() {
        }, callback);
    }

    /** The lessons of a chapter with their resources. */
    public void getKeWenList(String tag, String userId, String textId, ApiCallback<ApiResponseInfo<List<KeWenContent>>> callback) {
        // The empty content id is still sent, so this is the same request as getKeWenContent with
        // no resource to mark.
        getKeWenContent(tag, userId, textId, "", callback);
    }

    /** As getKeWenList; a content id marks that resource as studied first. */
    public void getKeWenContent(String tag, String userId, String textId, String contentId,
                                ApiCallback<ApiResponseInfo<List<KeWenContent>>> callback) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        params.put("textId", textId);
        params.put("contentId", contentId);
        postRequest(tag, ApiActions.getKeiWenTreeInfo, params, new TypeToken<ApiResponseInfo<List<KeWenContent>>>() {
        }, callback);
    }

    /** Whether every resource of the chapter is studied. */
    public void getKeWenCollect(String tag, String userId, String textId, ApiCallback<ApiResponseInfo<Boolean>> callback) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        params.put("textId", textId);
        // The Value is a single Boolean for the whole chapter, so a caller gets no per-resource
        // status from this call.
        postRequest(tag, ApiActions.KeiWenIsComplete, params, new TypeToken<ApiResponseInfo<Boolean>>() {
        }, callback);
    }

    public void fetchUserInfo(String tag, String userId, ApiCallback<ApiResponseInfo<UserInfo>> callback) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        // The action name is a literal here, as in the ad requests below, not an ApiActions
        // constant.
        postRequest(tag, "GetUserInfo", params, new TypeToken<ApiResponseInfo<UserInfo>>() {
        }, callback);
    }

    /** The home page's sections (banners, grades, apps ...), by the user's key. */
    public void fetchMainContent(String tag, String key, ApiCallback<ApiResponseInfo<List<MainContentAtom>>> callback) {
        JsonParams params = new JsonParams();
        // The key is sent under userId, the same field name the other requests use for the user.
        params.put("userId", key);
        postRequest(tag, ApiActions.getIndexInfo, params, new TypeToken<ApiResponseInfo<List<MainContentAtom>>>() {
        }, callback);
    }

    public void updateUserGrade(String tag, String userId, String grade, ApiCallback<ApiResponseInfo<String>> callback) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        // Unlike getBookEditionDetail, the grade is sent as a String, passed on exactly as the
        // caller gives it.
        params.put("grade", grade);
        postRequest(tag, ApiActions.saveUserBookGrade, params, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }

    public void fetchAppList(String tag, String query, ApiCallback<ApiResponseInfo<List<AppListAtom>>> callback) {
        JsonParams params = new JsonParams();
        // The query argument is sent under userId, and no other field is added.
        params.put("userId", query);
        postRequest(tag, ApiActions.getAppList, params, new TypeToken<ApiResponseInfo<List<AppListAtom>>>() {
        }, callback);
    }

    /** The classroom ads of the user's grade. */
    public void getSubjectAds(String tag, String userId, String grade, ApiCallback<ApiResponseInfo<InClassAd>> callback) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        params.put("grade", grade);
        // The Value is one InClassAd for the given grade, unlike getInClassAdList, which sends no
        // grade and expects a list.
        postRequest(tag, "GetInClassSubjectAd", params, new TypeToken<ApiResponseInfo<InClassAd>>() {
        }, callback);
    }

    public void getInClassAdList(String tag, String userId, ApiCallback<ApiResponseInfo<List<InClassAd>>> callback) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        postRequest(tag, "GetInClassAdList", params, new TypeToken<ApiResponseInfo<List<InClassAd>>>() {
        }, callback);
    }

    /** The page (URL) behind an ad's source code. */
    public void getInClassAdDetail(String tag, String sourceCode, ApiCallback<ApiResponseInfo<String>> callback) {
        JsonParams params = new JsonParams();
        // No user id is sent: the source code alone selects the ad, and the Value is a String.
        params.put("sourceCode", sourceCode);
        postRequest(tag, "GetInClassAdDetail", params, new TypeToken<ApiResponseInfo<String>>() {
        }, callback);
    }
}
