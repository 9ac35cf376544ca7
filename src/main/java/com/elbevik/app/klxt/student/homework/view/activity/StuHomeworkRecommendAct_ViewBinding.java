/*
 * Finds the activity's refresh layout, progress layout and RecyclerView by id and assigns them to
 * its fields. unbind clears those fields again.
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

public class StuHomeworkRecommendAct_ViewBinding implements Unbinder {
    public StuHomeworkRecommendAct target;

    @UiThread
    public StuHomeworkRecommendAct_ViewBinding(StuHomeworkRecommendAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StuHomeworkRecommendAct_ViewBinding(StuHomeworkRecommendAct target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has a different type, so the layout must
        // contain all three ids.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StuHomeworkRecommendAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mProgressLayout = null;
        target.mRecyclerView = null;

    }
}
