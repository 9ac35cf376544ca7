/*
 * Binds the four record-screen views into AudioRecordAct's fields and sets them back to null on
 * unbind.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.R;

public class AudioRecordAct_ViewBinding implements Unbinder {
  private AudioRecordAct target;

  @UiThread
  public AudioRecordAct_ViewBinding(AudioRecordAct target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRecordAct_ViewBinding(AudioRecordAct target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the view is not of the given type. The quoted
    // field name appears in that error.
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_mission_record, "field 'ivRecord'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_mission_play, "field 'ivPlay'", ImageView.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_mission_audio_time, "field 'tvAudioTime'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_mission_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordAct target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivRecord = null;
    target.ivPlay = null;

    target.tvAudioTime = null;
    target.tvDelete = null;
  }
}
