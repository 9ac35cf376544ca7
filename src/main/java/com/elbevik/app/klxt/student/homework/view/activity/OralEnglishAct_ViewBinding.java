/*
 * Looks up the oral-English screen's eight views by ID under a root view and writes them,
 * type-checked, into the activity's fields; unbind nulls the same eight fields. No listeners are
 * attached, so unbind only drops references, and it may run once per binding: a second call throws
 * IllegalStateException.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.SolveViewPager;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.component.countdownprogressview.CountdownProgressView;

import butterknife.internal.Utils;

public class OralEnglishAct_ViewBinding implements Unbinder {
  public OralEnglishAct target;

  @UiThread
  public OralEnglishAct_ViewBinding(OralEnglishAct target) {
    // The decor view covers the whole window, so the content view must be set first or each
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OralEnglishAct_ViewBinding(OralEnglishAct target, View source) {
    this.target = target;

    target.rvDialogue = Utils.findRequiredViewAsType(source, R.id.rv_oral_dialogue, "field 'rvDialogue'", RecyclerView.class);
    target.vpOralEnglish = Utils.findRequiredViewAsType(source, R.id.vp_oral_english_page, "field 'vpOralEnglish'", SolveViewPager.class);
    target.cpvRecord = Utils.findRequiredViewAsType(source, R.id.countdown_progressview, "field 'cpvRecord'", CountdownProgressView.class);
    // layoutPlayAudio and layoutProgress are bound as plain View with no cast, so any view type
    // carrying these IDs is accepted.
    target.layoutPlayAudio = Utils.findRequiredView(source, R.id.layout_work_play_audio, "field 'layoutPlayAudio'");
    target.layoutProgress = Utils.findRequiredView(source, R.id.layout_work_progress, "field 'layoutProgress'");
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_new_record, "field 'tvRecord'", TextView.class);
    target.tvListen = Utils.findRequiredViewAsType(source, R.id.tv_listen_audio, "field 'tvListen'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next_page, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OralEnglishAct target = this.target;
    // target being null means unbind already ran; clearing this.target first makes any later call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDialogue = null;
    target.vpOralEnglish = null;
    target.cpvRecord = null;
    target.layoutPlayAudio = null;
    target.layoutProgress = null;
    target.tvRecord = null;
    target.tvListen = null;
    target.tvNext = null;
  }
}
