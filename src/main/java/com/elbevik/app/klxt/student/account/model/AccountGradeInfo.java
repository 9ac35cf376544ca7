/*
 * Serializable holder for a grade's code and name, a QQ number and a selection flag, read and
 * written only through plain getters and setters; the flag starts false, so a new instance is
 * unselected.
 */
package com.elbevik.app.klxt.student.account.model;

import java.io.Serializable;

// 传递的对象
public class AccountGradeInfo implements Serializable {

  private String GradeCode;
  private String GradeName;
  private String qqNum;
  private boolean isSelected = false;


  public String getGradeCode() {
    return GradeCode;
  }

  public String getGradeName() {
    return GradeName;
  }

  public String getQqNum() {
    return qqNum;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setGradeCode(String gradeCode) {
    GradeCode = gradeCode;
  }

  public void setGradeName(String gradeName) {
    GradeName = gradeName;
  }

  public void setQqNum(String qqNum) {
    this.qqNum = qqNum;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
