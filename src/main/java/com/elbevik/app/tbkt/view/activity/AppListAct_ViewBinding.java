/*
 * Butter Knife binding for AppListAct. The constructor looks up the recycler view, progress layout
 * and refresh layout by id in the source view and assigns them to the activity's fields, failing
 * when a view is missing or of the wrong type. unbind clears those fields along with the stored
 * target.
 */
package com.elbevik.app.tbkt.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.tbkt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AppListAct_ViewBinding implements Unbinder {
    public AppListAct target;

    @UiThread
    public AppListAct_ViewBinding(AppListAct target) {
        // With no explicit source, the activity's window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppListAct_ViewBinding(AppListAct target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mFrameLayout'", ProgressFrameLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppListAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind throws instead of running
        // again.
        this.target = null;

        target.mRecyclerView = null;
        target.mFrameLayout = null;
        target.mRefreshLayout = null;
    }
}
