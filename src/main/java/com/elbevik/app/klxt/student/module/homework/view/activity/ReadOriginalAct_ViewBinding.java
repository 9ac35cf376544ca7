/*
 * Attaches the views of ReadOriginalAct's layout to that activity's fields and later detaches
 * them. The constructor looks up five required views by id and assigns them, already cast, to the
 * target. unbind clears those fields and the held target, so it can succeed only once per binding.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.widget.CountDownTimeLayout;
import com.elbevik.app.klxt.student.common.widget.SolveViewPager;

public class ReadOriginalAct_ViewBinding implements Unbinder {
  private ReadOriginalAct target;

  @UiThread
  public ReadOriginalAct_ViewBinding(ReadOriginalAct target) {
    // With no source view given, the lookups search the activity's whole window decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadOriginalAct_ViewBinding(ReadOriginalAct target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails at once, and the
    // quoted text names the field in the error.
    target.vpOriginal = Utils.findRequiredViewAsType(source, R.id.vp_original_page, "field 'vpOriginal'", SolveViewPager.class);
    target.ibtnPlayBefore = Utils.findRequiredViewAsType(source, R.id.ibtn_play_before, "field 'ibtnPlayBefore'", ImageButton.class);
    target.ibtnRead = Utils.findRequiredViewAsType(source, R.id.ibtn_read, "field 'ibtnRead'", ImageButton.class);
    target.ibtnNextPager = Utils.findRequiredViewAsType(source, R.id.ibtn_next_page, "field 'ibtnNextPager'", ImageButton.class);
    target.layoutDaoJiShi = Utils.findRequiredViewAsType(source, R.id.layout_daojishi, "field 'layoutDaoJiShi'", CountDownTimeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadOriginalAct target = this.target;
    // A second call finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpOriginal = null;
    target.ibtnPlayBefore = null;
    target.ibtnRead = null;
    target.ibtnNextPager = null;
    target.layoutDaoJiShi = null;
  }
}
