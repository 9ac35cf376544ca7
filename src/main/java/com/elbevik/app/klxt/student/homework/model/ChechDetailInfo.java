/*
 * Summarises a homework check for a class: the average score, the number of users in the class,
 * the number who submitted, and a list of per-student CheckDetailStudentInfo rows. It is a
 * Serializable holder with no logic.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;
import java.util.List;

/**
 * 查看信息界面,信息
 */
public class ChechDetailInfo implements Serializable {
    /**
     * The average score is an int, so any fractional part is already gone by the time it is set.
     */
    private int AvgScore;

    public int getAvgScore() {
        return AvgScore;
    }

    public int getClassUserCount() {
        return ClassUserCount;
    }

    public int getSubmitWorkCount() {
        return SubmitWorkCount;
    }

    public List<CheckDetailStudentInfo> getWorkGroupList() {
        return WorkGroupList;
    }

    private int ClassUserCount;
    private int SubmitWorkCount;
    private List<CheckDetailStudentInfo> WorkGroupList;

    public void setAvgScore(int avgScore) {
        this.AvgScore = avgScore;
    }

    public void setClassUserCount(int classUserCount) {
        this.ClassUserCount = classUserCount;
    }

    public void setSubmitWorkCount(int submitWorkCount) {
        this.SubmitWorkCount = submitWorkCount;
    }

    public void setWorkGroupList(List<CheckDetailStudentInfo> workGroupList) {
        this.WorkGroupList = workGroupList;
    }
}
