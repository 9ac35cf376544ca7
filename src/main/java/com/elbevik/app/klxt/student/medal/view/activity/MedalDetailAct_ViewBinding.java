/*
 * Looks up each of MedalDetailAct's six annotated views under a root view and assigns it to the
 * matching field. Utils.findRequiredViewAsType fails when a view is missing or has another type.
 * No click handlers are bound. unbind sets all six fields to null and throws IllegalStateException
 * if called again.
 */
package com.elbevik.app.klxt.student.medal.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.medal.R;

import butterknife.internal.Utils;

public class MedalDetailAct_ViewBinding implements Unbinder {
  public MedalDetailAct target;

  @UiThread
  public MedalDetailAct_ViewBinding(MedalDetailAct target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedalDetailAct_ViewBinding(MedalDetailAct target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ivConver = Utils.findRequiredViewAsType(source, R.id.iv_conver, "field 'ivConver'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind hits the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.ivConver = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvCount = null;
    target.rlLayout = null;
  }
}
