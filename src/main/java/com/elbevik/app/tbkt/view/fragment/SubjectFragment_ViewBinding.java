/*
 * Binds the subject fragment's progress layout and list to views looked up by id in the inflated
 * source view, and clears both fields on unbind. Each lookup throws if the id is missing or the
 * view has another type.
 */
package com.elbevik.app.tbkt.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.tbkt.R;

import butterknife.internal.Utils;

public class SubjectFragment_ViewBinding implements Unbinder {
  public SubjectFragment target;

  @UiThread
  public SubjectFragment_ViewBinding(SubjectFragment target, View source) {
    this.target = target;

    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectFragment target = this.target;
    // A repeated unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressFrameLayout = null;
    target.mRecyclerView = null;
  }
}
