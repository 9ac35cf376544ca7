/*
 * Builds and carries one spoken answer submission for a text or dialogue question. It holds the
 * edition, assignment, chapter, question, user and class identifiers, the answer text and
 * recordings, scores, timestamps and the evaluation JSON. The five-argument constructor assembles
 * a submission from the page's edition and work ids, the logged-in user, the question's info and
 * the displayed question. Other instances are filled through setters after the no-argument
 * constructor. EnglishWorkQuestionTextResultInfo holds an instance of this class once an answer is
 * submitted, and its isSubmit depends only on that reference being set.
 */
package com.elbevik.app.klxt.student.norderia.model;

import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.io.Serializable;
import java.util.List;

import app.ui.util.StringUtils;

/**
 * 提交作业（对话或文本）的作业获取（与题目信息无关）
 */
public class SubmitEnglishWorkQuestionTextResultInfo implements Serializable {
    private int Id;
    private int EditionId;// 页面上带过来的版本Id
    private int WorkId;// 页面上带过来的作业Id
    private int ChapterId;// Answer中的ChapterId(作业章节Id)
    private int QuestionId;// Answer中的QuestionId(作业题目Id)
    private int EnglishAnswerModelType;// Answer中对应作业题目的模版类型(1-读后跟读，2-朗读)
    private float Accuracy;// 听力准确度(0-100)
    private int AnswerIndex;// 一问一答的序号(由0开始，“对话”的两人的作业顺序以此为依据填值从0开始)
    public String AnswerText;// 作业文本(「文本」提交则由页面传过来有值，此时AnswerIndex为0；「对话」作业中则无，表示用户做什么就是什么)
    private int ResultId;// 用户作业结果Id(单词、一问一答)
    private String SoundUrl;// 作业音频(「文本」中为朗读；「对话」中为跟读)
    private float Fluency;// 流程度指数(0-100)
    private String KlxtClassCode;// 班级编号
    private String SSTClassCode;// 学生个人编号
    private int SourceAddressId;// 页面上带过来的Answer中的SourceAddressId(「朗读」的音频素材Id)
    private int SourceSoundTime;// 页面上带过来的Answer中的SourceSoundTime(「朗读」的音频素材时长(秒))
    private String SourceSoundUrl;// 页面上带过来的Answer中的SourceSoundUrl(「朗读」的音频素材地址)
    private float Integrity;// 完整度指数(0-100)
    private String CreateDate;// 数据创建时间
    private String KlxtUserId;// 接力星用户编号
    private String SSTUserId;// 学生个人编号
    private String UpdateDate;// 修改时间
    private int TotalScore;// 单次读后跟读或朗读得分(前端无需使用)
    private int Time;// 单词读后跟读或朗读的总时间(秒，前端无需使用)

    private boolean isPlay;// 是否开始播放作业文本语音

    /**
     * Leaves every number at 0, every string null and isPlay false. A reflection-based JSON mapper
     * can use it and then fill the fields through the setters.
     */
    public SubmitEnglishWorkQuestionTextResultInfo() {
    }

    public float getAccuracy() {
        return Accuracy;
    }

    public int getAnswerIndex() {
        return AnswerIndex;
    }

    public String getAnswerText() {
        return AnswerText;
    }

