/*
 * Binds the published-mission detail screen's views by ID under a root view, writing each into the
 * matching field of the activity. Lookups with a class argument also check the view's type and
 * throw IllegalStateException naming the field on a mismatch; those without one accept any view.
 * No click handling is set up here, so unbind only nulls the same fields, and it runs once per
 * binding before throwing on reuse. The single-argument constructor searches the whole window, so
 * it must follow setContentView.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.library.support.widget.CustomListView;
import com.elbevik.app.library.support.widget.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class PublishedMissionDetailAct_ViewBinding implements Unbinder {
  public PublishedMissionDetailAct target;

  @UiThread
  public PublishedMissionDetailAct_ViewBinding(PublishedMissionDetailAct target) {
    // Searching the decor view means every ID below must exist anywhere in the window once the
    // content view is set; a missing one throws immediately.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishedMissionDetailAct_ViewBinding(PublishedMissionDetailAct target, View source) {
    this.target = target;

    // rootView and the three layout containers below are taken as plain View, so their layout type
    // can change without touching this code.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.compose, "field 'mCommentView'", CommentView.class);
    target.layoutWordOnly = Utils.findRequiredView(source, R.id.layout_mission_word_only, "field 'layoutWordOnly'");
    target.layoutSubmittedMission = Utils.findRequiredView(source, R.id.ll_submitted_mission, "field 'layoutSubmittedMission'");
    target.layoutNotSubmitted = Utils.findRequiredView(source, R.id.layout_mission_not_submitted, "field 'layoutNotSubmitted'");
    // SwitchButton, CustomListView and CommentView come from the app's own widget packages; the
    // cast accepts those classes or subclasses of them.
    target.sbNeedExplain = Utils.findRequiredViewAsType(source, R.id.sb_mission_need_explain, "field 'sbNeedExplain'", SwitchButton.class);
    target.lvMessages = Utils.findRequiredViewAsType(source, R.id.list_comment, "field 'lvMessages'", CustomListView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_mission_type, "field 'ivType'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_mission_state, "field 'tvState'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_mission_teacher, "field 'tvTeacher'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_mission_type, "field 'tvType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_mission_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_mission_content, "field 'tvContent'", TextView.class);
    target.tvTeacherNeedExplain = Utils.findRequiredViewAsType(source, R.id.tv_mission_explain, "field 'tvTeacherNeedExplain'", TextView.class);
    target.tvViewed = Utils.findRequiredViewAsType(source, R.id.tv_mission_viewed, "field 'tvViewed'", TextView.class);
    target.tvViewClassmates = Utils.findRequiredViewAsType(source, R.id.tv_mission_view_classmates, "field 'tvViewClassmates'", TextView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_mission_upload, "field 'tvUpload'", TextView.class);
    // The lookup is scoped to source, so these common IDs resolve only within this activity's view
    // tree.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llLastTime = Utils.findRequiredViewAsType(source, R.id.ll_mission_pubdetail_lasttime, "field 'llLastTime'", LinearLayout.class);
    target.ivStateStop = Utils.findRequiredViewAsType(source, R.id.iv_state_stop, "field 'ivStateStop'", ImageView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.ivSelTime = Utils.findRequiredViewAsType(source, R.id.iv_sel_time, "field 'ivSelTime'", ImageView.class);
    target.llPubNow = Utils.findRequiredViewAsType(source, R.id.ll_mission_pub_now, "field 'llPubNow'", LinearLayout.class);
    target.tvWillPubTime = Utils.findRequiredViewAsType(source, R.id.tv_mission_willpub_time, "field 'tvWillPubTime'", TextView.class);
    target.tvPublishNow = Utils.findRequiredViewAsType(source, R.id.tv_publish_now, "field 'tvPublishNow'", TextView.class);
    // ViewStub removes itself from its parent when inflated, so after inflation this field still
    // holds the removed stub, not the inflated layout.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewstub_difference, "field 'viewStub'", ViewStub.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishedMissionDetailAct target = this.target;
    // A null target means the bindings were cleared before; nulling this.target before the field
    // writes makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are dropped; the views themselves are left untouched because
    // nothing was attached to them.
    target.rootView = null;
    target.mCommentView = null;
    target.layoutWordOnly = null;
    target.layoutSubmittedMission = null;
    target.layoutNotSubmitted = null;
    target.sbNeedExplain = null;
    target.lvMessages = null;
    target.ivType = null;
    target.tvState = null;
    target.tvTeacher = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvTeacherNeedExplain = null;
    target.tvViewed = null;
    target.tvViewClassmates = null;
    target.tvUpload = null;
    target.mRefreshLayout = null;
    target.llLastTime = null;
    target.ivStateStop = null;
    target.tvLastTime = null;
    target.ivSelTime = null;
    target.llPubNow = null;
    target.tvWillPubTime = null;
    target.tvPublishNow = null;
    target.viewStub = null;
    target.mRecyclerView = null;
    target.llRecommend = null;
  }
}
