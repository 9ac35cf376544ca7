/*
 * Connects the activity's annotated fields to views in the inflated layout and routes clicks on
 * tv_eng_chn_desc, img_play and play_layout to the activity's onClick through debouncing
 * listeners. The single-argument constructor uses the window's decor view as the search root.
 * unbind clears every bound field and detaches the three listeners, and a second call throws
 * IllegalStateException.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.widget.PlayRecordlayout;
import com.elbevik.app.klxt.student.norderia.widget.PracticeRecordLayout;

public class EngReadingPracticeDialogueDetailAct_ViewBinding implements Unbinder {
    public EngReadingPracticeDialogueDetailAct target;

    /**
     * These keep the clicked views so that unbind can remove their listeners after the target's
     * fields are nulled.
     */
    public View viewTvEngChnDesc;
    public View viewImgPlay;
    public View viewPlayLayout;

    @UiThread
    public EngReadingPracticeDialogueDetailAct_ViewBinding(EngReadingPracticeDialogueDetailAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EngReadingPracticeDialogueDetailAct_ViewBinding(final EngReadingPracticeDialogueDetailAct target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or wrong view type fails here, and the quoted text
        // names the field in the error.
        target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_eng_chn_desc, "field 'tvEngChnDesc' and method 'onClick'");
        target.tvEngChnDesc = Utils.castView(view, R.id.tv_eng_chn_desc, "field 'tvEngChnDesc'", TextView.class);
        viewTvEngChnDesc = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onClick'");
        target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
        viewImgPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mPracticeRecordLayout = Utils.findRequiredViewAsType(source, R.id.prl, "field 'mPracticeRecordLayout'", PracticeRecordLayout.class);
        view = Utils.findRequiredView(source, R.id.play_layout, "field 'mPlayRecordlayout' and method 'onClick'");
        target.mPlayRecordlayout = Utils.castView(view, R.id.play_layout, "field 'mPlayRecordlayout'", PlayRecordlayout.class);
        viewPlayLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvRecordDesc = Utils.findRequiredViewAsType(source, R.id.tv_record_desc, "field 'tvRecordDesc'", TextView.class);
        target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EngReadingPracticeDialogueDetailAct target = this.target;
        // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressFrameLayout = null;
        target.mRecyclerView = null;
        target.tvEngChnDesc = null;
        target.imgPlay = null;
        target.mPracticeRecordLayout = null;
        target.mPlayRecordlayout = null;
        target.tvRecordDesc = null;
        target.ivAnim = null;

        // Listeners are removed so the views no longer reference the activity through the
        // anonymous click handlers.
        viewTvEngChnDesc.setOnClickListener(null);
        viewTvEngChnDesc = null;
        viewImgPlay.setOnClickListener(null);
        viewImgPlay = null;
        viewPlayLayout.setOnClickListener(null);
        viewPlayLayout = null;
    }
}
