/*
 * Binds RegisterCheckCodeAct's title text, code input, send-code text, tip and message views from
 * a root view, and sends clicks on the send-code text, back icon and call-phone text to the
 * activity's single onClick through debounced listeners. The one-argument constructor uses the
 * window's decor view as the root, so it needs the activity's content view to be set first. Every
 * lookup is required, so a missing id makes construction fail. unbind reverses this once: it
 * clears the activity fields, detaches the three listeners and drops the held views.
 */
package com.elbevik.app.klxt.student.account.register.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterCheckCodeAct_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; the null value is how a second unbind call is
     * detected and rejected.
     */
    public RegisterCheckCodeAct target;

    /**
     * Only these three views carry click listeners, so they are kept apart from the activity
     * fields so that unbind can detach them.
     */
    public View sendCodeView;
    public View backView;
    public View callPhoneView;

    @UiThread
    public RegisterCheckCodeAct_ViewBinding(RegisterCheckCodeAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterCheckCodeAct_ViewBinding(final RegisterCheckCodeAct target, View source) {
        this.target = target;
        target.tvHeadCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_center_title, "field 'tvHeadCenterTitle'", TextView.class);
        target.etCcode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCcode'", EditText.class);
        // This view is both a field on the activity and a click source, so it is looked up once as
        // a plain View and then cast, and that same instance receives the listener.
        View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // The back icon has no field on the activity, only a click handler, so it is fetched
        // without a cast.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
        callPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterCheckCodeAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields are cleared, so a later unbind call hits the exception above
        // instead of clearing a second time.
        this.target = null;

        target.tvHeadCenterTitle = null;
        target.etCcode = null;
        target.tvSendCode = null;
        target.tvTip = null;
        target.tvMessage = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;

        backView.setOnClickListener(null);
        backView = null;

        callPhoneView.setOnClickListener(null);
        callPhoneView = null;
    }
}
