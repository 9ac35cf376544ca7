/*
 * Pairs a new score, kept as a string, with an int ScoreShow value.
 */
package com.elbevik.app.klxt.student.main.model;

public class ScoreAtom {
    private String NewScore;
    private int ScoreShow;

    public String getNewScore() {
        return NewScore;
    }

    public int getScoreShow() {
        return ScoreShow;
    }

    public void setNewScore(String newScore) {
        NewScore = newScore;
    }

    public void setScoreShow(int scoreShow) {
        ScoreShow = scoreShow;
    }

    /**
     * With NewScore "12" and ScoreShow 1 this yields ScoreAtom{NewScore='12', ScoreShow=1}; a null
     * NewScore prints as 'null'.
     */
    @Override
    public String toString() {
        return "ScoreAtom{" +
                "NewScore='" + NewScore + '\'' +
                ", ScoreShow=" + ScoreShow +
                '}';
    }
}
