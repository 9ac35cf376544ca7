/*
 * Holds one paragraph's title, text, analysis, image list, position and audio clips, plus an
 * isSelect flag. It is Serializable, and so is its AudioList element type DetailParagraphAudio.
 * The whole paragraph can therefore be serialized, as long as the list objects themselves are
 * serializable.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.io.Serializable;
import java.util.List;


public class DetailParagraph implements Serializable{
    private String Analysis;
    private List<DetailParagraphAudio> AudioList;//语音列表
    private List<String> Imgs;
    private int Position;
    private String Text;
    private String Title;
    /**
     * Starts false and changes only through setSelect; it is serialized with the rest.
     */
    private boolean isSelect=false;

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

    public boolean isSelect() {
        return isSelect;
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

    public void setPosition(int Position) {
        this.Position = Position;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
