/*
 * Holds a nullable Boolean IsShow flag and an int sign-in count, exposed through plain getters and
 * setters.
 */
package com.elbevik.app.klxt.student.main.model;

public class UserSignInAtom {
    /**
     * Null when unset, so unboxing it directly would throw.
     */
    private Boolean IsShow;
    private int SigninCount;

    public Boolean getIsShow() {
        return IsShow;
    }

    public int getSigninCount() {
        return SigninCount;
    }

    public void setIsShow(Boolean show) {
        IsShow = show;
    }

    public void setSigninCount(int signinCount) {
        SigninCount = signinCount;
    }
}
