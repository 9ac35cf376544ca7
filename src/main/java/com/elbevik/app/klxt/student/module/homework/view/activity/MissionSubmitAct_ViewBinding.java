/*
 * Connects the audio, video and image views of a MissionSubmitAct's layout to the activity's
 * fields, and disconnects them again. The constructor looks each view up by id and stores it on
 * the activity. unbind() later clears those same fields, and it can run only once per binding.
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
import com.elbevik.app.klxt.student.common.widget.GridImageEditView;

public class MissionSubmitAct_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind(), which marks this binding as spent.
   */
  private MissionSubmitAct target;

  @UiThread
  public MissionSubmitAct_ViewBinding(MissionSubmitAct target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionSubmitAct_ViewBinding(MissionSubmitAct target, View source) {
    this.target = target;

    // The two layouts are kept as plain Views, while the rest are also cast to their widget types;
    // a missing id or wrong type throws IllegalStateException, naming the field from the
    // description string.
    target.layoutAudio = Utils.findRequiredView(source, R.id.soundLinearLayout, "field 'layoutAudio'");
    target.layoutVideo = Utils.findRequiredView(source, R.id.videoLinearLayout, "field 'layoutVideo'");
    target.gvImages = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'gvImages'", GridImageEditView.class);
    target.ivAudioCover = Utils.findRequiredViewAsType(source, R.id.ivSoundCover, "field 'ivAudioCover'", ImageView.class);
    target.ivAudioDelete = Utils.findRequiredViewAsType(source, R.id.iv_mission_audio_delete, "field 'ivAudioDelete'", ImageView.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.ivVideoCover, "field 'ivVideoCover'", ImageView.class);
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.ivVideoPlay, "field 'ivVideoPlay'", ImageView.class);
    target.ivVideoDelete = Utils.findRequiredViewAsType(source, R.id.iv_mission_video_delete, "field 'ivVideoDelete'", ImageView.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_mission_audio_time, "field 'tvAudioTime'", TextView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tvVideoSeconds, "field 'tvVideoTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionSubmitAct target = this.target;
    // A second unbind() lands here, because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity even while its views
    // are released.
    this.target = null;

    target.layoutAudio = null;
    target.layoutVideo = null;
    target.gvImages = null;
    target.ivAudioCover = null;
    target.ivAudioDelete = null;
    target.ivVideoCover = null;
    target.ivVideoPlay = null;
    target.ivVideoDelete = null;
    target.tvAudioTime = null;
    target.tvVideoTime = null;
  }
}
