/*
 * Serializable record of one spoken answer to an English homework question: the user, class, work,
 * chapter and question ids, scores, timing, and the source and recorded sound URLs. The
 * five-argument constructor fills the ids from the current account and a
 * SubmitEnglishWorkQuestionInfo, and the answer text and first source audio from an
 * EnglishWorkQuestionTextResultInfo. Scores, Time, Id, dates and the recorded-sound URLs are left
 * for the setters. PlaySoundUrl and isPlay hold playback state next to the data.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.io.Serializable;
import java.util.List;

import app.ui.util.StringUtils;

public class SubmitEnglishWorkQuestionTextResultInfo implements Serializable {

    private float Accuracy; //准确度
    private int AnswerIndex;
    public String AnswerText;
    private int ChapterId;
    private int Count;
    private String CreateDate;
    private int EditionId;
    private int EnglishAnswerModelType;
    private float Fluency; //流畅度
    private int Id;
    private float Integrity; //完整度
    private String KlxtClassCode;
    private String KlxtUserId;
    private String MJson;
    @JSONField(serialize = false, deserialize = false)
    @Expose(serialize = false, deserialize = false)
    private String PlaySoundUrl;
    private int QuestionId; //题目id
    private int ResultId;
    private String SSTClassCode;
    private String SSTUserId;
    /**
     * These three source fields are filled only by the five-argument constructor, from the first
     * audio of the result, or by their setters.
     */
    private int SourceAddressId;
    private int SourceSoundTime;
    private String SourceSoundUrl;
    private int Time;
    private int TotalScore;
    private String UpdateDate;
    private int WorkId; //作业id
    private String audioUrl;
    private String SoundUrl;
    /**
     * Exposed as isPlay() and setPlay(boolean) rather than getIsPlay, and carries no JSON
     * annotation.
     */
    private boolean isPlay;//是否正在播放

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

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getChapterId() {
        return ChapterId;
    }

    public int getCount() {
        return Count;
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

    public String getPlaySoundUrl() {
        return PlaySoundUrl;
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

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setChapterId(int chapterId) {
        ChapterId = chapterId;
    }

    public void setCount(int count) {
        Count = count;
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

    public void setPlaySoundUrl(String playSoundUrl) {
        PlaySoundUrl = playSoundUrl;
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

    /**
     * account and result are dereferenced without checks, so both must be non-null, while question
     * may be null. With a null question, ChapterId, QuestionId, EnglishAnswerModelType and
     * ResultId keep their default of 0. Accuracy, Fluency, Integrity, TotalScore, Time, Id, the
     * SST fields, the dates and the recorded-sound URLs are not touched here.
     */
    public SubmitEnglishWorkQuestionTextResultInfo(int editionId, int workId, UserInfo account, SubmitEnglishWorkQuestionInfo question, EnglishWorkQuestionTextResultInfo result) {
        setEditionId(editionId);
        setWorkId(workId);
        setKlxtUserId(account.getUserId());
        // Only the first class in the account's class list is kept, so ["A12", "B3"] gives "A12".
        // A null or empty list falls back to the text "0", so KlxtClassCode is never left null by
        // this constructor.
        setKlxtClassCode(account.getClassList() != null && account.getClassList().size() > 0 ? account.getClassList().get(0) : "0");
        if (question != null) {
            setChapterId(question.getChapterId());
            setQuestionId(question.getQuestionId());
            setEnglishAnswerModelType(question.getAnswerModelType());
            // ResultId is set only when the question carries result text. A value like "57"
            // becomes 57, while non-numeric text makes Integer.parseInt throw
            // NumberFormatException out of the constructor.
            if (!StringUtils.isEmpty(question.getResultId())) {
                setResultId(Integer.parseInt(question.getResultId()));
            }
        }
        setAnswerText(result.getText());
        List<DetailParagraphAudio> audios = result.getAudioList();
        // Only the first audio entry is copied and any further entries are ignored. A null or
        // empty list leaves SourceAddressId and SourceSoundTime at 0 and SourceSoundUrl null.
        if (audios != null && audios.size() > 0) {
            DetailParagraphAudio audio = audios.get(0);
            setSourceAddressId(audio.getAudioId());
            setSourceSoundTime(audio.getAudioTime());
            setSourceSoundUrl(audio.getAudioUrl());
        }
    }
}
