/*
 * Describes one paragraph of a student's homework detail: title, text, analysis, images, audio
 * clips and a position, plus a selection flag. It has no logic beyond storing these values.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;
import java.util.List;

/**
 * 学生作业详情信息
 */
public class DetailParagraph implements Serializable {

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAnalysis() {
        return Analysis;
    }

    public List<DetailParagraphAudio> getAudioList() {
        return AudioList;
    }

    public List<String> getImgs() {
        return Imgs;
    }

    public int getPosition() {
        return Position;
    }

    public String getText() {
        return Text;
    }

    public String getTitle() {
        return Title;
    }

    public void setAnalysis(String Analysis) {
        this.Analysis = Analysis;
    }

    public void setAudioList(List<DetailParagraphAudio> AudioList) {
        this.AudioList = AudioList;
    }

    public void setImgs(List<String> imgs) {
        Imgs = imgs;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    private String Analysis;

    /**
     * Starts false for every new paragraph and changes only through setSelect. Because it is not
     * transient, serializing a paragraph keeps its selection.
     */
    private boolean isSelect = false;
    private List<DetailParagraphAudio> AudioList;

    private List<String> Imgs;
    /**
     * Position is an int that defaults to 0; nothing here limits its range.
     */
    private int Position;
    private String Text;
    private String Title;
}
