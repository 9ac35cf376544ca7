/*
 * Butter Knife binding for the new-password screen. It finds each required view in the source
 * tree, stores it in the activity's fields, and sends clicks on the set-password button, eye icon
 * and back view to the activity's single onClick. That onClick branches on view id. The three
 * clickable views are also kept here so unbind can detach their listeners. unbind clears the
 * activity's fields and may be called only once.
 */
package com.elbevik.app.klxt.student.account.findpwd.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindPwdInputNewPassAct_ViewBinding implements Unbinder {
  public FindPwdInputNewPassAct target;

  public View viewSetPwd;

  public View viewPswVisable;

  public View viewBack;

  @UiThread
  public FindPwdInputNewPassAct_ViewBinding(FindPwdInputNewPassAct target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdInputNewPassAct_ViewBinding(final FindPwdInputNewPassAct target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming etPass if the layout lacks a ClearEditText with this id.
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'etPass'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_set_pwd, "field 'btnSetPwd' and method 'onClick'");
    target.btnSetPwd = Utils.castView(view, R.id.btn_set_pwd, "field 'btnSetPwd'", Button.class);
    // Stored only so unbind can later remove the listener.
    viewSetPwd = view;
    // Repeat clicks are filtered by Butter Knife's debouncing listener before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_visable, "field 'ivPswVisable' and method 'onClick'");
    target.ivPswVisable = Utils.castView(view, R.id.iv_psw_visable, "field 'ivPswVisable'", ImageView.class);
    viewPswVisable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two contact views are bound without listeners; initView may hide them.
    target.tvCustomQq = Utils.findRequiredViewAsType(source, R.id.tv_custom_qq, "field 'tvCustomQq'", TextView.class);
    target.tvCustomNum = Utils.findRequiredViewAsType(source, R.id.tv_custom_num, "field 'tvCustomNum'", TextView.class);
    // The back view is not stored on the activity and only forwards clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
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
    FindPwdInputNewPassAct target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPass = null;
    target.btnSetPwd = null;
    target.ivPswVisable = null;
    target.tvCustomQq = null;
    target.tvCustomNum = null;

    // Detaching listeners stops these views from keeping the activity reachable after unbind.
    viewSetPwd.setOnClickListener(null);
    viewSetPwd = null;
    viewPswVisable.setOnClickListener(null);
    viewPswVisable = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
