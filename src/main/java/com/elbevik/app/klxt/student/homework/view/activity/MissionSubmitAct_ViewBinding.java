/*
 * Binds MissionSubmitAct's view fields to the layout: the constructor looks up each id under the
 * source view and assigns it to the matching field. unbind sets the fields back to null and can
 * succeed only once.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.GridImageEditView;
import com.elbevik.app.klxt.student.homework.R;

import butterknife.internal.Utils;

public class MissionSubmitAct_ViewBinding implements Unbinder {
    private MissionSubmitAct target;

    @UiThread
    public MissionSubmitAct_ViewBinding(MissionSubmitAct target) {
        // Without an explicit source, the activity window's decor view is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MissionSubmitAct_ViewBinding(MissionSubmitAct target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted field name if the id is not found; the typed
        // variant also casts the view to the given class.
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
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the activity's references to its views.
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
