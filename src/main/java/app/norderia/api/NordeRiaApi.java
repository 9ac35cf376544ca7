/*
 * Builds the request bodies for choosing a textbook, loading its chapters and practice questions,
 * and fetching and submitting English speaking practice. Each method fills a fresh JsonParams,
 * then hands it to the inherited postRequest together with an endpoint name and a Gson TypeToken
 * for the expected ApiResponseInfo payload. The parsed response reaches the caller only through
 * the ApiCallback. The class declares no fields, so calls share no state.
 */
package app.norderia.api;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.norderia.model.ChapterInfoDto;
import com.elbevik.app.klxt.student.norderia.model.ChapterQuestionAtom;
import com.elbevik.app.klxt.student.norderia.model.EditionIdAtom;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishParam;
import com.elbevik.app.klxt.student.norderia.model.TextBookInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.List;

import app.request.ApiClient;

import app.network.ApiCallback;

import json.JsonParams;

/**
 * Every method here relies on postRequest from ApiClient; the endpoint name strings must match the
 * server's spelling exactly as written.
 */
public class NordeRiaApi extends ApiClient {

    /**
     * 添加或更新当前选择的课本
     * @param tag
     * @param editionId 课本Id
     * @param listener  回调
     */
    public void addUpdateBookSelected(String tag, String editionId, ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams json = new JsonParams();
        json.put("editionId", editionId);
        // The anonymous TypeToken subclass keeps the full generic type ApiResponseInfo<String>,
        // which Gson needs because type erasure would otherwise drop the String argument at
        // runtime.
        postRequest(tag, "AddUpdateBookSelected" , json, new TypeToken<ApiResponseInfo<String>>() {
        }, listener);
    }

    /**
     * 根据课本章节获取练习题信息
     *
     * @param tag  tag
     * @param userId 用户id
     * @param editionId 课本id
     * @param chapterId 章节id
     * @param subject 学科
     * @param listener 回调
     */
    public void getBookChapterListAndQuestionList(String tag, String userId, String editionId, String chapterId, int subject, ApiCallback<ApiResponseInfo<List<ChapterQuestionAtom>>> listener) {
        JsonParams json = new JsonParams();
        // The caller's tag is written into the body and is also passed as postRequest's first
        // argument, so the same value is used in both places.
        json.put("tag",tag);
        json.put("userId",userId);
        json.put("editionId",editionId);
        json.put("chapterId",chapterId);
        // subject is put as an int, while the id fields are Strings.
        json.put("subject",subject);
        postRequest(tag, "GetBookChapterListAndQuestionList" , json, new TypeToken<ApiResponseInfo<List<ChapterQuestionAtom>>>() {
        }, listener);
    }

    /**
     * 根据课本Id获取教材的章节信息
     * @param tag tag
     * @param editionId 课本id
     * @param listener
     */
    public void getBookRootDirectory(String tag, String editionId, ApiCallback<ApiResponseInfo<ChapterInfoDto>> listener) {
        JsonParams json = new JsonParams();
        json.put("tag",tag);
        json.put("editionId",editionId);
        postRequest(tag, "GetBookRootDirectory" , json, new TypeToken<ApiResponseInfo<ChapterInfoDto>>() {
        }, listener);
    }

    /**
     * 获取当前选择的课本
     * @param tag
     * @param listener
     */
    public void getBookSelected(String tag, ApiCallback<ApiResponseInfo<EditionIdAtom>> listener) {
        // No fields are set, but an empty JsonParams is still passed, so postRequest always
        // receives a body object.
        JsonParams json = new JsonParams();
        postRequest(tag, "GetBookSelected" , json, new TypeToken<ApiResponseInfo<EditionIdAtom>>() {
        }, listener);
    }

    /**
     * 获取英语口语课本列表
     * @param tag tag
     * @param userId
     * @param listener 回调
     */
    public void getEnglishShow(String tag, String userId, ApiCallback<ApiResponseInfo<List<TextBookInfo>>> listener) {
        JsonParams json = new JsonParams();
        // The key is lowercase "userid" here, while other methods in this class send "userId";
        // keep each casing as it is, since the keys must match what each endpoint reads.
        json.put("userid",userId);
        postRequest(tag, "GetEnglishShow" , json, new TypeToken<ApiResponseInfo<List<TextBookInfo>>>() {
        }, listener);
    }
    /**
     * 根据练习模式获取练习题
     *
     * @param userId
     * @param questionId 问题Id
     * @param englishAnswerModelType
     * @param tag tag
     * @param listener 回调
     */
    public void getEnglishTrainingSubmitQuestionList(String tag, String userId, String questionId, int englishAnswerModelType, String type, ApiCallback<ApiResponseInfo<List<EnglishWorkQuestionTextResultInfo>>> listener) {
        JsonParams json = new JsonParams();
        json.put("tag",tag);
        json.put("userId",userId);
        json.put("questionId",questionId);
        // englishAnswerModelType is sent as an int, while type is sent as a String.
        json.put("englishAnswerModelType",englishAnswerModelType);
        json.put("type",type);
        postRequest(tag, "GetEnglishTrainingSumbitQuestionList" , json, new TypeToken<ApiResponseInfo<List<EnglishWorkQuestionTextResultInfo>>>() {
        }, listener);
    }

    /**
     * Getters are called directly on submitEnglishParam, so a null argument throws
     * NullPointerException before any request is sent.
     */
    public void submitEnglishTraining(String tag, SubmitEnglishParam submitEnglishParam, ApiCallback<ApiResponseInfo<String>> listener) {
        JsonParams json = new JsonParams();
        json.put("tag",tag);
        // Each field is copied from the parameter object under its own key, with tag added first,
        // for nine fields in the body.
        json.put("userId", submitEnglishParam.getUserId());
        json.put("classcode",submitEnglishParam.getClasscode());
        json.put("photourl",submitEnglishParam.getPhotourl());
        json.put("soundurl",submitEnglishParam.getSoundurl());
        json.put("videourl",submitEnglishParam.getVideourl());
        json.put("readInfo",submitEnglishParam.getReadInfo());
        json.put("englishInfo", submitEnglishParam.getEnglishInfo());
        json.put("type", submitEnglishParam.getType());
        postRequest(tag, "SubmitEnglishTraining" , json, new TypeToken<ApiResponseInfo<String>>() {
        }, listener);
    }
}
