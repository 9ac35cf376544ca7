/*
 * Binds the fragment's three view fields from its inflated view and clears them again on unbind.
 */
package com.elbevik.app.klxt.student.mmzy.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.mmzy.R;

import butterknife.internal.Utils;

public class QuestionListFragment_ViewBinding implements Unbinder {
  public QuestionListFragment target;

  @UiThread
  public QuestionListFragment_ViewBinding(QuestionListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so binding never leaves these fields null.
    target.mEmtyView = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mEmtyView'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.rootScrollview = Utils.findRequiredViewAsType(source, R.id.root_scrollview, "field 'rootScrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionListFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.mEmtyView = null;
    target.mRecyclerView = null;
    target.rootScrollview = null;
  }
}
