/*
 * Binds the activity's annotated view fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches any given root. Each required lookup fails with an error naming the field when the id
 * is missing or the view has another type. unbind drops the activity reference before clearing the
 * fields, so it works once and throws on a second call.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.homework.R;

/**
 * @ClassName: ReadingPreviewAct_ViewBinding
 */

public class ReadingPreviewAct_ViewBinding implements Unbinder {
    public ReadingPreviewAct target;

    @UiThread
    public ReadingPreviewAct_ViewBinding(ReadingPreviewAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadingPreviewAct_ViewBinding(ReadingPreviewAct target, View source) {
        this.target = target;
        // layoutRoot is declared as a plain View, so it needs no type check.
        target.layoutRoot = Utils.findRequiredView(source, R.id.layout_read_root, "field 'layoutRoot'");
        target.tvProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_progress_time, "field 'tvProgressTime'", TextView.class);
        target.sbPlayer = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'sbPlayer'", SeekBar.class);
        target.tvPlayOriginal = Utils.findRequiredViewAsType(source, R.id.tv_play_original, "field 'tvPlayOriginal'", TextView.class);
        target.tvStartRead = Utils.findRequiredViewAsType(source, R.id.tv_start_read, "field 'tvStartRead'", TextView.class);
        target.lvText = Utils.findRequiredViewAsType(source, R.id.lv_page_text, "field 'lvText'", RecyclerView.class);
        target.tvWorkQuality = Utils.findRequiredViewAsType(source, R.id.tv_work_quality, "field 'tvWorkQuality'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadingPreviewAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first; the null check above uses it to reject a repeated
        // unbind.
        this.target = null;
        target.layoutRoot = null;
        target.tvProgressTime = null;
        target.sbPlayer = null;
        target.tvPlayOriginal = null;
        target.tvStartRead = null;
        target.lvText = null;
        target.tvWorkQuality = null;
    }
}
