/*
 * Holds two booleans, HasBindQQ and HasBindWX, both false until set; the getters are named
 * getIsHasBind… while the setters are setHasBind….
 */
package com.elbevik.app.klxt.student.account.model;

// 传递的对象
public class ThirdPartBindAtom {

  private boolean HasBindQQ;
  private boolean HasBindWX;

  public boolean getIsHasBindQQ() {
    return HasBindQQ;
  }

  public boolean getIsHasBindWX() {
    return HasBindWX;
  }

  public void setHasBindQQ(boolean hasBindQQ) {
    HasBindQQ = hasBindQQ;
  }

  public void setHasBindWX(boolean hasBindWX) {
    HasBindWX = hasBindWX;
  }

}
