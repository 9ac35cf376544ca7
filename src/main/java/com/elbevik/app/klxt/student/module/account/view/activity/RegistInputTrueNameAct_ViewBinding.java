/*
 * Binds RegistInputTrueNameAct's name field and next button by id and forwards clicks on that
 * button to onClick. unbind nulls both fields, removes the listener and throws if the bindings
 * were already cleared.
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

public class RegistInputTrueNameAct_ViewBinding implements Unbinder {
  private RegistInputTrueNameAct target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewBtnNext;

  @UiThread
  public RegistInputTrueNameAct_ViewBinding(RegistInputTrueNameAct target) {
    // Searches from the decor view, so both ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistInputTrueNameAct_ViewBinding(final RegistInputTrueNameAct target, View source) {
    this.target = target;

    View view;
    target.etTrueName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'etTrueName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // The debouncing listener drops a click that closely follows another before it reaches
    // onClick.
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
    RegistInputTrueNameAct target = this.target;
    // A second call finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTrueName = null;
    target.btnNext = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
