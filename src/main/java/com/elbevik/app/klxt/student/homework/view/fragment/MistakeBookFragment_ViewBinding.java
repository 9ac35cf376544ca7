/*
 * Connects the fragment's annotated view fields to the views in an inflated layout and sends
 * clicks on six ids to MistakeBookFragment.onCLick. Each lookup uses ButterKnife's required-view
 * helpers, so a layout missing any of these ids fails during construction. The clickable views are
 * kept in fields here so that unbind can detach their listeners and then drop the fragment's
 * references.
 */
package com.elbevik.app.klxt.student.homework.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.widget.NumColumnLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MistakeBookFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  public MistakeBookFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  public View llCloudLearnView;

  public View rlChnView;

  public View rlMathView;

  public View rlEngView;

  public View tvGoLoginView;

  public View rlHappyReadingView;

  @UiThread
  public MistakeBookFragment_ViewBinding(final MistakeBookFragment target, View source) {
    this.target = target;

    View view;
    target.nllChn = Utils.findRequiredViewAsType(source, R.id.nll_chn, "field 'nllChn'", NumColumnLayout.class);
    target.nllMAth = Utils.findRequiredViewAsType(source, R.id.nll_math, "field 'nllMAth'", NumColumnLayout.class);
    target.nllEng = Utils.findRequiredViewAsType(source, R.id.nll_eng, "field 'nllEng'", NumColumnLayout.class);
    target.tvChnTip = Utils.findRequiredViewAsType(source, R.id.tv_chn_tip, "field 'tvChnTip'", TextView.class);
    target.tvMathTip = Utils.findRequiredViewAsType(source, R.id.tv_math_tip, "field 'tvMathTip'", TextView.class);
    target.tvEngTip = Utils.findRequiredViewAsType(source, R.id.tv_eng_tip, "field 'tvEngTip'", TextView.class);
    target.homeworkLayoutYouke = Utils.findRequiredView(source, R.id.layout_youke_root, "field 'homeworkLayoutYouke'");
    target.homeworkLayoutContent = Utils.findRequiredViewAsType(source, R.id.homework_layout_content, "field 'homeworkLayoutContent'", LinearLayout.class);
    // rl_cloud_learn is both a bound field and a click target, so the view is found once, cast to
    // RelativeLayout for the field and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_cloud_learn, "field 'llCloudLearn' and method 'onCLick'");
    target.llCloudLearn = Utils.castView(view, R.id.rl_cloud_learn, "field 'llCloudLearn'", RelativeLayout.class);
    llCloudLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.tvHomeworkTip = Utils.findRequiredViewAsType(source, R.id.tv_homework_tip, "field 'tvHomeworkTip'", TextView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    // The remaining clickable ids have no field in the fragment; the view is kept here only to
    // attach and later remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_chn, "method 'onCLick'");
    rlChnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_math, "method 'onCLick'");
    rlMathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_eng, "method 'onCLick'");
    rlEngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_login, "method 'onCLick'");
    tvGoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_happy_reading, "method 'onCLick'");
    rlHappyReadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MistakeBookFragment target = this.target;
    // Guards against double unbinding; after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment's fields are nulled, so a failure partway through
    // still counts as unbound.
    this.target = null;

    target.nllChn = null;
    target.nllMAth = null;
    target.nllEng = null;
    target.tvChnTip = null;
    target.tvMathTip = null;
    target.tvEngTip = null;
    target.homeworkLayoutYouke = null;
    target.homeworkLayoutContent = null;
    target.llCloudLearn = null;
    target.tvHomeworkTip = null;
    target.mTitlebar = null;

    // Listeners are removed from the same view instances that received them in the constructor,
    // then those references are dropped.
    llCloudLearnView.setOnClickListener(null);
    llCloudLearnView = null;
    rlChnView.setOnClickListener(null);
    rlChnView = null;
    rlMathView.setOnClickListener(null);
    rlMathView = null;
    rlEngView.setOnClickListener(null);
    rlEngView = null;
    tvGoLoginView.setOnClickListener(null);
    tvGoLoginView = null;
    rlHappyReadingView.setOnClickListener(null);
    rlHappyReadingView = null;
  }
}
