/*
 * Holds one scored word of an English evaluation as a plain bean: an int score, the word, and its
 * position range in the evaluated text.
 */
package com.elbevik.evaluation.component.model;

import java.io.Serializable;

/**
 * One word of an English evaluation: its score and where it stands in the text.
 */
public class EvaluationResultDetailAtom implements Serializable {

    private int overall;
    private String word;
    /**
     * Both indexes are stored as given; this class neither checks their order nor reads the text
     * they point into.
     */
    private int beginindex;
    private int endindex;

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getBeginindex() {
        return beginindex;
    }

    public void setBeginindex(int beginindex) {
        this.beginindex = beginindex;
    }

    public int getEndindex() {
        return endindex;
    }

    public void setEndindex(int endindex) {
        this.endindex = endindex;
    }
}
