package com.elbevik.app.klxt.student.module.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.R;

/**
 * Binds the tip text, the next button and the grade grid. All ids are required.
 */
public class SelectGradeAct_ViewBinding implements Unbinder {
  private SelectGradeAct target;

  private View btnNextView;

  @UiThread
  public SelectGradeAct_ViewBinding(SelectGradeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGradeAct_ViewBinding(final SelectGradeAct target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // btn_next is both a field and a click target. One lookup serves both, and the raw view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_grades, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGradeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws at the check above.
    this.target = null;

    target.tvTip = null;
    target.btnNext = null;
    target.recyclerView = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
