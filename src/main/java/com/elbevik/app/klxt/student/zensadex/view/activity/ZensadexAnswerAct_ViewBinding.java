/*
 * Binds the answer screen's views into the activity's fields and routes the submit and back clicks
 * to its onClick through ButterKnife's DebouncingOnClickListener. The constructor does all binding
 * at once, and unbind clears the fields and listeners again. unbind may run only once.
 */
package com.elbevik.app.klxt.student.zensadex.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.zensadex.R;
import com.elbevik.app.klxt.student.zensadex.widget.CalculatorView;
import com.elbevik.app.klxt.student.zensadex.widget.TimeView;
import com.elbevik.app.klxt.student.zensadex.widget.WinningStreakView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZensadexAnswerAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to detect a second call.
   */
  public ZensadexAnswerAct target;

  /**
   * Kept so unbind can detach the submit click listener.
   */
  public View submitView;

  public View backView;

  @UiThread
  public ZensadexAnswerAct_ViewBinding(ZensadexAnswerAct target) {
    // Without a given source view, the lookup runs against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZensadexAnswerAct_ViewBinding(final ZensadexAnswerAct target, View source) {
    this.target = target;

    View view;
    // Each lookup needs the id to exist with the stated type; the quoted text names the field in
    // the error raised when it does not.
    target.tvProgressNameFenZi = Utils.findRequiredViewAsType(source, R.id.tv_progress_name_fenzi, "field 'tvProgressNameFenZi'", TextView.class);
    target.tvProgressNameFenMu = Utils.findRequiredViewAsType(source, R.id.tv_progress_name_fenmu, "field 'tvProgressNameFenMu'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvQs = Utils.findRequiredViewAsType(source, R.id.tv_qs, "field 'tvQs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_submit, "field 'imgSubmit' and method 'onClick'");
    target.imgSubmit = Utils.castView(view, R.id.img_submit, "field 'imgSubmit'", ImageView.class);
    submitView = view;
    // The debouncing listener drops a click that closely follows another, which limits double
    // submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCalculatorView = Utils.findRequiredViewAsType(source, R.id.calculatorView, "field 'mCalculatorView'", CalculatorView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TimeView.class);
    target.mWinningStreakView = Utils.findRequiredViewAsType(source, R.id.winningStreakView, "field 'mWinningStreakView'", WinningStreakView.class);
    // Back has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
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
    ZensadexAnswerAct target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgressNameFenZi = null;
    target.tvProgressNameFenMu = null;
    target.mProgressBar = null;
    target.tvScore = null;
    target.tvQs = null;
    target.imgSubmit = null;
    target.mCalculatorView = null;
    target.mTimeView = null;
    target.mWinningStreakView = null;

    // The listeners are removed so these views stop calling into the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
