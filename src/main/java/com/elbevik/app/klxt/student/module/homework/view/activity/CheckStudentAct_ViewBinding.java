/*
 * Binds CheckStudentAct's refresh layout, progress layout and RecyclerView fields to their views
 * by id, and clears those fields again on unbind.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CheckStudentAct_ViewBinding implements Unbinder {

    private CheckStudentAct target;

    @UiThread
    public CheckStudentAct_ViewBinding(CheckStudentAct target) {
        // Uses the activity window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckStudentAct_ViewBinding(CheckStudentAct target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type; the quoted field name
        // appears in the exception message when the view is missing or has a different type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckStudentAct target = this.target;
        // unbind works only once; calling it a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target and its view fields keeps the binding from holding the activity or
        // its views after unbind.
        this.target = null;
        target.mRefreshLayout = null;
        target.mProgressLayout = null;
        target.mRecyclerView = null;
    }
}
