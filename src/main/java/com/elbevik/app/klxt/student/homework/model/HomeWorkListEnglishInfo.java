/*
 * Models one entry of an English electronic homework list. The outer object holds overall counts
 * and scores, the edition, submit date, duration, state and quality, then a two-level tree of
 * ChapterListInfo units, each holding QuestionListInfo items with per-question scores and
 * completion. Data is only read out through getters. Nothing computes totals from the questions,
 * so the outer scores are whatever was set and need not match the question entries.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;
import java.util.List;

/**
 * 电子作业列表实体
 */
public class HomeWorkListEnglishInfo implements Serializable {
    /**
     * 完成次数
     */
    private int CompleteCount;

    /**
     * 正确度
     */
    private int Accuracy;
    /**
     * 完整度
     */
    private int Integrity;
    /**
     * 流利度
     */
    private int Fluency;
    /**
     * 描述
     */
    private String Description;

    /**
     * 单册
     */
    private int EditionId;
    /**
     * Stored independently of the chapter lists; nothing checks it against the number of
     * QuestionListInfo entries.
     */
    private int QuestionCount;
    /**
     * Kept as the raw string received, not parsed into a date.
     */
    private String SubmitDate;
    /**
     * 作业时长
     */
    private int Time;
    /**
     * 总分
     */
    private int TotalScore;
    /**
     * A String id, while EditionId and the question ids are ints.
     */
    private String UserWorkId;
    /**
     * 状态
     */
    private int UserWorkState;
    /**
     * Plain int stored as given, like UserWorkState; no constants here name its values.
     */
    private int WorkQuality;

    /**
     * Null until setChapterList is called, so callers must check it before iterating.
     */
    private List<ChapterListInfo> ChapterList;

    /**
     * This is a non-static inner class. Each instance holds a hidden reference to an enclosing
     * HomeWorkListEnglishInfo and must be created through one, and Java serialization of a unit
     * also writes that outer object.
     */
    public class ChapterListInfo implements Serializable {

        /**
         * 单元id
         */
        private int ChapterIdl;
        /**
         * 单元名称
         */
        private String ChapterName;
        /**
         * Null until setQuestionList is called. Each entry repeats its own ChapterId and
         * ChapterName, and nothing here keeps those in step with this unit's fields.
         */
        private List<QuestionListInfo> QuestionList;

        public int getChapterIdl() {
            return ChapterIdl;
        }

        public String getChapterName() {
            return ChapterName;
        }

        public List<QuestionListInfo> getQuestionList() {
            return QuestionList;
        }

        public void setChapterIdl(int chapterIdl) {
            ChapterIdl = chapterIdl;
        }

        public void setChapterName(String chapterName) {
            ChapterName = chapterName;
        }

        public void setQuestionList(List<QuestionListInfo> questionList) {
            QuestionList = questionList;
        }
    }

    /**
     * Static nested, unlike ChapterListInfo, so it can be created and serialized without an outer
     * instance.
     */
    public static class QuestionListInfo implements Serializable {

        /**
         * 题目结果id
         */
        private int ResultId;

        /**
         * 单元id
         */
        private int ChapterId;
        /**
         * 单元名称
         */
        private String ChapterName;

        private String QuestionTypeName;
        /**
         * 是否完成
         */
        private int IsCompleted;

        /**
         * 答案模式
         */
        private int AnswerModelType;
        /**
         * 模板类型
         */
        private int TemplateType;

        /**
         * 正确度
         */
        private int Accuracy;
        /**
         * 完整度
         */
        private int Integrity;
        /**
         * 流利度
         */
        private int Fluency;
        /**
         * 总分
         */
        private int TotalScore;
        /**
         * 时间
         */
        private int Time;
        /**
         * 题目id
         */
        private int QuestionId;
        /**
         * 题目名字
         */
        private String QuestionName;

        public int getAccuracy() {
            return Accuracy;
        }

        public int getAnswerModelType() {
            return AnswerModelType;
        }

        public int getChapterId() {
            return ChapterId;
        }

