/*
 * Binds the read-original screen's seven views by ID under a root view into the activity's fields,
 * type-checking all but layoutPlayAudio, and unbind nulls them again. No listeners are set, and
 * unbind runs once per binding; a repeat call throws.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.SolveViewPager;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.util.recordanimview.RecordAnimView;

import butterknife.internal.Utils;

public class ReadOriginalAct_ViewBinding implements Unbinder {
  public ReadOriginalAct target;

  @UiThread
  public ReadOriginalAct_ViewBinding(ReadOriginalAct target) {
    // Uses the whole window as the search root, so the layout must be set before binding or each
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadOriginalAct_ViewBinding(ReadOriginalAct target, View source) {
    this.target = target;

    target.vpOriginal = Utils.findRequiredViewAsType(source, R.id.vp_original_page, "field 'vpOriginal'", SolveViewPager.class);
    // ibtnPlayBefore and ibtnNextPager are checked as TextView, so the layout must place a
    // TextView or a subclass of it under these IDs.
    target.ibtnPlayBefore = Utils.findRequiredViewAsType(source, R.id.ibtn_play_before, "field 'ibtnPlayBefore'", TextView.class);
    target.ibtnNextPager = Utils.findRequiredViewAsType(source, R.id.ibtn_next_page, "field 'ibtnNextPager'", TextView.class);
    target.layoutPlayAudio = Utils.findRequiredView(source, R.id.layout_work_play_audio, "field 'layoutPlayAudio'");
    target.btnPlayAudio = Utils.findRequiredViewAsType(source, R.id.ibtn_play_audio, "field 'btnPlayAudio'", TextView.class);
    target.tvRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip, "field 'tvRecordTip'", TextView.class);
    target.mRecordAnimView = Utils.findRequiredViewAsType(source, R.id.recordAnimView, "field 'mRecordAnimView'", RecordAnimView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadOriginalAct target = this.target;
    // Clearing this.target first makes a second unbind throw here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpOriginal = null;
    target.ibtnPlayBefore = null;
    target.ibtnNextPager = null;
    target.layoutPlayAudio = null;
    target.btnPlayAudio = null;
    target.tvRecordTip = null;
    target.mRecordAnimView = null;
  }
}
