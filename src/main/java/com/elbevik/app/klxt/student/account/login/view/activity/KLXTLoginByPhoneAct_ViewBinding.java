/*
 * Binds the phone-login activity's views and clicks. The constructor looks up the phone field,
 * login button, back icon and agreement checkbox and stores them in the activity's fields. It also
 * attaches debouncing click listeners to seven views, and all of them forward to the activity's
 * single onClick. Each clickable view is also kept in a field of this class so that unbind can
 * detach its listener. unbind clears the activity's fields and works only once; a second call
 * throws IllegalStateException.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.FormattedEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KLXTLoginByPhoneAct_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  public KLXTLoginByPhoneAct target;

  /**
   * Each view field exists only so unbind can remove the listener it set.
   */
  public View viewBtnLogin;

  public View viewIvBack;

  public View viewLayoutLoginHjy;

  public View viewLayoutLoginQq;

  public View viewLayoutLoginSst;

  public View viewLayoutLoginWx;

  public View viewTvLoginByPass;

  @UiThread
  public KLXTLoginByPhoneAct_ViewBinding(KLXTLoginByPhoneAct target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KLXTLoginByPhoneAct_ViewBinding(final KLXTLoginByPhoneAct target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent or the view is not a FormattedEditText; the
    // quoted text is used in that error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etPhone'", FormattedEditText.class);
    // The view is found once and then cast, so the same instance gets both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // The listener drops clicks that arrive too soon after the previous one before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbChooseAgument = Utils.findRequiredViewAsType(source, R.id.cb_choose_agument, "field 'cbChooseAgument'", CheckBox.class);
    // This view and the four login layouts below only get a listener and have no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_login_by_pass, "method 'onClick'");
    viewTvLoginByPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_qq, "method 'onClick'");
    viewLayoutLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_wx, "method 'onClick'");
    viewLayoutLoginWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_sst, "method 'onClick'");
    viewLayoutLoginSst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_hjy, "method 'onClick'");
    viewLayoutLoginHjy = view;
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
    KLXTLoginByPhoneAct target = this.target;
    // A second unbind fails here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnLogin = null;
    target.ivBack = null;
    target.cbChooseAgument = null;

    // Removing listeners drops the anonymous listeners, which hold the activity through target.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvLoginByPass.setOnClickListener(null);
    viewTvLoginByPass = null;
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
