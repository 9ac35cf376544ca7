/*
 * Connects the five view fields of a CommonWebViewFragment to the views with the matching ids in
 * source. Utils.findRequiredViewAsType fails when a view is missing or has another type. unbind
 * clears the same fields and may run only once, because a second call throws
 * IllegalStateException.
 */
package com.elbevik.app.tbkt.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.tbkt.R;

public class CommonWebViewFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. null afterwards marks the bindings as cleared.
   */
  public CommonWebViewFragment target;

  @UiThread
  public CommonWebViewFragment_ViewBinding(CommonWebViewFragment target, View source) {
    this.target = target;

    target.headBack = Utils.findRequiredViewAsType(source, R.id.ib_head_back, "field 'headBack'", ImageButton.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_center_title, "field 'headTitle'", TextView.class);
    target.pgWebView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'pgWebView'", ProgressBar.class);
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.bridge_webview, "field 'webView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then nulled before its fields are reset, so a repeated unbind hits
    // the check below.
    CommonWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.headTitle = null;
    target.pgWebView = null;
    target.mProgressFrameLayout = null;
    target.webView = null;
  }
}
