/*
 * Binds the activity's progress layout and recycler view fields to views found by id in a source
 * view, and clears them again on unbind. The first constructor uses the window's decor view as
 * that source, and unbind may run only once per binding.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.norderia.R;

import butterknife.internal.Utils;

public class EngReadingPracticeDetailAct_ViewBinding implements Unbinder {
    private EngReadingPracticeDetailAct target;

    @UiThread
    public EngReadingPracticeDetailAct_ViewBinding(EngReadingPracticeDetailAct target) {
        // Delegates to the two-argument constructor, searching the whole window for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EngReadingPracticeDetailAct_ViewBinding(EngReadingPracticeDetailAct target, View source) {
        this.target = target;

        target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EngReadingPracticeDetailAct target = this.target;
        // A second unbind fails fast instead of silently clearing fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressFrameLayout = null;
        target.mRecyclerView = null;
    }
}
