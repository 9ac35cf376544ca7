/*
 * Binds SubjectDetailAct's annotated views and its back-button click to the activity. The
 * two-argument constructor looks up each view by id under source, failing if one is missing or of
 * the wrong type. It routes back-button clicks through a debouncing listener to target.onClick.
 * unbind clears those fields and the listener, and a second call throws IllegalStateException.
 */
package com.elbevik.app.tbkt.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.tbkt.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubjectDetailAct_ViewBinding implements Unbinder {
  public SubjectDetailAct target;

  public View imgBackView;

  @UiThread
  public SubjectDetailAct_ViewBinding(SubjectDetailAct target) {
    // Searches the whole window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectDetailAct_ViewBinding(final SubjectDetailAct target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.imgComplete = Utils.findRequiredViewAsType(source, R.id.img_complete, "field 'imgComplete'", ImageView.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    // Kept in imgBackView so that unbind can detach the click listener later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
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
    SubjectDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above instead of touching views again.
    this.target = null;

    target.mRecyclerView = null;
    target.imgComplete = null;
    target.tvDetailTitle = null;
    target.llBg = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
