/*
 * Serializable entry for one question inside a submitted English homework chapter. It carries ids,
 * names, a completion flag and two int codes: TemplateType, matched against AnswerContentType
 * values, and AnswerModelType, matched against app.subject.AnswerModelType values. getTypeName and
 * the isEnglish* checks derive labels and kinds from those codes. The
 * SubmitEnglishWorkQuestionTextResultInfo constructor copies the chapter, question, mode and
 * result ids from an instance of this class.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;
import java.util.List;

import app.subject.AnswerContentType;

public class SubmitEnglishWorkQuestionInfo implements Serializable {

    // The field AnswerModelType hides the enum of the same name, so the enum is written out in full below.
    private int AnswerModelType;
    private List<DetailParagraph> Answers;
    private int ChapterId;
    private String ChapterName;
    /**
     * Read by isComplete, where only the exact value 1 counts as done.
     */
    private int IsCompleted; //是否完成
    private int QuestionId;
    private String QuestionName;
    private String QuestionTypeName;
    /**
     * Kept as text, although the SubmitEnglishWorkQuestionTextResultInfo constructor parses it
     * with Integer.parseInt whenever StringUtils.isEmpty reports it non-empty. So a non-empty
     * value must be decimal integer text like "57", or that constructor throws
     * NumberFormatException.
     */
    private String ResultId;
    /**
     * Compared against AnswerContentType WORD, TEXT and DIALOGUE values. The first match decides
     * both getTypeName and which isEnglish* check returns true.
     */
    private int TemplateType;
    private int TotalScore;

    public SubmitEnglishWorkQuestionInfo() {
    }

    public int getAnswerModelType() {
        return AnswerModelType;
    }

    public List<DetailParagraph> getAnswers() {
        return Answers;
    }

    public int getChapterId() {
        return ChapterId;
    }

    public String getChapterName() {
        return ChapterName;
    }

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

    public String getResultId() {
        return ResultId;
    }

    public int getTemplateType() {
        return TemplateType;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    /**
     * Picks a Chinese label from the pair (TemplateType, AnswerModelType). WORD, TEXT and DIALOGUE
     * give 单词, 句子 and 对话, and READ_AFTER and READ_ALOUD give 跟读 and 朗读. For example, a
     * TemplateType equal to WORD's value with an AnswerModelType equal to READ_AFTER's value
     * yields "单词跟读".
     */
    public String getTypeName() {
        if (getTemplateType() == AnswerContentType.WORD.getValue()) {
            if (getAnswerModelType() == app.subject.AnswerModelType.READ_AFTER.getValue()) {
                return "单词跟读";
            } else if (getAnswerModelType() == app.subject.AnswerModelType.READ_ALOUD.getValue()) {
                return "单词朗读";
            }
        } else if (getTemplateType() == AnswerContentType.TEXT.getValue()) {
            if (getAnswerModelType() == app.subject.AnswerModelType.READ_AFTER.getValue()) {
                return "句子跟读";
            } else if (getAnswerModelType() == app.subject.AnswerModelType.READ_ALOUD.getValue()) {
                return "句子朗读";
            }
        } else if (getTemplateType() == AnswerContentType.DIALOGUE.getValue()) {
            if (getAnswerModelType() == app.subject.AnswerModelType.READ_AFTER.getValue()) {
                return "对话跟读";
            } else if (getAnswerModelType() == app.subject.AnswerModelType.READ_ALOUD.getValue()) {
                return "对话朗读";
            }
        }
        // Reached when TemplateType matches none of the three content types, or when it matches
        // but AnswerModelType is neither READ_AFTER nor READ_ALOUD. Callers therefore get an empty
        // label instead of null.
        return "";
    }

    public boolean isComplete() {
        // Values 0, 2 or -1 all count as not complete. Only the exact value 1 returns true.
        return getIsCompleted() == 1;
    }

    public boolean isEnglishDialogue() {
        return getTemplateType() == AnswerContentType.DIALOGUE.getValue();
    }

    public boolean isEnglishText() {
        return getTemplateType() == AnswerContentType.TEXT.getValue();
    }

    public boolean isEnglishWord() {
        return getTemplateType() == AnswerContentType.WORD.getValue();
    }

    public void setAnswerModelType(int answerModelType) {
        AnswerModelType = answerModelType;
    }

    public void setAnswers(List<DetailParagraph> answers) {
        Answers = answers;
    }

    public void setChapterId(int chapterId) {
        ChapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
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

    public void setResultId(String resultId) {
        ResultId = resultId;
    }

    public void setTemplateType(int templateType) {
        TemplateType = templateType;
    }

    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }
}
