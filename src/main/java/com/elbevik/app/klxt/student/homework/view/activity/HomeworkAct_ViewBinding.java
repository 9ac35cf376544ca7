/*
 * Attaches a HomeworkAct's tab layout and pager to the views with the matching ids under a root
 * view, which by default is the window's decor view, and detaches them in unbind. A second unbind
 * call throws, because target is already null.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.MsgTabLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.library.support.widget.HackyViewPager;

import butterknife.internal.Utils;

public class HomeworkAct_ViewBinding implements Unbinder {
  public HomeworkAct target;

  @UiThread
  public HomeworkAct_ViewBinding(HomeworkAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkAct_ViewBinding(HomeworkAct target, View source) {
    this.target = target;

    // Throws if either id is missing or the view found has a different class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MsgTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
