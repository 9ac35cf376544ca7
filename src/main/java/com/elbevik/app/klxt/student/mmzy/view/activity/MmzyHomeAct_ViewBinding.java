/*
 * Links the home activity's views to its fields by resource id, and routes clicks on the publish
 * button to the activity's onClick. The one-argument constructor searches the activity's decor
 * view. Every lookup is required, so a missing view or a view of the wrong type fails when binding
 * happens. unbind clears the fields and removes the listener.
 */
package com.elbevik.app.klxt.student.mmzy.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.widget.ExtendTabLayout;
import com.elbevik.app.klxt.student.mmzy.widget.ImageOverlapView;
import com.elbevik.app.library.support.widget.HackyViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MmzyHomeAct_ViewBinding implements Unbinder {
  public MmzyHomeAct target;

  /**
   * The publish button is kept here, not in the activity, so that unbind can detach its listener.
   */
  public View viewHomePublish;

  @UiThread
  public MmzyHomeAct_ViewBinding(MmzyHomeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MmzyHomeAct_ViewBinding(final MmzyHomeAct target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tablelayout, "field 'mTabLayout'", ExtendTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mViewPager'", HackyViewPager.class);
    target.ivHeaderPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivHeaderPoster'", ImageView.class);
    target.mHeaderOverlapView = Utils.findRequiredViewAsType(source, R.id.image_overlap, "field 'mHeaderOverlapView'", ImageOverlapView.class);
    target.tvHeaderViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_view_desc, "field 'tvHeaderViewDesc'", TextView.class);
    target.tvHeaderMore = Utils.findRequiredViewAsType(source, R.id.tv_click_view, "field 'tvHeaderMore'", TextView.class);
    target.titlebar = Utils.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.homeCardview = Utils.findRequiredView(source, R.id.home_cardview, "field 'homeCardview'");
    // The button has no field in the activity and is looked up only so that its click can be
    // routed to onClick.
    viewHomePublish = Utils.findRequiredView(source, R.id.home_publish, "method 'onClick'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, which adds to the activity's own isFastClick check.
    viewHomePublish.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MmzyHomeAct target = this.target;
    // A binding can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.ivHeaderPoster = null;
    target.mHeaderOverlapView = null;
    target.tvHeaderViewDesc = null;
    target.tvHeaderMore = null;
    target.titlebar = null;
    target.homeCardview = null;

    // Removing the listener stops a late click from calling into an activity that has already been
    // unbound.
    viewHomePublish.setOnClickListener(null);
    viewHomePublish = null;
  }
}
