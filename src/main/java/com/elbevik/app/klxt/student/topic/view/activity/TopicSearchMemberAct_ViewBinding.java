/*
 * Connects TopicSearchMemberAct to its layout. The constructor looks up four required views in the
 * source view (the window's decor view by default) and stores them in the activity's fields. It
 * also routes clicks on tv_cancel to the activity's onClick through a DebouncingOnClickListener.
 * unbind clears those fields and the listener, and throws IllegalStateException if it is called a
 * second time.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.library.support.widget.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicSearchMemberAct_ViewBinding implements Unbinder {
  private TopicSearchMemberAct target;

  /**
   * Kept so unbind can remove the click listener it set on the cancel view.
   */
  private View cancelView;

  @UiThread
  public TopicSearchMemberAct_ViewBinding(TopicSearchMemberAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicSearchMemberAct_ViewBinding(final TopicSearchMemberAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mFrameLayout'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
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
    TopicSearchMemberAct target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mFrameLayout = null;
    target.mRecyclerView = null;
    target.etSearch = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
