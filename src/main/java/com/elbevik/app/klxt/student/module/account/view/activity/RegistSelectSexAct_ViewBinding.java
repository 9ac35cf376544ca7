/*
 * Binds RegistSelectSexAct's radio group and two radio buttons by id, and routes clicks on the
 * next button to onClick. unbind nulls those fields, removes the listener and throws if it runs
 * twice.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.R;

public class RegistSelectSexAct_ViewBinding implements Unbinder {
  private RegistSelectSexAct target;

  /**
   * The next button has no field in the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View viewBtnNext;

  @UiThread
  public RegistSelectSexAct_ViewBinding(RegistSelectSexAct target) {
    // Searches from the decor view, so all four ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistSelectSexAct_ViewBinding(final RegistSelectSexAct target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has a different type.
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    target.cbBoy = Utils.findRequiredViewAsType(source, R.id.sex_boy, "field 'cbBoy'", RadioButton.class);
    target.cbGirl = Utils.findRequiredViewAsType(source, R.id.sex_girl, "field 'cbGirl'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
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
    RegistSelectSexAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sexGroup = null;
    target.cbBoy = null;
    target.cbGirl = null;

    // Removing the listener drops its reference to the activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
