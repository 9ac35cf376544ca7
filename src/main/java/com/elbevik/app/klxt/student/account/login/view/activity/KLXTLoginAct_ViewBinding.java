/*
 * Binds the login screen's views to fields of KLXTLoginAct and sends every clickable view to that
 * activity's single onClick method. The one-argument constructor uses the window's decor view as
 * the lookup root, and the two-argument constructor does the lookups. A lookup fails at once if a
 * required id is absent or the view has the wrong type. Each clickable view is also kept in a
 * field here, so that unbind can detach its listener; unbind may run only once, because a second
 * call throws.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.ClearEditText;

public class KLXTLoginAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a repeat call.
   */
  public KLXTLoginAct target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored on the
   * activity as btnLogin.
   */
  public View viewBtnLogin;

  public View viewIvPswVisable;

  /**
   * This view and the ones below have no activity field, so these binding fields are their only
   * reference.
   */
  public View viewIvBack;

  public View viewBtnForgotPwd;

  public View viewLayoutLoginQq;

  public View viewLayoutLoginWx;

  public View viewLayoutLoginSst;

  public View viewLayoutLoginHjy;

  @UiThread
  public KLXTLoginAct_ViewBinding(KLXTLoginAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KLXTLoginAct_ViewBinding(final KLXTLoginAct target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is looked up once, cast into the
    // activity's field where there is one, stored here and given a listener.
    View view;
    // The description string only feeds the exception message raised when the id is missing or the
    // view is not a ClearEditText.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etUsername'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // The debouncing wrapper drops further clicks that arrive right after one it has accepted,
    // then passes the view to onClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_visable, "field 'ivPswVisable' and method 'onClick'");
    target.ivPswVisable = Utils.castView(view, R.id.iv_psw_visable, "field 'ivPswVisable'", ImageView.class);
    viewIvPswVisable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbChooseAgument = Utils.findRequiredViewAsType(source, R.id.cb_choose_agument, "field 'cbChooseAgument'", CheckBox.class);
    // There is no activity field for this view, so only the listener and this binding's own
    // reference are set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_pwd, "method 'onClick'");
    viewBtnForgotPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_qq, "method 'onClick'");
    viewLayoutLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_wx, "method 'onClick'");
    viewLayoutLoginWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_sst, "method 'onClick'");
    viewLayoutLoginSst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_hjy, "method 'onClick'");
    viewLayoutLoginHjy = view;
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
    KLXTLoginAct target = this.target;
    // The field is copied to a local and nulled first, so a second unbind fails fast instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so the activity holds no views after unbinding.
    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.ivPswVisable = null;
    target.cbChooseAgument = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // keeps the activity as its target.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewIvPswVisable.setOnClickListener(null);
    viewIvPswVisable = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnForgotPwd.setOnClickListener(null);
    viewBtnForgotPwd = null;
    viewLayoutLoginQq.setOnClickListener(null);
    viewLayoutLoginQq = null;
    viewLayoutLoginWx.setOnClickListener(null);
    viewLayoutLoginWx = null;
    viewLayoutLoginSst.setOnClickListener(null);
    viewLayoutLoginSst = null;
    viewLayoutLoginHjy.setOnClickListener(null);
    viewLayoutLoginHjy = null;
  }
}
