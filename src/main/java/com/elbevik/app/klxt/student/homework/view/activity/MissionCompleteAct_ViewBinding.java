/*
 * Binds the refresh layout, progress layout and recycler view of MissionCompleteAct into that
 * activity's fields, then clears them on unbind.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class MissionCompleteAct_ViewBinding implements Unbinder {
    public MissionCompleteAct target;

    @UiThread
    public MissionCompleteAct_ViewBinding(MissionCompleteAct target) {
        // This form searches the activity's whole decor view, so the content view must be set
        // first; each of the three lookups is required and fails if its id is absent.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MissionCompleteAct_ViewBinding(MissionCompleteAct target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MissionCompleteAct target = this.target;
        // Because target is nulled on the first unbind, a second unbind throws rather than
        // clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the activity's view fields are null, so code running later must not touch
        // them.
        target.mRefreshLayout = null;
        target.mProgressLayout = null;
        target.mRecyclerView = null;
    }
}
