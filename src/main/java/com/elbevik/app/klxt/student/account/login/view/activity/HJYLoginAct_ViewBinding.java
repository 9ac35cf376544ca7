/*
 * Finds the four views of HJYLoginAct by resource ID and stores them in its fields. It also sends
 * clicks on the scan button to the activity's onClick through a debouncing listener. unbind clears
 * the fields, detaches the listener and may run only once.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HJYLoginAct_ViewBinding implements Unbinder {
  public HJYLoginAct target;

  public View scanButton;

  @UiThread
  public HJYLoginAct_ViewBinding(HJYLoginAct target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HJYLoginAct_ViewBinding(final HJYLoginAct target, View source) {
    this.target = target;

    target.ivSketchMap = Utils.findRequiredViewAsType(source,R.id.iv_sketch_map, "field 'ivSketchMap'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source,R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source,R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.tvScanTip = Utils.findRequiredViewAsType(source,R.id.tv_scan_tip, "field 'tvScanTip'", TextView.class);
    // The scan button is kept in this object, not in the activity, so unbind can remove its
    // listener later. The description string names the method in the error message if the view is
    // missing.
    scanButton = Utils.findRequiredView(source,R.id.btn_scan, "method 'onClick'");
    // DebouncingOnClickListener calls doClick, which passes the clicked view on to the activity's
    // onClick.
    scanButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  ; @Override
  @CallSuper
  public void unbind() {
    HJYLoginAct target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSketchMap = null;
    target.tvName = null;
    target.tvUrl = null;
    target.tvScanTip = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    scanButton.setOnClickListener(null);
    scanButton= null;
  }
}
