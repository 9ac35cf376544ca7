/*
 * Binds the in-class textbook fragment's title bar and its three subject rows. The constructor
 * finds each view in the inflated source view and stores it on the fragment's fields, and unbind
 * clears them again. Each lookup throws if its id is missing or the view has another type, so the
 * layout must contain all four views.
 */
package com.elbevik.app.tbkt.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.tbkt.R;

import butterknife.internal.Utils;

public class SstTbktFragment_ViewBinding implements Unbinder {
  public SstTbktFragment target;

  @UiThread
  public SstTbktFragment_ViewBinding(SstTbktFragment target, View source) {
    this.target = target;

    // The string names the field in the error message if the lookup fails.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", BGATitleBar.class);
    target.llChnLayout = Utils.findRequiredViewAsType(source, R.id.ll_chn_layout, "field 'llChnLayout'", LinearLayout.class);
    target.llMathLayout = Utils.findRequiredViewAsType(source, R.id.ll_math_layout, "field 'llMathLayout'", LinearLayout.class);
    target.llEngLayout = Utils.findRequiredViewAsType(source, R.id.ll_eng_layout, "field 'llEngLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SstTbktFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.llChnLayout = null;
    target.llMathLayout = null;
    target.llEngLayout = null;
  }
}
