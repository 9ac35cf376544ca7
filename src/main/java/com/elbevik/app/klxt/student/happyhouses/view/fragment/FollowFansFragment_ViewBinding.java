/*
 * Binds FollowFansFragment's views by id, assigns them into its fields and routes the follow
 * button's clicks to the fragment's onClick. The constructor fills every field from the inflated
 * source view; unbind nulls them, detaches the click listener and may run only once.
 */
package com.elbevik.app.klxt.student.happyhouses.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FollowFansFragment_ViewBinding implements Unbinder {
  public FollowFansFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  public View tvSelectFollowView;

  @UiThread
  public FollowFansFragment_ViewBinding(final FollowFansFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.cbSelectMore = Utils.findRequiredViewAsType(source, R.id.cb_select_more, "field 'cbSelectMore'", CheckBox.class);
    // The description names both the field and the method, so a missing view fails with a message
    // covering both bindings.
    view = Utils.findRequiredView(source, R.id.tv_select_follow, "field 'tvSelectFollow' and method 'onClick'");
    target.tvSelectFollow = Utils.castView(view, R.id.tv_select_follow, "field 'tvSelectFollow'", TextView.class);
    tvSelectFollowView = view;
    // Clicks go through Butter Knife's debouncing listener before reaching the fragment's own
    // fast-click check.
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
    FollowFansFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mProgressLayout = null;
    target.mRecyclerView = null;
    target.llBottom = null;
    target.cbSelectMore = null;
    target.tvSelectFollow = null;

    tvSelectFollowView.setOnClickListener(null);
    tvSelectFollowView = null;
  }
}
