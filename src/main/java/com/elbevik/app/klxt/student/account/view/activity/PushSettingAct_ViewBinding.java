/*
 * Binds the PushSettingAct layout into the activity: five checkboxes, the message text and the
 * item container. Each checkbox also gets a debouncing click listener that passes the view to
 * target.onClick, which branches on its id. The two other views are bound for display only. unbind
 * reverses this once: it nulls the activity's fields, then removes the listeners through the views
 * kept here.
 */
package com.elbevik.app.klxt.student.account.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PushSettingAct_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    public PushSettingAct target;

    /**
     * The five clickable checkboxes are kept here because unbind nulls the activity's fields
     * before it removes these listeners.
     */
    public View viewallOpen;
    public View viewitem01;
    public View viewitem02;
    public View viewitem03;
    public View viewitem04;

    /**
     * Uses the decor view, so the ids are found anywhere in the activity's window.
     */
    @UiThread
    public PushSettingAct_ViewBinding(PushSettingAct target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If an id is missing or has another widget type, the lookup helpers throw
     * IllegalStateException with the quoted description in the message. Views bound earlier in
     * this constructor keep their values.
     */
    @UiThread
    public PushSettingAct_ViewBinding(final PushSettingAct target, View source) {
        this.target = target;

        View view;
        // Each checkbox is found once as a View, so the same object gets both the typed field and
        // the listener.
        view = Utils.findRequiredView(source, R.id.cb_all_open, "field 'cbAllOpen' and method 'onClick'");
        target.cbAllOpen = Utils.castView(view, R.id.cb_all_open, "field 'cbAllOpen'", CheckBox.class);
        viewallOpen = view;
        // The debounced listener lets one click through and drops others until its re-enable has
        // run on the main thread, so a double tap flips a preference once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_item01, "field 'cb_item01' and method 'onClick'");
        target.cb_item01 = Utils.castView(view, R.id.cb_item01, "field 'cb_item01'", CheckBox.class);
        viewitem01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_item02, "field 'cb_item02' and method 'onClick'");
        target.cb_item02 = Utils.castView(view, R.id.cb_item02, "field 'cb_item02'", CheckBox.class);
        viewitem02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_item03, "field 'cb_item03' and method 'onClick'");
        target.cb_item03 = Utils.castView(view, R.id.cb_item03, "field 'cb_item03'", CheckBox.class);
        viewitem03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_item04, "field 'cb_item04' and method 'onClick'");
        target.cb_item04 = Utils.castView(view, R.id.cb_item04, "field 'cb_item04'", CheckBox.class);
        viewitem04 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without listeners.
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    }

    /**
     * After this returns, the activity's seven view fields are null and no checkbox forwards
     * clicks, so initView and onClick must not run on the activity afterwards.
     */
    @Override
    @CallSuper
    public void unbind() {
        PushSettingAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbAllOpen = null;
        target.cb_item01 = null;
        target.cb_item02 = null;
        target.cb_item03 = null;
        target.cb_item04 = null;
        target.tvMsg = null;
        target.llAll = null;

        viewallOpen.setOnClickListener(null);
        viewallOpen = null;
        viewitem01.setOnClickListener(null);
        viewitem01 = null;
        viewitem02.setOnClickListener(null);
        viewitem02 = null;
        viewitem03.setOnClickListener(null);
        viewitem03 = null;
        viewitem04.setOnClickListener(null);
        viewitem04 = null;
    }
}
