/*
 * Connects the layout's header, progress bar, error layout and bridge WebView to the public fields
 * of a CommonWebViewFragment, and clears them again. The constructor assigns each field from the
 * source view by id. unbind nulls the same fields and may be called only once.
 */
package com.elbevik.app.klxt.student.homework.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;

import butterknife.internal.Utils;

public class CommonWebViewFragment_ViewBinding implements Unbinder {
  public CommonWebViewFragment target;

  @UiThread
  public CommonWebViewFragment_ViewBinding(CommonWebViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has a
    // different type, so the layout must contain all five views.
    target.headBack = Utils.findRequiredViewAsType(source, R.id.ib_head_back, "field 'headBack'", ImageButton.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_center_title, "field 'headTitle'", TextView.class);
    target.pgWebView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'pgWebView'", ProgressBar.class);
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.bridge_webview, "field 'webView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebViewFragment target = this.target;
    // A second unbind call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.headTitle = null;
    target.pgWebView = null;
    target.mProgressFrameLayout = null;
    target.webView = null;
  }
}
