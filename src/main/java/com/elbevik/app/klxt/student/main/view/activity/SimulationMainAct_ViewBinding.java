/*
 * Connects the activity's pager and indicator fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and each
 * lookup throws if the view is missing or of another type. unbind nulls both fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.elbevik.app.klxt.student.main.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.widget.CustomIndicator;

import butterknife.internal.Utils;

public class SimulationMainAct_ViewBinding implements Unbinder {
  public SimulationMainAct target;

  @UiThread
  public SimulationMainAct_ViewBinding(SimulationMainAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimulationMainAct_ViewBinding(SimulationMainAct target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPager'", ViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mPageIndicator'", CustomIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimulationMainAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageIndicator = null;
  }
}
