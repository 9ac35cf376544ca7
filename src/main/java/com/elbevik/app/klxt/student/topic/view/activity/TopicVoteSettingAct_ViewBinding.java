/*
 * Connects TopicVoteSettingAct to its layout. The constructor looks up the RecyclerView and the
 * add-option text view in the source view (the window's decor view by default) and stores them in
 * the activity. unbind sets both fields back to null and throws IllegalStateException if called
 * again. No click listeners are bound here, so unbind has nothing else to detach.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.topic.R;

public class TopicVoteSettingAct_ViewBinding implements Unbinder {
  private TopicVoteSettingAct target;

  @UiThread
  public TopicVoteSettingAct_ViewBinding(TopicVoteSettingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicVoteSettingAct_ViewBinding(TopicVoteSettingAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the layout or the view is not of
    // the expected type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvAddOption = Utils.findRequiredViewAsType(source, R.id.tv_add_option, "field 'tvAddOption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicVoteSettingAct target = this.target;
    // A null target shows the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvAddOption = null;
  }
}
