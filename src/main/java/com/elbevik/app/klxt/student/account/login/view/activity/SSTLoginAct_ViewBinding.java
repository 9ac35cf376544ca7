/*
 * Binds SSTLoginAct's views by resource id onto its fields and routes clicks on the login and
 * forgot-password buttons to the activity's onClick through DebouncingOnClickListener. The two
 * clickable views are kept in fields so unbind can remove their listeners. unbind also nulls every
 * bound field and can run only once.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SSTLoginAct_ViewBinding implements Unbinder {
  private SSTLoginAct target;

  private View loginView;

  private View forgotPwdView;

  @UiThread
  public SSTLoginAct_ViewBinding(SSTLoginAct target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SSTLoginAct_ViewBinding(final SSTLoginAct target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etUsername'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", ClearEditText.class);
    // A required lookup fails with the given description when the id is missing or has the wrong
    // type, so the message names the field or method affected.
    View view  = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'tvRegist'", TextView.class);
    target.llFastLogin = Utils.findRequiredViewAsType(source, R.id.ll_fast_login, "field 'llFastLogin'", LinearLayout.class);
    target.llFastLoginGroup = Utils.findRequiredViewAsType(source, R.id.ll_login_fast_group, "field 'llFastLoginGroup'", LinearLayout.class);
    view  = Utils.findRequiredView(source, R.id.btn_forgot_pwd, "method 'onClick'");
    forgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SSTLoginAct target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvRegist = null;
    target.llFastLogin = null;
    target.llFastLoginGroup = null;

    // Listeners are removed so the views no longer call back into the released activity.
    loginView.setOnClickListener(null);
    loginView = null;
    forgotPwdView.setOnClickListener(null);
    forgotPwdView = null;
  }
}
