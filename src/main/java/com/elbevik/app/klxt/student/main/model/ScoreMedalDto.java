/*
 * Groups score and medal data: a sign flag and a sign count as nullable Integers, a medal list, a
 * ScoreAtom, a ScoreLevelAtom and a list of per-day UserSignScore entries. Getters return the
 * stored list references, not copies.
 */
package com.elbevik.app.klxt.student.main.model;

import java.util.List;

public class ScoreMedalDto {
    
    /**
     * Integer rather than int, so an absent value stays null; unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer                     IsSign;
    private List<MedalAtom>             Medal;
    private ScoreAtom                   Score;
    private ScoreLevelAtom              ScoreLevel;
    /**
     * Also a nullable Integer, with the same unboxing risk as IsSign.
     */
    private Integer                     SignNum;
    /**
     * Per-day sign-in scores; each UserSignScore also holds a card state that is kept out of JSON.
     */
    private List<UserSignScore>         UserSignScoreList;


    public Integer getIsSign() {
        return IsSign;
    }

    public List<MedalAtom> getMedal() {
        return Medal;
    }

    public ScoreAtom getScore() {
        return Score;
    }

    public ScoreLevelAtom getScoreLevel() {
        return ScoreLevel;
    }

    public Integer getSignNum() {
        return SignNum;
    }

    public List<UserSignScore> getUserSignScoreList() {
        return UserSignScoreList;
    }

    public void setIsSign(Integer isSign) {
        IsSign = isSign;
    }

    public void setMedal(List<MedalAtom> medal) {
        Medal = medal;
    }

    public void setScore(ScoreAtom score) {
        Score = score;
    }

    public void setScoreLevel(ScoreLevelAtom scoreLevel) {
        ScoreLevel = scoreLevel;
    }

    public void setSignNum(Integer signNum) {
        SignNum = signNum;
    }

    public void setUserSignScoreList(List<UserSignScore> userSignScoreList) {
        UserSignScoreList = userSignScoreList;
    }

    
}
