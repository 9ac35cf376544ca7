/*
 * Binds InClassFragment's refresh layout, floating activity image, five ViewStubs, title bar and
 * scroll view by id from source. Clicks on the activity image go to target.onClick through a
 * debouncing listener. unbind nulls the nine bound fields, removes the click listener from the
 * image, and may run only once, because a second call throws IllegalStateException.
 */
package com.elbevik.app.tbkt.view.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.widget.CustomBGATitleBar;
import com.elbevik.app.tbkt.widget.ObservableScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InClassFragment_ViewBinding implements Unbinder {
  public InClassFragment target;

  /**
   * Kept so that unbind can remove the listener set on the activity image after the fragment
   * fields are cleared.
   */
  public View activitySuspendView;

  @UiThread
  public InClassFragment_ViewBinding(final InClassFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The view is looked up once and used both as the typed imgActivitySuspend field and as the
    // click source. The description string names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.img_activity_suspend, "field 'imgActivitySuspend' and method 'onClick'");
    target.imgActivitySuspend = Utils.castView(view, R.id.img_activity_suspend, "field 'imgActivitySuspend'", ImageView.class);
    activitySuspendView = view;
    // DebouncingOnClickListener keeps quick repeated taps from each reaching target.onClick, which
    // receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vsBanner = Utils.findRequiredViewAsType(source, R.id.vs_banner, "field 'vsBanner'", ViewStub.class);
    target.vsPoetry = Utils.findRequiredViewAsType(source, R.id.vs_poetry, "field 'vsPoetry'", ViewStub.class);
    target.vsTongbuketang = Utils.findRequiredViewAsType(source, R.id.vs_tongbuketang, "field 'vsTongbuketang'", ViewStub.class);
    target.vsSpecializedTraining = Utils.findRequiredViewAsType(source, R.id.vs_specialized_training, "field 'vsSpecializedTraining'", ViewStub.class);
    target.vsRecommend = Utils.findRequiredViewAsType(source, R.id.vs_recommend, "field 'vsRecommend'", ViewStub.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CustomBGATitleBar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.imgActivitySuspend = null;
    target.vsBanner = null;
    target.vsPoetry = null;
    target.vsTongbuketang = null;
    target.vsSpecializedTraining = null;
    target.vsRecommend = null;
    target.mTitlebar = null;
    target.mScrollView = null;

    // Detaching the listener stops the image from calling into a fragment whose bindings are gone.
    activitySuspendView.setOnClickListener(null);
    activitySuspendView = null;
  }
}
