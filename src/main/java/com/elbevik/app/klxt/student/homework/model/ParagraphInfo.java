/*
 * Describes one English reading question: its answers as DetailParagraph items, its ids, name,
 * template type and picture placement, plus four local fields that fastjson leaves out in both
 * directions. The template type is compared with AnswerContentType values to class the question as
 * word, text or dialogue, and the local follow and reading flags pick the mode. The name getters
 * combine the two into a display label. It can be built empty or copied from a
 * SubmitEnglishWorkQuestionInfo, which also marks it selected.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.subject.AnswerContentType;

public class ParagraphInfo implements Serializable {
    /**
     * These values match the ShowType codes noted beside that field; only POSITON_CENTER is
     * tested, and only by isShowPhoto.
     */
    public static final int POSITON_LEFT = 0;
    public static final int POSITON_CENTER = 1;
    public static final int POSITON_RIGHT = 2;

    /**
     * These are the same numbers the copying constructor compares getAnswerModelType against.
     */
    public static final int READING = 2;//朗读
    public static final int FOLLOW = 1;//跟读

    /**
     * Since these four fields are skipped in both directions, a freshly parsed instance has
     * chapterName null and all three flags false until code sets them.
     */
    @JSONField(deserialize = false, serialize = false)
    private String chapterName;

    @JSONField(deserialize = false, serialize = false)
    private boolean isSelected;
    @JSONField(deserialize = false, serialize = false)
    private boolean isRead;
    @JSONField(deserialize = false, serialize = false)
    private boolean isGenDu;
    private int ChapterId;
    private List<DetailParagraph> Answers;
    private int Id;
    private int QId;
    private String QuestionName;
    private int QuestionTypeId;
    private int QuestionTemplateType;
    private int ShowType; // 图片显示方式(0:居左,1:居中,2:居右):


    public ParagraphInfo() {
    }


    /**
     * Both Id and QId take the question id, and both QuestionTypeId and QuestionTemplateType take
     * the template type. An answer model type of 1 sets only the follow flag, 2 sets only the
     * reading flag, and any other value leaves both false, in which case getTypeName returns an
     * empty string.
     */
    public ParagraphInfo(SubmitEnglishWorkQuestionInfo questionInfo) {
        setSelected(true);
        setGenDu(questionInfo.getAnswerModelType() == 1);
        setRead(questionInfo.getAnswerModelType() == 2);

        setAnswers(questionInfo.getAnswers());
        setId(questionInfo.getQuestionId());
        setQId(questionInfo.getQuestionId());
        setQuestionName(questionInfo.getQuestionName());
        setQuestionTypeId(questionInfo.getTemplateType());

        setQuestionTemplateType(questionInfo.getTemplateType());
    }


    public List<DetailParagraph> getAnswers() {
        return Answers;
    }


    public int getChapterId() {
        return ChapterId;
    }


    public String getChapterName() {
        return chapterName;
    }


    /**
     * Uses only the template type and ignores both flags. A template type that matches none of
     * WORD, TEXT or DIALOGUE gives an empty string.
     */
    public String getGenDuTypeName() {
        String typeName = "";
        if (isWord()) {
            typeName = "单词跟读";
        } else if (isText()) {
            typeName = "句子跟读";
        } else if (isDialogue()) {
            typeName = "对话跟读";
        }
        return typeName;
    }


    public int getId() {
        return Id;
    }


    public int getQId() {
        return QId;
    }


    public String getQuestionName() {
        return QuestionName;
    }


    public int getQuestionTemplateType() {
        return QuestionTemplateType;
    }


    public int getQuestionTypeId() {
        return QuestionTypeId;
    }


    public String getReadTypeName() {
        String typeName = "";
        if (isWord()) {
            typeName = "单词朗读";
        } else if (isText()) {
            typeName = "句子朗读";
        } else if (isDialogue()) {
            typeName = "对话朗读";
        }
        return typeName;
    }


    public int getShowType() {
        return ShowType;
    }


    /**
     * Tests the template type first and the mode second. For example, template type WORD with the
     * follow flag false and the reading flag true falls to the second inner branch and returns the
     * word reading label. If both flags are true, follow wins because it is tested first, and if
     * neither flag is set the result is empty.
     */
    public String getTypeName() {
        String name = "";
        if (isWord()) {
            if (isGenDu()) {
                name = "单词跟读";
            } else if (isRead()) {
                name = "单词朗读";
            }
        } else if (isText()) {
            if (isGenDu()) {
                name = "句子跟读";
            } else if (isRead()) {
                name = "句子朗读";
            }
        } else if (isDialogue()) {
            if (isGenDu()) {
                name = "对话跟读";
            } else if (isRead()) {
                name = "对话朗读";
            }
        }
        return name;
    }


    public boolean isDialogue() {
        return getQuestionTemplateType() == AnswerContentType.DIALOGUE.getValue();
    }


    public boolean isGenDu() {
        return isGenDu;
    }


    public boolean isRead() {
        return isRead;
    }


    public boolean isSelected() {
        return isSelected;
    }


    /**
     * True only for ShowType 1; 0, 2 and any other value give false.
     */
    public boolean isShowPhoto() {
        return getShowType() == POSITON_CENTER;
    }


    public boolean isText() {
        return getQuestionTemplateType() == AnswerContentType.TEXT.getValue();
    }


    public boolean isWord() {
        return getQuestionTemplateType() == AnswerContentType.WORD.getValue();
    }


    public void setAnswers(List<DetailParagraph> answers) {
        Answers = answers;
    }


    public void setChapterId(int chapterId) {
        ChapterId = chapterId;
    }


    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }


    public void setGenDu(boolean genDu) {
        isGenDu = genDu;
    }


    public void setId(int id) {
        Id = id;
    }


    public void setQId(int QId) {
        this.QId = QId;
    }


    public void setQuestionName(String questionName) {
        QuestionName = questionName;
    }


    public void setQuestionTemplateType(int questionTemplateType) {
        QuestionTemplateType = questionTemplateType;
    }


    public void setQuestionTypeId(int questionTypeId) {
        QuestionTypeId = questionTypeId;
    }


    public void setRead(boolean read) {
        isRead = read;
    }


    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public void setShowType(int showType) {
        ShowType = showType;
    }


}
