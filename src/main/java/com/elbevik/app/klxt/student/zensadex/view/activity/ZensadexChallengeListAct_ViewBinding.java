/*
 * Binds the activity's fields to views found under a root view. The single-argument constructor
 * uses the window's decor view as that root. Each of the three clickable views forwards its clicks
 * to target.onClick through a DebouncingOnClickListener. unbind nulls the activity's fields,
 * removes the listeners, and throws if it is called a second time.
 */
package com.elbevik.app.klxt.student.zensadex.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.zensadex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ZensadexChallengeListAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  public ZensadexChallengeListAct target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  public View imgBackView;

  public View imgMusicView;

  public View llSelectGradeView;

  @UiThread
  public ZensadexChallengeListAct_ViewBinding(ZensadexChallengeListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZensadexChallengeListAct_ViewBinding(final ZensadexChallengeListAct target, View source) {
    this.target = target;

    View view;
    // The description text is used in the error raised when the id is missing or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_music, "field 'imgMusic' and method 'onClick'");
    target.imgMusic = Utils.castView(view, R.id.img_music, "field 'imgMusic'", ImageView.class);
    imgMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_grade, "field 'llSelectGrade' and method 'onClick'");
    target.llSelectGrade = Utils.castView(view, R.id.ll_select_grade, "field 'llSelectGrade'", LinearLayout.class);
    llSelectGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZensadexChallengeListAct target = this.target;
    // A second unbind fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvGradeName = null;
    target.tvSubjectName = null;
    target.imgMusic = null;
    target.mRecyclerView = null;
    target.llSelectGrade = null;
    target.mRefreshLayout = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgMusicView.setOnClickListener(null);
    imgMusicView = null;
    llSelectGradeView.setOnClickListener(null);
    llSelectGradeView = null;
  }
}
