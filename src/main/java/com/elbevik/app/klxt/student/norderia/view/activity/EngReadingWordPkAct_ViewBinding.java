/*
 * Binds the six view fields of EngReadingWordPkAct by resource id and clears them again in unbind.
 * The one-argument constructor searches the activity's decor view.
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

import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.widget.PracticeRecordLayout;
import com.elbevik.app.klxt.student.norderia.widget.ScoreAnimView;

import butterknife.internal.Utils;

public class EngReadingWordPkAct_ViewBinding implements Unbinder {
  public EngReadingWordPkAct target;

  @UiThread
  public EngReadingWordPkAct_ViewBinding(EngReadingWordPkAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EngReadingWordPkAct_ViewBinding(EngReadingWordPkAct target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mPracticeRecordLayout = Utils.findRequiredViewAsType(source, R.id.practiceRecordLayout, "field 'mPracticeRecordLayout'", PracticeRecordLayout.class);
    target.tvRecordDesc = Utils.findRequiredViewAsType(source, R.id.tv_record_desc, "field 'tvRecordDesc'", TextView.class);
    target.llRecordLayout = Utils.findRequiredViewAsType(source, R.id.ll_record_layout, "field 'llRecordLayout'", LinearLayout.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", ImageView.class);
    target.mScoreAnimView = Utils.findRequiredViewAsType(source, R.id.scoreAnimView, "field 'mScoreAnimView'", ScoreAnimView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EngReadingWordPkAct target = this.target;
    // A second unbind throws, since target is nulled on the first call; the fields are then nulled
    // so the activity keeps no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPracticeRecordLayout = null;
    target.tvRecordDesc = null;
    target.llRecordLayout = null;
    target.ivAnim = null;
    target.mScoreAnimView = null;
  }
}
