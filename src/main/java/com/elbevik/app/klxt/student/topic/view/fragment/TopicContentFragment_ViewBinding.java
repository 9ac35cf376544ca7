/*
 * Finds the fragment's RecyclerView by id in the inflated view and assigns it to mRecyclerview; a
 * missing view or one of another type throws. unbind clears that field.
 */
package com.elbevik.app.klxt.student.topic.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.R;

import butterknife.internal.Utils;

public class TopicContentFragment_ViewBinding implements Unbinder {
  public TopicContentFragment target;

  @UiThread
  public TopicContentFragment_ViewBinding(TopicContentFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicContentFragment target = this.target;
    // A second unbind call throws, since the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
