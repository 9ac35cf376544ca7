/*
 * Binds the web view and progress layout of KeHouHomeworkH5Act into that activity's fields, then
 * clears them on unbind.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;

import butterknife.internal.Utils;

public class KeHouHomeworkH5Act_ViewBinding implements Unbinder {
    public KeHouHomeworkH5Act target;

    @UiThread
    public KeHouHomeworkH5Act_ViewBinding(KeHouHomeworkH5Act target) {
        // This form searches the activity's whole decor view, so the content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KeHouHomeworkH5Act_ViewBinding(KeHouHomeworkH5Act target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.bridge_webview, "field 'webView'", BridgeWebView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'mProgressLayout'", ProgressFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KeHouHomeworkH5Act target = this.target;
        // Because target is nulled on the first unbind, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;
        target.mProgressLayout = null;
    }
}
