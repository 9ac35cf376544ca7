/*
 * Binds MainFrameAct's viewPager and bnve fields to the vp and bnve views, searching the window's
 * decor view when no source view is given. unbind clears both fields and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.elbevik.app.klxt.student.module.frame.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.android.common.widget.HackyViewPager;
import com.elbevik.app.klxt.student.R;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainFrameAct_ViewBinding implements Unbinder {
    private MainFrameAct target;

    @UiThread
    public MainFrameAct_ViewBinding(MainFrameAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainFrameAct_ViewBinding(MainFrameAct target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with a message naming the field if the view is missing or
        // has another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", HackyViewPager.class);
        target.bnve = Utils.findRequiredViewAsType(source, R.id.bnve, "field 'bnve'", BottomNavigationViewEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFrameAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
        target.bnve = null;
    }
}
