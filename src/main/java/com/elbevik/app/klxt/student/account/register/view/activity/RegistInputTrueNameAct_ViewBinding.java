/*
 * Wires RegistInputTrueNameAct's annotated fields and its click handler to the inflated layout,
 * and undoes this on unbind. The constructor looks up the name field and the next button, and
 * routes button clicks through a debouncing listener to target.onClick. unbind nulls the fields
 * and detaches that listener.
 */
package com.elbevik.app.klxt.student.account.register.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegistInputTrueNameAct_ViewBinding implements Unbinder {
  public RegistInputTrueNameAct target;
  public View btnNextView;

  @UiThread
  public RegistInputTrueNameAct_ViewBinding(RegistInputTrueNameAct target) {
    // The single-argument form searches the window's decor view, so it depends on the activity's
    // content view already being set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistInputTrueNameAct_ViewBinding(final RegistInputTrueNameAct target,
      View source) {
    this.target = target;

    View view;
    target.etTrueName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'etTrueName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // The button view is kept in its own field so unbind can still remove its listener after the
    // target's fields are nulled.
    btnNextView = view;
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
    RegistInputTrueNameAct target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTrueName = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
