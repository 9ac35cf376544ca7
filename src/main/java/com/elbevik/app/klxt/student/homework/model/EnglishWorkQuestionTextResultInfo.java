/*
 * Holds one text item of an English homework question: the text to read, its title, analysis,
 * position, images and paragraph audio, plus an optional smart-answer result. setTextResultInfo
 * ties that result to dataSourceType, switching it to 1 when the result carries a sound URL.
 * isEvaluation reports whether any result is attached. Four annotated fields are kept out of
 * fastjson and hold only in-memory state such as the index, selection and submission markers.
 */
package com.elbevik.app.klxt.student.homework.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.ui.util.StringUtils;

/**
 * FileName: EnglishWorkQuestionTextResultInfo.java
 */

public class EnglishWorkQuestionTextResultInfo implements Serializable {

    private String Analysis;
    private String Text;
    // 题目描述
    private String Title;
    // 智能答题的结果
    private SubmitEnglishWorkQuestionTextResultInfo TextResultInfo;
    private String Position;
    private List<String> Imgs;
    private List<DetailParagraphAudio> AudioList;
    /**
     * With deserialize and serialize both false, fastjson skips this field in both directions, so
     * JSON never sets it and never receives it. dataSourceType lacks this annotation and is
     * written out.
     */
    @JSONField(deserialize = false, serialize = false)
    private int index;
    // 0：本地、; 1：智能答题
    private int dataSourceType;
    @JSONField(deserialize = false, serialize = false)
    private int submitAudio;
    @JSONField(deserialize = false, serialize = false)
    private int submitScore;
    @JSONField(deserialize = false, serialize = false)
    private boolean isSelect;

    public String getAnalysis() {
        return Analysis;
    }

    public List<DetailParagraphAudio> getAudioList() {
        return AudioList;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public List<String> getImgs() {
        return Imgs;
    }

    public int getIndex() {
        return index;
    }

    public String getPosition() {
        return Position;
    }

    public int getSubmitAudio() {
        return submitAudio;
    }

    public int getSubmitScore() {
        return submitScore;
    }

    public String getText() {
        return Text;
    }

    public SubmitEnglishWorkQuestionTextResultInfo getTextResultInfo() {
        return TextResultInfo;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * 是否评测项
     *
     * @return true：是；false：否；
     */
    public boolean isEvaluation() {
        // True whenever any result object is set, even one without a sound URL, so it can be true
        // while dataSourceType is still 0.
        return getTextResultInfo() != null;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * 是否是单词题
     *
     * @return true：是；false：否；
     */
    public boolean isWordWork() {
        // Counts the pieces left after trimming and splitting on single spaces. "apple" gives 1
        // and counts as a word, while "good morning" gives 2. Empty or blank text also yields one
        // piece and counts as a word. A null Text throws NullPointerException.
        return getText().trim().split(" ").length == 1;
    }

    public void setAnalysis(String analysis) {
        Analysis = analysis;
    }

    public void setAudioList(List<DetailParagraphAudio> audioList) {
        AudioList = audioList;
    }

    public void setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public void setImgs(List<String> imgs) {
        Imgs = imgs;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSubmitAudio(int submitAudio) {
        this.submitAudio = submitAudio;
    }

    public void setSubmitScore(int submitScore) {
        this.submitScore = submitScore;
    }

    public void setText(String text) {
        Text = text;
    }

    /**
     * 智能答题的结果
     *
     * @param textResultInfo 结果对象
     */
    public void setTextResultInfo(SubmitEnglishWorkQuestionTextResultInfo textResultInfo) {
        // Only a non-null result with a sound URL that StringUtils.isEmpty does not flag switches
        // the source to 1. A null result, or one without sound, leaves dataSourceType as it was,
        // and nothing here sets it back to 0. A later setDataSourceType call overrides this.
        if (textResultInfo != null && !StringUtils.isEmpty(textResultInfo.getSoundUrl())) {
            dataSourceType = 1;
        }
        TextResultInfo = textResultInfo;
    }

    /**
     * 设置题目描述信息
     *
     * @param title 题目描述信息
     */
    public void setTitle(String title) {
        Title = title;
    }
}
