/*
 * Serializable set of public registration fields; the shown verification screens fill only phone
 * before passing it to RegisterInputPassAct.
 */
package com.elbevik.app.klxt.student.account.register.model;

import java.io.Serializable;

public class RegistRequestParams implements Serializable {

  public String phone;
  public String username;
  public String pass;
  public String pass2;

  public String grade;
  public String sex;

  public String truename;

  public int from;

}
