/*
 * Binds the login screen's views into the fields of an SSTLoginAct and routes taps on the login
 * and forgot-password buttons to its onClick. unbind undoes all of it. The two-argument
 * constructor does the work against any root view, and the one-argument constructor uses the
 * activity's window decor view. The two button views are also held in this object, so unbind can
 * detach their listeners after the target's fields are nulled.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.android.common.widget.ClearEditText;
import com.elbevik.app.klxt.student.R;

public class SSTLoginAct_ViewBinding implements Unbinder {
  private SSTLoginAct target;

  /**
   * The same view is stored in target.btnLogin; this copy lets unbind remove its listener.
   */
  private View btnLoginView;

  /**
   * The forgot-password button has a click handler but no field in the target, so this is the only
   * reference to it.
   */
  private View btnForgotPwdView;

  @UiThread
  public SSTLoginAct_ViewBinding(SSTLoginAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SSTLoginAct_ViewBinding(final SSTLoginAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or has another type, quoting the description in the
    // message, so a layout mismatch fails at bind time.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etUsername'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener ignores clicks that follow a handled click too closely. Both buttons
    // share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'tvRegist'", TextView.class);
    target.llFastLogin = Utils.findRequiredViewAsType(source, R.id.ll_fast_login, "field 'llFastLogin'", LinearLayout.class);
    target.llFastLoginGroup = Utils.findRequiredViewAsType(source, R.id.ll_login_fast_group, "field 'llFastLoginGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_forgot_pwd, "method 'onClick'");
    btnForgotPwdView = view;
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
    // The target is nulled on the first call, so a second unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvRegist = null;
    target.llFastLogin = null;
    target.llFastLoginGroup = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnForgotPwdView.setOnClickListener(null);
    btnForgotPwdView = null;
  }
}
