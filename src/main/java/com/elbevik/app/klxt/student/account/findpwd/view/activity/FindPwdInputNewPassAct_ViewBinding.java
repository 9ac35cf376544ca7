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

import g.c_2;
import g.e_2;

public class FindPwdInputNewPassAct_ViewBinding implements Unbinder {
  public FindPwdInputNewPassAct target;

  public View viewSetPwd;

  public View viewPswVisable;

  public View viewBack;

  @UiThread
  public FindPwdInputNewPassAct_ViewBinding(FindPwdInputNewPassAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdInputNewPassAct_ViewBinding(final FindPwdInputNewPassAct target, View source) {
    this.target = target;

    View view;
    target.etPass = e_2.f(source, R.id.et_new_pass, "field 'etPass'", ClearEditText.class);
    view = e_2.e(source, R.id.btn_set_pwd, "field 'btnSetPwd' and method 'onClick'");
    target.btnSetPwd = e_2.c(view, R.id.btn_set_pwd, "field 'btnSetPwd'", Button.class);
    viewSetPwd = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
    view = e_2.e(source, R.id.iv_psw_visable, "field 'ivPswVisable' and method 'onClick'");
    target.ivPswVisable = e_2.c(view, R.id.iv_psw_visable, "field 'ivPswVisable'", ImageView.class);
    viewPswVisable = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCustomQq = e_2.f(source, R.id.tv_custom_qq, "field 'tvCustomQq'", TextView.class);
    target.tvCustomNum = e_2.f(source, R.id.tv_custom_num, "field 'tvCustomNum'", TextView.class);
    view = e_2.e(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    FindPwdInputNewPassAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPass = null;
    target.btnSetPwd = null;
    target.ivPswVisable = null;
    target.tvCustomQq = null;
    target.tvCustomNum = null;

    viewSetPwd.setOnClickListener(null);
    viewSetPwd = null;
    viewPswVisable.setOnClickListener(null);
    viewPswVisable = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
