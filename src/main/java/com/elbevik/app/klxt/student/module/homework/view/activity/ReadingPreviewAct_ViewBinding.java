/*
 * Attaches the views of ReadingPreviewAct's layout to its fields and detaches them again. The
 * constructor resolves six required views by id inside a source view, by default the window's
 * decor view, and writes them into the activity. unbind nulls each of those fields and throws if
 * the binding was already cleared.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.R;

public class ReadingPreviewAct_ViewBinding implements Unbinder {
  private ReadingPreviewAct target;

  @UiThread
  public ReadingPreviewAct_ViewBinding(ReadingPreviewAct target) {
    // Using the decor view means the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingPreviewAct_ViewBinding(ReadingPreviewAct target, View source) {
    this.target = target;

    // layoutRoot is fetched as a plain View, unlike the others, which are cast to their widget
    // classes.
    target.layoutRoot = Utils.findRequiredView(source, R.id.layout_read_root, "field 'layoutRoot'");
    target.tvProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_progress_time, "field 'tvProgressTime'", TextView.class);
    target.sbPlayer = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'sbPlayer'", SeekBar.class);
    target.tvPlayOriginal = Utils.findRequiredViewAsType(source, R.id.tv_play_original, "field 'tvPlayOriginal'", TextView.class);
    target.tvStartRead = Utils.findRequiredViewAsType(source, R.id.tv_start_read, "field 'tvStartRead'", TextView.class);
    target.lvText = Utils.findRequiredViewAsType(source, R.id.lv_page_text, "field 'lvText'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingPreviewAct target = this.target;
    // Guards against a repeated unbind, which would otherwise clear an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.tvProgressTime = null;
    target.sbPlayer = null;
    target.tvPlayOriginal = null;
    target.tvStartRead = null;
    target.lvText = null;
  }
}
