/*
 * Connects MeFragment's annotated fields and click handler to views in a given layout. The
 * constructor looks up each required view, casts it into the fragment's fields, and gives the five
 * clickable views a debouncing listener that forwards to MeFragment.onClick. unbind reverses this
 * by nulling the fragment's view fields, removing the listeners and dropping its own references;
 * it may run once per binding.
 */
package com.elbevik.app.klxt.student.module.frame.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.elbevik.android.common.widget.CircleImageView;
import com.elbevik.app.klxt.student.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private MeFragment target;

  /**
   * The five view fields are kept only so unbind can remove their click listeners later.
   */
  private View view2131689823;

  private View view2131689824;

  private View view2131689828;

  private View view2131689829;

  private View view2131689825;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted text names the field in the
    // error raised when the view is missing.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    // Clickable fields are found first as a plain View so the same instance can be cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'tvChangePassword' and method 'onClick'");
    target.tvChangePassword = Utils.castView(view, R.id.tv_change_password, "field 'tvChangePassword'", TextView.class);
    view2131689824 = view;
    // Each listener forwards to the fragment's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersionInfo'", TextView.class);
    target.ivVersionTip = Utils.findRequiredViewAsType(source, R.id.iv_version_tip, "field 'ivVersionTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_version, "field 'layoutVersion' and method 'onClick'");
    target.layoutVersion = Utils.castView(view, R.id.layout_version, "field 'layoutVersion'", LinearLayout.class);
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSettingLinces = Utils.findRequiredViewAsType(source, R.id.tv_setting_linces, "field 'tvSettingLinces'", TextView.class);
    // tv_personal_info, tv_exit_login and layout_setting_linces have no field in MeFragment, so
    // only their listeners are set and kept.
    view = Utils.findRequiredView(source, R.id.tv_personal_info, "method 'onClick'");
    view2131689823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "method 'onClick'");
    view2131689829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_linces, "method 'onClick'");
    view2131689825 = view;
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
    MeFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvGrade = null;
    target.tvChangePassword = null;
    target.tvVersionInfo = null;
    target.ivVersionTip = null;
    target.layoutVersion = null;
    target.tvSettingLinces = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    view2131689824.setOnClickListener(null);
    view2131689824 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;
    view2131689823.setOnClickListener(null);
    view2131689823 = null;
    view2131689829.setOnClickListener(null);
    view2131689829 = null;
    view2131689825.setOnClickListener(null);
    view2131689825 = null;
  }
}
