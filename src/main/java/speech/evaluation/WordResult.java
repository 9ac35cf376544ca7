/*
 * Holds one word's evaluation (its text, score, and begin and end index) as a serializable bean
 * that EvaluationResult lists in items.
 */
package speech.evaluation;

import java.io.Serializable;

public class WordResult implements Serializable {
    /**
     * The indices are stored as given; nothing here checks that beginindex is at most endindex.
     */
    private int beginindex;
    private int endindex;
    //对单词的评测得分
    private int overall;
    //单词文本
    private String word;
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
