/*
 * Plain holder of a finished challenge's values, with getters and setters and no logic. score and
 * success are ints that read as 0 when unset. grade, money and times are strings, passed on as
 * given with no number parsing here.
 */
package com.elbevik.app.klxt.student.zensadex.model;

/**
 * A finished challenge as AddArithmeticScore sends it: the room (game), the user, the score, the time used in
 * seconds, the grade and the room's money.
 */
public class UserAnswerResultParam {
    private String GameId;
    private String userid;
    private int success;
    /**
     * An int, unlike times and money, so it is never null.
     */
    private int score;
    private String grade;
    private String money;
    private String chuserid;
    private String times;

    public String getGameId() {
        return GameId;
    }

    /**
     * The field is GameId with a capital G, so the parameter gameId does not shadow it and no this
     * is needed.
     */
    public void setGameId(String gameId) {
        GameId = gameId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getSuccess() {
        return success;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getChuserid() {
        return chuserid;
    }

    public void setChuserid(String chuserid) {
        this.chuserid = chuserid;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
