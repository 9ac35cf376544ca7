/*
 * Binds the recyclerview id from the activity's view tree into UserListSelectorAct.recyclerView.
 * The one-argument constructor searches the window decor view, and findRequiredViewAsType is given
 * the field name for its error message.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;

import butterknife.internal.Utils;

public class UserListSelectorAct_ViewBinding implements Unbinder {
  public UserListSelectorAct target;

  @UiThread
  public UserListSelectorAct_ViewBinding(UserListSelectorAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserListSelectorAct_ViewBinding(UserListSelectorAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListSelectorAct target = this.target;
    // A second unbind() call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
