/*
 * Binds EndReadingPkResultAct's recycler view, refresh layout and progress layout to its fields by
 * view id, and sets those fields back to null on unbind. The one-argument constructor searches the
 * activity window's decor view. unbind may run only once and throws on a second call.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.norderia.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class EndReadingPkResultAct_ViewBinding implements Unbinder {
    public EndReadingPkResultAct target;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set when this runs.
     */
    @UiThread
    public EndReadingPkResultAct_ViewBinding(EndReadingPkResultAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EndReadingPkResultAct_ViewBinding(EndReadingPkResultAct target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is absent or has another view type, and the
        // quoted field name appears in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mFrameLayout'", ProgressFrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EndReadingPkResultAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind fails at the null check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mFrameLayout = null;
    }
}
