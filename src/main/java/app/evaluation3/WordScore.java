/*
 * One entry of EvaluationResult.items: the word, its overall score and its begin and end index,
 * kept as a plain Serializable bean.
 */
package app.evaluation3;

import java.io.Serializable;

public class WordScore implements Serializable {

    private String word;
    /**
     * Score for this word alone, separate from EvaluationResult's overall score for the whole
     * result.
     */
    private int overall;
    private int endindex;
    private int beginindex;

    public int getBeginindex() {
        return beginindex;
    }

    public int getEndindex() {
        return endindex;
    }

    public int getOverall() {
        return overall;
    }

    public String getWord() {
        return word;
    }

    public void setBeginindex(int beginindex) {
        this.beginindex = beginindex;
    }

    public void setEndindex(int endindex) {
        this.endindex = endindex;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
