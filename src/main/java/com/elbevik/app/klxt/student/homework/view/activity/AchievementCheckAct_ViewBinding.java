/*
 * Binds three required views of AchievementCheckAct by id: the refresh layout, the list and the
 * progress layout. It clears them again on unbind, in the Butter Knife Unbinder form.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AchievementCheckAct_ViewBinding implements Unbinder {
    public AchievementCheckAct target;

    @UiThread
    public AchievementCheckAct_ViewBinding(AchievementCheckAct target) {
        // Without an explicit source view, the lookup runs from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AchievementCheckAct_ViewBinding(AchievementCheckAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AchievementCheckAct target = this.target;
        // A second unbind finds target null and throws, so unbinding can happen only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.mProgressLayout = null;
    }
}
