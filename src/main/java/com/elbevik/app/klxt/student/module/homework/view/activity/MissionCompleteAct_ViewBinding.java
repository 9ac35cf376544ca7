/*
 * Binds MissionCompleteAct's refresh layout, progress layout and RecyclerView fields to their
 * views by id, and clears them on unbind so the activity's views are no longer referenced.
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

/**
 * MissionCompleteAct_ViewBinding
 * 任务其他完成情况
 */

public class MissionCompleteAct_ViewBinding implements Unbinder {

    private MissionCompleteAct target;

    @UiThread
    public MissionCompleteAct_ViewBinding(MissionCompleteAct target) {
        // The decor view of the activity's window serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MissionCompleteAct_ViewBinding(MissionCompleteAct target, View source) {
        this.target = target;

        // A missing view, or a view of another type, makes the lookup throw, and the quoted field
        // name appears in the message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MissionCompleteAct target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one has already cleared the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the binding keeps no reference to the
        // activity afterwards.
        this.target = null;
        target.mRefreshLayout = null;
        target.mProgressLayout = null;
        target.mRecyclerView = null;
    }
}
