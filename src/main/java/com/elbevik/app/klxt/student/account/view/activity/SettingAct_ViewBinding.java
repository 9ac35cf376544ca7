/*
 * Binds SettingAct's views to its fields and click handler. The one-argument constructor searches
 * the window's decor view; each required id is looked up and cast, throwing if it is missing or of
 * the wrong type. Every clickable view is kept in a field and given a debouncing listener that
 * forwards to target.onClick, so SettingAct's single switch on view id handles all eleven. unbind
 * may run once: it nulls the activity's view fields, removes each stored listener and drops the
 * references, and a second call throws.
 */
package com.elbevik.app.klxt.student.account.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder, so the holder of this object can release the bindings through unbind.
 */
public class SettingAct_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set back to null by unbind; null here means the bindings are
     * already cleared.
     */
    public SettingAct target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    public View viewChangePassword;

    public View viewLoginOut;

    public View viewPersonalInfo;

    public View viewKid;

    public View viewCache;

    public View viewExitLogin;

    public View viewMsg;

    public View viewBeian;

    public View viewXieyi;

    public View viewSecret;

    public View viewVersion;

    @UiThread
    public SettingAct_ViewBinding(SettingAct target) {
        // Uses the activity window's decor view as the root of every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingAct_ViewBinding(final SettingAct target, View source) {
        this.target = target;

        View view;
        // The description string appears only in the exception raised when this id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.tv_personal_info, "field 'tvPersonalInfo' and method 'onClick'");
        // Casting to TextView fails with the field name in the message if the layout uses another
        // view type for this id.
        target.tvPersonalInfo = Utils.castView(view, R.id.tv_personal_info, "field 'tvPersonalInfo'", TextView.class);
        viewPersonalInfo = view;
        // ButterKnife's debouncing listener drops a further click that comes in before the first
        // one has been handled, then calls the activity's shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'tvChangePassword' and method 'onClick'");
        target.tvChangePassword = Utils.castView(view, R.id.tv_change_password, "field 'tvChangePassword'", TextView.class);
        viewChangePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Views without a click handler are looked up and cast in one step, and no field keeps
        // them here because there is no listener to remove.
        target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersionInfo'", TextView.class);
        target.ivVersionTip = Utils.findRequiredViewAsType(source, R.id.iv_version_tip, "field 'ivVersionTip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'tvExitLogin' and method 'onClick'");
        target.tvExitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'tvExitLogin'", TextView.class);
        viewExitLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_login_out, "field 'layoutLoginOut' and method 'onClick'");
        target.layoutLoginOut = Utils.castView(view, R.id.layout_login_out, "field 'layoutLoginOut'", LinearLayout.class);
        viewLoginOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvMsgState = Utils.findRequiredViewAsType(source, R.id.tv_msg_state, "field 'tvMsgState'", TextView.class);

        // Layout rows that only need clicks are not assigned to any activity field; the binding
        // keeps them only so the listener can be removed later.
        view = Utils.findRequiredView(source, R.id.layout_version, "method 'onClick'");
        viewVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_xieyi, "method 'onClick'");
        viewXieyi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_cache, "method 'onClick'");
        viewCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_secret, "method 'onClick'");
        viewSecret = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_msg, "method 'onClick'");
        viewMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_kid, "method 'onClick'");
        viewKid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The last of the eleven clickable ids, matching the id list in SettingAct's @OnClick
        // annotation.
        view = Utils.findRequiredView(source, R.id.tv_beian, "method 'onClick'");
        viewBeian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingAct target = this.target;
        // A second unbind fails here because the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding stops referencing the activity even if a later step
        // throws.
        this.target = null;

        // Nulling the activity's view fields releases the view tree from the activity.
        target.tvPersonalInfo = null;
        target.tvChangePassword = null;
        target.tvVersionInfo = null;
        target.ivVersionTip = null;
        target.tvExitLogin = null;
        target.tvClearCache = null;
        target.layoutLoginOut = null;
        target.tvMsgState = null;

        // Removing each listener breaks the view-to-listener-to-activity chain before the view
        // references are dropped.
        viewPersonalInfo.setOnClickListener(null);
        viewPersonalInfo = null;
        viewChangePassword.setOnClickListener(null);
        viewChangePassword = null;
        viewExitLogin.setOnClickListener(null);
        viewExitLogin = null;
        viewLoginOut.setOnClickListener(null);
        viewLoginOut = null;
        viewVersion.setOnClickListener(null);
        viewVersion = null;
        viewXieyi.setOnClickListener(null);
        viewXieyi = null;
        viewCache.setOnClickListener(null);
        viewCache = null;
        viewSecret.setOnClickListener(null);
        viewSecret = null;
        viewMsg.setOnClickListener(null);
        viewMsg = null;
        viewKid.setOnClickListener(null);
        viewKid = null;
        viewBeian.setOnClickListener(null);
        viewBeian = null;
    }
}
