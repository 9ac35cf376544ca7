/*
 * Pairs one student's own score, read flag and state with the shared homework content held in a
 * HomeWorkListInfo; it has only getters and setters and no logic.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;

public class HomeWorkStudentListInfo implements Serializable {

    private String Id;

    private int Score;//分数

    private int IsRead; //阅读状态

    /**
     * Separate from the nested record's State and StudentWorkState; nothing here keeps them in
     * sync.
     */
    private int State; //作业状态

    private HomeWorkListInfo HomeWorkInfo; //作业内容

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public HomeWorkListInfo getHomeWorkInfo() {
        return HomeWorkInfo;
    }

    public void setHomeWorkInfo(HomeWorkListInfo homeWorkInfo) {
        HomeWorkInfo = homeWorkInfo;
    }
}
