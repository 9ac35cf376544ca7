/*
 * Binds a ThirdPartBindAct to its layout: the constructor finds the QQ and WeChat text views, two
 * linear layouts and the back image under a root view and stores them in the activity's fields. It
 * also routes clicks on the two text views to the activity's single onClick. unbind reverses this
 * by nulling the fields and detaching both listeners, and it works only once per binding.
 */
package com.elbevik.app.klxt.student.account.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.account.R;

public class ThirdPartBindAct_ViewBinding implements Unbinder {
  public ThirdPartBindAct target;

  public View qqView;

  public View wxView;

  @UiThread
  public ThirdPartBindAct_ViewBinding(ThirdPartBindAct target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdPartBindAct_ViewBinding(final ThirdPartBindAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout without these views fails at bind
    // time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onClick'");
    target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    qqView = view;
    // Butter Knife's debouncing listener drops further clicks until its reset runs on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onClick'");
    target.tvWx = Utils.castView(view, R.id.tv_wx, "field 'tvWx'", TextView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llQqLayout = Utils.findRequiredViewAsType(source, R.id.ll_qq_layout, "field 'llQqLayout'", LinearLayout.class);
    target.llWxLayout = Utils.findRequiredViewAsType(source, R.id.ll_wx_layout, "field 'llWxLayout'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdPartBindAct target = this.target;
    // target is nulled by the first unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQq = null;
    target.tvWx = null;
    target.llQqLayout = null;
    target.llWxLayout = null;
    target.imgBack = null;

    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
  }
}
