/*
 * Wires a LoginAct to the views in its layout. The constructor looks up the two ClearEditText
 * inputs and the login button by id and stores them in the activity's fields. It also routes
 * clicks on the login, register, forgot-password and two fast-login views to the activity's single
 * onClick. unbind reverses all of this, and it may run only once per binding: a second call finds
 * the target already null and throws.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.android.common.widget.ClearEditText;
import com.elbevik.app.klxt.student.R;

public class LoginAct_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null also records that the bindings are
   * already cleared.
   */
  private LoginAct target;

  /**
   * Kept so unbind can remove the click listener. The other stored views below serve the same
   * purpose for click-only views that have no field in the activity.
   */
  private View viewBtnLogin;

  private View viewBtnRegist;

  private View viewBtnForgotPwd;

  private View viewLoginFastSst;

  private View viewLoginFastHjy;

  @UiThread
  public LoginAct_ViewBinding(LoginAct target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAct_ViewBinding(final LoginAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that failure message.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etUsername'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // DebouncingOnClickListener drops a click that comes right after another one. All five views
    // share one onClick, so that method has to switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist, "method 'onClick'");
    viewBtnRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_pwd, "method 'onClick'");
    viewBtnForgotPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fast_sst, "method 'onClick'");
    viewLoginFastSst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fast_hjy, "method 'onClick'");
    viewLoginFastHjy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAct target = this.target;
    // Makes a second unbind fail loudly instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;

    // Removing each listener drops the anonymous class's reference to the activity before the
    // stored view is released.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnRegist.setOnClickListener(null);
    viewBtnRegist = null;
    viewBtnForgotPwd.setOnClickListener(null);
    viewBtnForgotPwd = null;
    viewLoginFastSst.setOnClickListener(null);
    viewLoginFastSst = null;
    viewLoginFastHjy.setOnClickListener(null);
    viewLoginFastHjy = null;
  }
}
