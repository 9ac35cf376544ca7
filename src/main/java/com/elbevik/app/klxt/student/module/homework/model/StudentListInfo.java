/*
 * Holds one student's row of homework data as a Serializable bean: identity fields, display date
 * strings, a submission count, the nested homework, submission and read-check objects, and a
 * status string. The only logic is in getState, which replaces an empty status with "-1", and in
 * getStudentItemViewStateIcon, which turns that status into a corner badge drawable. Every other
 * member only stores or returns its field.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import com.elbevik.android.common.util.StringUtils;
import com.elbevik.app.klxt.student.R;

import java.io.Serializable;

public class StudentListInfo implements Serializable {

    private String TrueName;
    private HomeWorkList HomeWorkInfo;
    /**
     * SubmitCount is kept as a string, and nothing in this class parses or checks it.
     */
    private String SubmitCount;
    private String CreateDateString;
    private String UpdateDateString;
    private String Avater;
    private String Id;
    private String Classcode;
    private String UserId;
    private MissionCompleted SubmitHomeWorkInfo;
    private String WorkId;
    /**
     * Raw status exactly as set. Read it through getState, because the icon mapping relies on the
     * empty-to-"-1" substitution done there.
     */
    private String State;
    private String CreateDate;
    private String UpdateDate;
    /**
     * IsSubmited is set on its own, and nothing in this class keeps it consistent with State, so
     * the two can disagree.
     */
    private boolean IsSubmited;
    private CheckDetailStudentInfo SubmitHomeWorkReadInfo;



    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public String getAvater() {
        return Avater;
    }

    public void setAvater(String Avater) {
        this.Avater = Avater;
    }

    public String getSubmitCount() {
        return SubmitCount;
    }

    public void setSubmitCount(String submitCount) {
        SubmitCount = submitCount;
    }

    public HomeWorkList getHomeWorkInfo() {
        return HomeWorkInfo;
    }

    public void setHomeWorkInfo(HomeWorkList homeWorkInfo) {
        HomeWorkInfo = homeWorkInfo;
    }

    public MissionCompleted getSubmitHomeWorkInfo() {
        return SubmitHomeWorkInfo;
    }

    public void setSubmitHomeWorkInfo(MissionCompleted submitHomeWorkInfo) {
        SubmitHomeWorkInfo = submitHomeWorkInfo;
    }


    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getWorkId() {
        return WorkId;
    }

    public void setWorkId(String workId) {
        WorkId = workId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    /**
     * A State that StringUtils.isEmpty reports as empty comes back as "-1", which is outside the
     * 0–2 codes noted below. Any other string, numeric or not, is returned unchanged.
     */
    public String getState() {
        // 0 未交；1 已交未批；2已交已批；
        return StringUtils.isEmpty(State) ? "-1" : State;
    }

    public void setState(String state) {
        this.State = state;
    }

    public String getClasscode() {
        return Classcode;
    }

    public void setClasscode(String classCode) {
        this.Classcode = classCode;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }


    public String getCreateDateString() {
        return CreateDateString;
    }

    public void setCreateDateString(String CreateDateString) {
        this.CreateDateString = CreateDateString;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getUpdateDateString() {
        return UpdateDateString;
    }

    public void setUpdateDateString(String updateDateString) {
        UpdateDateString = updateDateString;
    }

    public boolean isSubmited() {
        return IsSubmited;
    }

    public void setSubmited(boolean submited) {
        IsSubmited = submited;
    }

    public CheckDetailStudentInfo getSubmitHomeWorkReadInfo() {
        return SubmitHomeWorkReadInfo;
    }

    public void setSubmitHomeWorkReadInfo(CheckDetailStudentInfo submitHomeWorkReadInfo) {
        SubmitHomeWorkReadInfo = submitHomeWorkReadInfo;
    }

    /**
     * Parses getState() and picks the badge: 0, 1 and 2 each have their own drawable, and every
     * other number keeps task_corner_yqon. For example, an empty State becomes "-1" and falls
     * through to task_corner_yqon, while "2" gives task_corner_payon. State must be an integer
     * string, because Integer.parseInt throws NumberFormatException on anything else, such as "a".
     */
    public int getStudentItemViewStateIcon() {
        int icon = R.drawable.task_corner_yqon;
        switch (Integer.parseInt(getState())) {
            case 0:
                icon = R.drawable.task_corner_wjon;
                break;
            case 1:
                icon = R.drawable.task_corner_payingon;
                break;
            case 2:
                icon = R.drawable.task_corner_payon;
                break;
        }
        return icon;
    }
}
