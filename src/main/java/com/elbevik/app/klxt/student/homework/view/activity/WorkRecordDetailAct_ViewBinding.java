/*
 * Looks up the views of the work record detail screen and stores them in the activity's fields,
 * then clears those fields on unbind. All lookups happen in the constructor, so the view tree must
 * already contain every listed id when the binding is created. The binding must be unbound at most
 * once, and after that the activity's view fields are null.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.library.support.widget.CustomGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class WorkRecordDetailAct_ViewBinding implements Unbinder {
    /**
     * Holds the activity so unbind can reach its fields. It is set to null on unbind, and that
     * null marks the binding as already cleared.
     */
    public WorkRecordDetailAct target;

    @UiThread
    public WorkRecordDetailAct_ViewBinding(WorkRecordDetailAct target) {
        // Uses the window's decor view as the search root, so the activity's content view must be
        // set before this constructor runs; otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkRecordDetailAct_ViewBinding(WorkRecordDetailAct target, View source) {
        // Each required lookup throws when its id is missing from the source tree, and the quoted
        // string names the field in that error. The typed variant also casts the found view to the
        // given class.
        this.target = target;

        // These first two fields are stored as plain View, so no type check is made for them.
        target.layoutRoot = Utils.findRequiredView(source, R.id.layout_work_record_root, "field 'layoutRoot'");
        target.layoutHeadDetail = Utils.findRequiredView(source, R.id.layout_head_detail, "field 'layoutHeadDetail'");
        target.tvWorkTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_title, "field 'tvWorkTitle'", TextView.class);
        target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
        target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
        // Field names and ids do not always match (tvState reads tv_mission_state, tvLiuLi reads
        // tv_all_liuli), so change the id and not the field name when the layout changes.
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_mission_state, "field 'tvState'", TextView.class);
        target.tvWorkScore = Utils.findRequiredViewAsType(source, R.id.tv_work_score, "field 'tvWorkScore'", TextView.class);
        target.tvWorkScoreTip = Utils.findRequiredViewAsType(source, R.id.tv_work_score_tip, "field 'tvWorkScoreTip'", TextView.class);
        target.gvScore = Utils.findRequiredViewAsType(source, R.id.gv_pager_score, "field 'gvScore'", CustomGridView.class);
        target.tvLookOthers = Utils.findRequiredViewAsType(source, R.id.tv_look_others, "field 'tvLookOthers'", TextView.class);
        target.tvLiuLi = Utils.findRequiredViewAsType(source, R.id.tv_all_liuli, "field 'tvLiuLi'", TextView.class);
        target.tvWanZheng = Utils.findRequiredViewAsType(source, R.id.tv_all_wanzheng, "field 'tvWanZheng'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.llSubmitNow = Utils.findRequiredViewAsType(source, R.id.ll_mission_submit_now, "field 'llSubmitNow'", LinearLayout.class);
        target.tvPubQuality = Utils.findRequiredViewAsType(source, R.id.tv_mission_pub_quality, "field 'tvPubQuality'", TextView.class);
        target.tvSubmitNow = Utils.findRequiredViewAsType(source, R.id.tv_submit_now, "field 'tvSubmitNow'", TextView.class);
        target.tvRestartAudio = Utils.findRequiredViewAsType(source, R.id.tv_restart_audio, "field 'tvRestartAudio'", TextView.class);
        target.tvCheckTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_check_title, "field 'tvCheckTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity is copied to a local before the field is cleared, so the nulling below can
        // still reach it.
        WorkRecordDetailAct target = this.target;
        // A second unbind throws instead of doing nothing, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field leaves the activity with no references to views of the unbound tree.
        target.layoutRoot = null;
        target.layoutHeadDetail = null;
        target.tvWorkTitle = null;
        target.tvFinishTime = null;
        target.tvUseTime = null;
        target.tvState = null;
        target.tvWorkScore = null;
        target.tvWorkScoreTip = null;
        target.gvScore = null;
        target.tvLookOthers = null;
        target.tvLiuLi = null;
        target.tvWanZheng = null;
        target.mRefreshLayout = null;
        target.llSubmitNow = null;
        target.tvPubQuality = null;
        target.tvSubmitNow = null;
        target.tvRestartAudio = null;
        target.tvCheckTitle = null;
    }
}