        public String getChapterName() {
            return ChapterName;
        }

        public int getFluency() {
            return Fluency;
        }

        public int getIntegrity() {
            return Integrity;
        }

        /**
         * Returns the raw int flag; no constant here fixes which value means completed.
         */
        public int getIsCompleted() {
            return IsCompleted;
        }

        public int getQuestionId() {
            return QuestionId;
        }

        public String getQuestionName() {
            return QuestionName;
        }

        public String getQuestionTypeName() {
            return QuestionTypeName;
        }

        public int getResultId() {
            return ResultId;
        }

        public int getTemplateType() {
            return TemplateType;
        }

        public int getTime() {
            return Time;
        }

        /**
         * A per-question score, separate from the outer TotalScore; nothing sums one into the
         * other.
         */
        public int getTotalScore() {
            return TotalScore;
        }

        public void setAccuracy(int accuracy) {
            Accuracy = accuracy;
        }

        public void setAnswerModelType(int answerModelType) {
            AnswerModelType = answerModelType;
        }

        public void setChapterId(int chapterId) {
            ChapterId = chapterId;
        }

        public void setChapterName(String chapterName) {
            ChapterName = chapterName;
        }

        public void setFluency(int fluency) {
            Fluency = fluency;
        }

        public void setIntegrity(int integrity) {
            Integrity = integrity;
        }

        public void setIsCompleted(int isCompleted) {
            IsCompleted = isCompleted;
        }

        public void setQuestionId(int questionId) {
            QuestionId = questionId;
        }

        public void setQuestionName(String questionName) {
            QuestionName = questionName;
        }

        public void setQuestionTypeName(String questionTypeName) {
            QuestionTypeName = questionTypeName;
        }

        public void setResultId(int resultId) {
            ResultId = resultId;
        }

        public void setTemplateType(int templateType) {
            TemplateType = templateType;
        }

        public void setTime(int time) {
            Time = time;
        }

        public void setTotalScore(int totalScore) {
            TotalScore = totalScore;
        }
    }

    /**
     * These outer scores match the per-question ones by name only; each is set on its own.
     */
    public int getAccuracy() {
        return Accuracy;
    }

    public List<ChapterListInfo> getChapterList() {
        return ChapterList;
    }

    public int getCompleteCount() {
        return CompleteCount;
    }

    public String getDescription() {
        return Description;
    }

    public int getEditionId() {
        return EditionId;
    }

    public int getFluency() {
        return Fluency;
    }

    public int getIntegrity() {
        return Integrity;
    }

    public int getQuestionCount() {
        return QuestionCount;
    }

    public String getSubmitDate() {
        return SubmitDate;
    }

    public int getTime() {
        return Time;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public String getUserWorkId() {
        return UserWorkId;
    }

    public int getUserWorkState() {
        return UserWorkState;
    }

    public int getWorkQuality() {
        return WorkQuality;
    }

    public void setAccuracy(int accuracy) {
        Accuracy = accuracy;
    }

    public void setChapterList(List<ChapterListInfo> chapterList) {
        ChapterList = chapterList;
    }

    public void setCompleteCount(int completeCount) {
        CompleteCount = completeCount;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setEditionId(int editionId) {
        EditionId = editionId;
    }

    public void setFluency(int fluency) {
        Fluency = fluency;
    }

    public void setIntegrity(int integrity) {
        Integrity = integrity;
    }

    public void setQuestionCount(int questionCount) {
        QuestionCount = questionCount;
    }

    public void setSubmitDate(String submitDate) {
        SubmitDate = submitDate;
    }

    public void setTime(int time) {
        Time = time;
    }

    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }

    public void setUserWorkId(String userWorkId) {
        UserWorkId = userWorkId;
    }

    public void setUserWorkState(int userWorkState) {
        UserWorkState = userWorkState;
    }

    /**
     * Stores the quality value as given; like every other setter in this class, it does no
     * validation.
     */
    public void setWorkQuality(int workQuality) {
        WorkQuality = workQuality;
    }
}
