/*
 * Binds the progress layout and recycler view of a TeachingMaterialFragment by looking them up by
 * id in the given source view, and sets both fields back to null on unbind.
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

public class TeachingMaterialFragment_ViewBinding implements Unbinder {
  public TeachingMaterialFragment target;

  @UiThread
  public TeachingMaterialFragment_ViewBinding(TeachingMaterialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has a different
    // type, so the fields are never left silently unset.
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingMaterialFragment target = this.target;
    // unbind works only once: target is set to null here, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressFrameLayout = null;
    target.mRecyclerView = null;


  }
}