    public int getChapterId() {
        return ChapterId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public int getEditionId() {
        return EditionId;
    }

    public int getEnglishAnswerModelType() {
        return EnglishAnswerModelType;
    }

    public float getFluency() {
        return Fluency;
    }

    public int getId() {
        return Id;
    }

    public float getIntegrity() {
        return Integrity;
    }

    public String getKlxtClassCode() {
        return KlxtClassCode;
    }

    public String getKlxtUserId() {
        return KlxtUserId;
    }

    public String getMJson() {
        return MJson;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public int getResultId() {
        return ResultId;
    }

    public String getSSTClassCode() {
        return SSTClassCode;
    }

    public String getSSTUserId() {
        return SSTUserId;
    }

    public String getSoundUrl() {
        return SoundUrl;
    }

    public int getSourceAddressId() {
        return SourceAddressId;
    }

    public int getSourceSoundTime() {
        return SourceSoundTime;
    }

    public String getSourceSoundUrl() {
        return SourceSoundUrl;
    }

    public int getTime() {
        return Time;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public int getWorkId() {
        return WorkId;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setAccuracy(float accuracy) {
        Accuracy = accuracy;
    }

    public void setAnswerIndex(int answerIndex) {
        AnswerIndex = answerIndex;
    }

    public void setAnswerText(String answerText) {
        AnswerText = answerText;
    }

    public void setChapterId(int chapterId) {
        ChapterId = chapterId;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setEditionId(int editionId) {
        EditionId = editionId;
    }

    public void setEnglishAnswerModelType(int englishAnswerModelType) {
        EnglishAnswerModelType = englishAnswerModelType;
    }

    public void setFluency(float fluency) {
        Fluency = fluency;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIntegrity(float integrity) {
        Integrity = integrity;
    }

    public void setKlxtClassCode(String klxtClassCode) {
        KlxtClassCode = klxtClassCode;
    }

    public void setKlxtUserId(String klxtUserId) {
        KlxtUserId = klxtUserId;
    }

    public void setMJson(String MJson) {
        this.MJson = MJson;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public void setResultId(int resultId) {
        ResultId = resultId;
    }

    public void setSSTClassCode(String SSTClassCode) {
        this.SSTClassCode = SSTClassCode;
    }

    public void setSSTUserId(String SSTUserId) {
        this.SSTUserId = SSTUserId;
    }

    public void setSoundUrl(String soundUrl) {
        SoundUrl = soundUrl;
    }

    public void setSourceAddressId(int sourceAddressId) {
        SourceAddressId = sourceAddressId;
    }

    public void setSourceSoundTime(int sourceSoundTime) {
        SourceSoundTime = sourceSoundTime;
    }

    public void setSourceSoundUrl(String sourceSoundUrl) {
        SourceSoundUrl = sourceSoundUrl;
    }

    public void setTime(int time) {
        Time = time;
    }

    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public void setWorkId(int workId) {
        WorkId = workId;
    }

    private String MJson;// 口语作业评测(「文本」提交和活动「展示并点评」中则为空)

    /**
     * account and questionTextResultInfo must be non-null, because both are read without checks.
     * questionInfo may be null; in that case the chapter, question, answer mode and result ids
     * stay 0. The scores, times, dates, SoundUrl, the two SST codes and MJson are never set here
     * and keep their defaults until later setters fill them.
     */
    public SubmitEnglishWorkQuestionTextResultInfo(int editionId, int workId, UserInfo account, SubmitEnglishWorkQuestionInfo questionInfo, EnglishWorkQuestionTextResultInfo questionTextResultInfo) {
        setEditionId(editionId);
        setWorkId(workId);
        setKlxtUserId(account.getUserId());
        // Uses the first entry of the user's class list as the class code, or "0" when that list
        // is null or empty. Any further classes are ignored.
        setKlxtClassCode(account.getClassList() == null || account.getClassList().size() <= 0 ? "0" : account.getClassList().get(0));
        if (questionInfo != null) {
            setChapterId(questionInfo.getChapterId());
            setQuestionId(questionInfo.getQuestionId());
            setEnglishAnswerModelType(questionInfo.getAnswerModelType());
            // The result id arrives as a string and is parsed only when it is non-empty; otherwise
            // it stays 0. A non-numeric string makes Integer.parseInt throw NumberFormatException,
            // which aborts construction.
            if (!StringUtils.isEmpty(questionInfo.getResultId()))
                setResultId(Integer.parseInt(questionInfo.getResultId()));
        }
        // The answer text is the question's displayed text, copied unchanged.
        setAnswerText(questionTextResultInfo.getText());
        List<DetailParagraphAudio> audioList = questionTextResultInfo.getAudioList();
        // Only the first recording in the list supplies the source audio id, duration and URL.
        // With a null or empty list these stay 0, 0 and null.
        if (audioList != null && audioList.size() > 0) {
            DetailParagraphAudio detailParagraphAudio = audioList.get(0);
            setSourceAddressId(detailParagraphAudio.getAudioId());
            setSourceSoundTime(detailParagraphAudio.getAudioTime());
            setSourceSoundUrl(detailParagraphAudio.getAudioUrl());
        }
    }
}
