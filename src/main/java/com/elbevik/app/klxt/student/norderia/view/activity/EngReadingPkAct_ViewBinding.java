/*
 * Copies eight views from a layout hierarchy into the matching fields of an EngReadingPkAct and
 * clears them again when unbinding. The constructor finds each view by resource id and casts it to
 * its field's type. unbind nulls the same eight fields and drops the reference to the activity.
 * Construct once, then unbind at most once; a second unbind throws.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.widget.ElasticSlidingLayout;
import com.elbevik.app.klxt.student.norderia.widget.PracticeRecordLayout;
import com.elbevik.app.klxt.student.norderia.widget.ScoreAnimView;

public class EngReadingPkAct_ViewBinding implements Unbinder {
  public EngReadingPkAct target;

  @UiThread
  public EngReadingPkAct_ViewBinding(EngReadingPkAct target) {
    // Uses the activity's window decor view as the search root, so the activity's content view
    // must already be set or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EngReadingPkAct_ViewBinding(EngReadingPkAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source holds no view with this id or the view has another
    // type. The quoted text names the field in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,  "field 'mRecyclerView'", RecyclerView.class);
    target.mPracticeRecordLayout = Utils.findRequiredViewAsType(source, R.id.practiceRecordLayout, "field 'mPracticeRecordLayout'", PracticeRecordLayout.class);
    target.tvRoleChange = Utils.findRequiredViewAsType(source, R.id.tv_role_change,  "field 'tvRoleChange'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout,  "field 'llLayout'", ElasticSlidingLayout.class);
    target.tvRecordDesc = Utils.findRequiredViewAsType(source, R.id.tv_record_desc,  "field 'tvRecordDesc'", TextView.class);
    target.llRecordLayout = Utils.findRequiredViewAsType(source, R.id.ll_record_layout,  "field 'llRecordLayout'", LinearLayout.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", ImageView.class);
    target.mScoreAnimView = Utils.findRequiredViewAsType(source, R.id.scoreAnimView,  "field 'mScoreAnimView'", ScoreAnimView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing the views, so a repeated
    // call hits the null check instead of touching the activity again.
    EngReadingPkAct target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mPracticeRecordLayout = null;
    target.tvRoleChange = null;
    target.llLayout = null;
    target.tvRecordDesc = null;
    target.llRecordLayout = null;
    target.ivAnim = null;
    target.mScoreAnimView = null;
  }
}
