/*
 * Attaches the nine views of WorkRecordDetailAct's layout, the refresh container included, to that
 * activity's fields and detaches them again. The constructor resolves each required view by id
 * inside a source view, cast to the field's declared type, and assigns it to the target. unbind
 * nulls the same nine fields and drops the target, so a second call throws rather than clearing
 * twice.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.android.common.widget.CustomGridView;
import com.elbevik.app.klxt.student.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkRecordDetailAct_ViewBinding implements Unbinder {
  private WorkRecordDetailAct target;

  @UiThread
  public WorkRecordDetailAct_ViewBinding(WorkRecordDetailAct target) {
    // Defaults the search root to the window's decor view, which needs the activity's content view
    // to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkRecordDetailAct_ViewBinding(WorkRecordDetailAct target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another class, and the error
    // names the field.
    target.tvWorkTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_title, "field 'tvWorkTitle'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.ivBuJiao = Utils.findRequiredViewAsType(source, R.id.iv_bujiao, "field 'ivBuJiao'", ImageView.class);
    target.tvWorkScore = Utils.findRequiredViewAsType(source, R.id.tv_work_score, "field 'tvWorkScore'", TextView.class);
    target.tvWorkScoreTip = Utils.findRequiredViewAsType(source, R.id.tv_work_score_tip, "field 'tvWorkScoreTip'", TextView.class);
    target.gvScore = Utils.findRequiredViewAsType(source, R.id.gv_pager_score, "field 'gvScore'", CustomGridView.class);
    target.tvLookOthers = Utils.findRequiredViewAsType(source, R.id.tv_look_others, "field 'tvLookOthers'", TextView.class);
    // The refresh layout is bound here too, because bindAndInit and onRefresh use it right after
    // binding.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRecordDetailAct target = this.target;
    // A null target means unbind already ran, so the repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWorkTitle = null;
    target.tvFinishTime = null;
    target.tvUseTime = null;
    target.ivBuJiao = null;
    target.tvWorkScore = null;
    target.tvWorkScoreTip = null;
    target.gvScore = null;
    target.tvLookOthers = null;
    target.mRefreshLayout = null;
  }
}
