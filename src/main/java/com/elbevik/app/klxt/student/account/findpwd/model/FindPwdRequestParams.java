/*
 * Serializable set of password-recovery fields, carried between screens as an Intent extra and
 * filled in one step at a time.
 */
package com.elbevik.app.klxt.student.account.findpwd.model;

import java.io.Serializable;

public class FindPwdRequestParams implements Serializable {
    public String mobile;
    public int isbak;
    public String verfyCode;
    public String pass;
    public int from;
    public String userId;
    public int userAccountType;
}
