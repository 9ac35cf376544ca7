/*
 * Connects MedalAct's annotated fields to views under a root view and routes clicks on the back
 * icon to MedalAct.onClick through a debouncing listener. unbind clears those fields and the
 * listener and may run only once; a second call throws IllegalStateException.
 */
package com.elbevik.app.klxt.student.medal.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.medal.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MedalAct_ViewBinding implements Unbinder {
  public MedalAct target;

  public View ivBack;

  @UiThread
  public MedalAct_ViewBinding(MedalAct target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedalAct_ViewBinding(final MedalAct target, View source) {
    this.target = target;

    View view;
    target.tvMedal = Utils.findRequiredViewAsType(source, R.id.tv_medal, "field 'tvMedal'", TextView.class);
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The back view is kept in a field so unbind can later detach its click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBack = view;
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
    MedalAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.tvMedal = null;
    target.mProgressFrameLayout = null;
    target.mRecyclerView = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
