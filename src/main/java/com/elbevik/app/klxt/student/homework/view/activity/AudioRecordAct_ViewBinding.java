/*
 * Binds the record and play images, the time label and the delete text of AudioRecordAct from its
 * layout into the activity's fields, and clears them on unbind. By default the views are looked up
 * under the window's decor view. A view that is missing or of the wrong type fails through
 * findRequiredViewAsType.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.homework.R;

public class AudioRecordAct_ViewBinding implements Unbinder {
  private AudioRecordAct target;

  @UiThread
  public AudioRecordAct_ViewBinding(AudioRecordAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRecordAct_ViewBinding(AudioRecordAct target, View source) {
    this.target = target;

    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_mission_record, "field 'ivRecord'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_mission_play, "field 'ivPlay'", ImageView.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_mission_audio_time, "field 'tvAudioTime'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_mission_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordAct target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecord = null;
    target.ivPlay = null;
    target.tvAudioTime = null;
    target.tvDelete = null;
  }
}
