/*
 * Holds one class record plus a selection flag, and follows a GradeInfo's selection as an
 * Observer. When the observed grade reports it is not selected, update clears this class's flag. A
 * selected grade leaves the flag as it was, so selecting a class stays a separate step. The type
 * is Serializable, and isSelected is serialized along with the data fields.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

public class ClassInfo implements Serializable, Observer {
    private String BanZhuRen;

    private String Code;
    private String GradeCode;

    private String Name;
    private String NianJiCode;
    private String OldCode;
    private int SSTDataAudit;
    private String UserTotalCount;
    /**
     * Starts false; set through setSelected and cleared by update.
     */
    private boolean isSelected = false;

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

    public void setBanZhuRen(String banZhuRen) {
        BanZhuRen = banZhuRen;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setGradeCode(String gradeCode) {
        GradeCode = gradeCode;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNianJiCode(String nianJiCode) {
        NianJiCode = nianJiCode;
    }

    public void setOldCode(String oldCode) {
        OldCode = oldCode;
    }

    public void setSSTDataAudit(int SSTDataAudit) {
        this.SSTDataAudit = SSTDataAudit;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUserTotalCount(String userTotalCount) {
        UserTotalCount = userTotalCount;
    }

    @Override
    public void update(Observable o, Object arg) {
        // The Observable must be a GradeInfo, or the cast throws ClassCastException; arg is not
        // used.
        boolean gradeSelected = ((GradeInfo) o).isSelected();
        if (!gradeSelected) {
            isSelected = false;
        }
    }
}
