/*
 * Summary of one homework check: class size, the number of students who submitted, the average
 * score as a whole number, and the per-student entries in WorkGroupList. Unlike the student entry
 * type, it is not Serializable.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import java.util.List;

public class ChechDetailInfo {

    private int ClassUserCount;
    private int SubmitWorkCount;//提交人数
    private int AvgScore;//平均分
    /**
     * Has no initializer, so getWorkGroupList returns null until setWorkGroupList is called.
     */
    private List<CheckDetailStudentInfo> WorkGroupList;

    public int getClassUserCount() {
        return ClassUserCount;
    }

    public void setClassUserCount(int classUserCount) {
        ClassUserCount = classUserCount;
    }

    public int getSubmitWorkCount() {
        return SubmitWorkCount;
    }

    public void setSubmitWorkCount(int submitWorkCount) {
        SubmitWorkCount = submitWorkCount;
    }

    public int getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(int avgScore) {
        AvgScore = avgScore;
    }

    public List<CheckDetailStudentInfo> getWorkGroupList() {
        return WorkGroupList;
    }

    public void setWorkGroupList(List<CheckDetailStudentInfo> workGroupList) {
        WorkGroupList = workGroupList;
    }
}
