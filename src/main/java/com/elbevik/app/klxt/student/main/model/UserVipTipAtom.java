/*
 * Holds an int IDay value and a nullable Boolean IsVipShowTip flag, exposed through plain getters
 * and setters.
 */
package com.elbevik.app.klxt.student.main.model;

public class UserVipTipAtom {
    private int IDay;
    /**
     * Null when unset, so unboxing it directly would throw.
     */
    private Boolean IsVipShowTip;

    public int getIDay() {
        return IDay;
    }

    public Boolean getIsVipShowTip() {
        return IsVipShowTip;
    }

    public void setIDay(int IDay) {
        this.IDay = IDay;
    }

    public void setIsVipShowTip(Boolean vipShowTip) {
        IsVipShowTip = vipShowTip;
    }
}
