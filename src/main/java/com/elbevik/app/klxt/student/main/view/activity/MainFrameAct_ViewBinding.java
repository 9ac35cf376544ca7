/*
 * Binds MainFrameAct's vp and bnve fields to the views with those ids. When no source view is
 * given, it searches from the window's decor view. Each lookup throws if the view is missing or
 * has the wrong type, and unbind nulls both fields.
 */
package com.elbevik.app.klxt.student.main.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.main.R;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.elbevik.app.library.support.widget.HackyViewPager;

import butterknife.internal.Utils;

public class MainFrameAct_ViewBinding implements Unbinder {
  public MainFrameAct target;

  @UiThread
  public MainFrameAct_ViewBinding(MainFrameAct target) {
    // The decor view holds the whole window hierarchy, so the content layout must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainFrameAct_ViewBinding(MainFrameAct target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", HackyViewPager.class);
    target.bnve = Utils.findRequiredViewAsType(source, R.id.bnve, "field 'bnve'", BottomNavigationViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFrameAct target = this.target;
    // The first unbind clears target, so any second call throws here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.bnve = null;
  }
}
