/*
 * Holds one class's identity, codes, head teacher, member count and an in-memory selection flag.
 * As an Observer it follows a GradeInfo: when that grade reports itself unselected, this class
 * clears its own selection, so deselecting a grade cascades down to its classes. It must be
 * registered on the grade with addObserver for update to run.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

public class ClassInfo implements Serializable, Observer {
    private String BanZhuRen;

    public String getBanZhuRen() {
        return BanZhuRen;
    }

    public String getCode() {
        return Code;
    }

    public String getGradeCode() {
        return GradeCode;
    }

    public String getName() {
        return Name;
    }

    public String getNianJiCode() {
        return NianJiCode;
    }

    public String getOldCode() {
        return OldCode;
    }

    public int getSSTDataAudit() {
        return SSTDataAudit;
    }

    public String getUserTotalCount() {
        return UserTotalCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    private String Code;
    private String GradeCode;
    private String Name;
    private String NianJiCode;
    private String OldCode;
    private int SSTDataAudit;
    private String UserTotalCount;

    /**
     * 是否是选中状态
     */
    private boolean isSelected = false;

    public void setBanZhuRen(String banZhuRen) {
        this.BanZhuRen = banZhuRen;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setGradeCode(String gradeCode) {
        this.GradeCode = gradeCode;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setNianJiCode(String nianJiCode) {
        this.NianJiCode = nianJiCode;
    }

    public void setOldCode(String oldCode) {
        this.OldCode = oldCode;
    }

    public void setSSTDataAudit(int SSTDataAudit) {
        this.SSTDataAudit = SSTDataAudit;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUserTotalCount(String userTotalCount) {
        this.UserTotalCount = userTotalCount;
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast is unchecked, so registering this on any other Observable throws a
        // ClassCastException on the first notification.
        GradeInfo gradeInfo = (GradeInfo) o;
        // Only ever clears the flag: a selected grade leaves the class as it was, so selecting a
        // grade does not select its classes.
        if (!gradeInfo.isSelected()) {
            isSelected = false;
        }
    }
}
