/*
 * Binds SelectTeachingMaterialAct's mTabLayout and mViewPager to the views with ids tabLayout and
 * viewPager. The views are found under a given root view or the activity window's decor view, and
 * both fields are nulled on unbind.
 */
package com.elbevik.app.tbkt.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.elbevik.app.tbkt.R;

import butterknife.internal.Utils;

public class SelectTeachingMaterialAct_ViewBinding implements Unbinder {
  public SelectTeachingMaterialAct target;

  @UiThread
  public SelectTeachingMaterialAct_ViewBinding(SelectTeachingMaterialAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTeachingMaterialAct_ViewBinding(SelectTeachingMaterialAct target, View source) {
    this.target = target;

    // Both lookups are required, so a missing or wrongly typed view makes findRequiredViewAsType
    // throw instead of leaving the field null.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeachingMaterialAct target = this.target;
    // Unbinding twice throws IllegalStateException, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
