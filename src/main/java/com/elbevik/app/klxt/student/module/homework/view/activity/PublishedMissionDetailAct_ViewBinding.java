/*
 * Wires the views of a PublishedMissionDetailAct screen into the activity's fields by resource id,
 * and releases them on unbind(). These views cover mission details, a teacher-explanation switch,
 * shared photos, audio and video, praise and comment lists, pull-to-refresh, and a time row. The
 * constructor fills every field in one pass. unbind() nulls the same set in the same order and
 * refuses a second call. Every lookup is required, so the layout must contain each id for the
 * activity to bind at all.
 */
package com.elbevik.app.klxt.student.module.homework.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.android.common.widget.CircleImageView;
import com.elbevik.android.common.widget.CustomListView;
import com.elbevik.android.common.widget.switchbutton.SwitchButton;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.widget.MultiImageView;
import com.elbevik.app.klxt.student.common.widget.favortview.FavortListView;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PublishedMissionDetailAct_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind(); unbind() checks this to detect
   * repeated calls.
   */
  private PublishedMissionDetailAct target;

  @UiThread
  public PublishedMissionDetailAct_ViewBinding(PublishedMissionDetailAct target) {
    // Searches from the window's decor view, so setContentView must already have run on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishedMissionDetailAct_ViewBinding(PublishedMissionDetailAct target, View source) {
    // Stored first so unbind() can later reach the same activity whose fields are filled below.
    this.target = target;

    // The first group of fields are containers and divider lines taken as plain Views with no
    // cast; the lookup throws IllegalStateException if an id is absent, quoting the field name.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.compose, "field 'mCommentView'", CommentView.class);
    target.layoutWordOnly = Utils.findRequiredView(source, R.id.layout_mission_word_only, "field 'layoutWordOnly'");
    target.layoutMessages = Utils.findRequiredView(source, R.id.layot_mission_comment, "field 'layoutMessages'");
    target.layoutSubmittedMission = Utils.findRequiredView(source, R.id.layout_submitted_mission, "field 'layoutSubmittedMission'");
    target.layoutNotSubmitted = Utils.findRequiredView(source, R.id.layout_mission_not_submitted, "field 'layoutNotSubmitted'");
    target.layoutSharePhoto = Utils.findRequiredView(source, R.id.ll_schre_picture, "field 'layoutSharePhoto'");
    target.layoutShareAudio = Utils.findRequiredView(source, R.id.ll_music, "field 'layoutShareAudio'");
    target.layoutShareVideo = Utils.findRequiredView(source, R.id.rl_video, "field 'layoutShareVideo'");
    target.layoutPraiseAndComment = Utils.findRequiredView(source, R.id.ll_praisecomment, "field 'layoutPraiseAndComment'");
    // LineOne and PraiseAndCommentDividLine are plain Views as well; the activity can only treat
    // them as generic views.
    target.LineOne = Utils.findRequiredView(source, R.id.line_one, "field 'LineOne'");
    target.PraiseAndCommentDividLine = Utils.findRequiredView(source, R.id.line, "field 'PraiseAndCommentDividLine'");
    // From here on each view is also cast to the given class; if the inflated view has a different
    // type, the lookup throws instead of leaving a wrong object in the field.
    target.sbNeedExplain = Utils.findRequiredViewAsType(source, R.id.sb_mission_need_explain, "field 'sbNeedExplain'", SwitchButton.class);
    target.gvShareImages = Utils.findRequiredViewAsType(source, R.id.gv_share_picture, "field 'gvShareImages'", MultiImageView.class);
    // Two separate CustomListView fields come from two different ids, lv_comment and list_comment,
    // so each keeps its own list.
    target.lvComments = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComments'", CustomListView.class);
    target.lvMessages = Utils.findRequiredViewAsType(source, R.id.list_comment, "field 'lvMessages'", CustomListView.class);
    // The CircleImageView type comes from the shared widget library, so the layout must declare
    // that class for this cast to succeed.
    target.ivhead = Utils.findRequiredViewAsType(source, R.id.iv_trends_usericon, "field 'ivhead'", CircleImageView.class);
    target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_video, "field 'ivShareCover'", ImageView.class);
    target.ivSharePlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivSharePlay'", ImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_mission_type, "field 'ivType'", ImageView.class);
    // A single ImageView is bound next to the MultiImageView grid; both must exist in the layout
    // even if only one is shown at a time.
    target.ivShareSingleImage = Utils.findRequiredViewAsType(source, R.id.gv_shcare_single_picture, "field 'ivShareSingleImage'", ImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_mission_state, "field 'ivState'", ImageView.class);
    target.ivShareAudioCover = Utils.findRequiredViewAsType(source, R.id.iv_share_music, "field 'ivShareAudioCover'", ImageView.class);
    target.ivSharePop = Utils.findRequiredViewAsType(source, R.id.iv_share_pop, "field 'ivSharePop'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_mission_teacher, "field 'tvTeacher'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_mission_type, "field 'tvType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_mission_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_mission_content, "field 'tvContent'", TextView.class);
    target.tvTeacherNeedExplain = Utils.findRequiredViewAsType(source, R.id.tv_mission_explain, "field 'tvTeacherNeedExplain'", TextView.class);
    target.tvViewed = Utils.findRequiredViewAsType(source, R.id.tv_mission_viewed, "field 'tvViewed'", TextView.class);
    target.tvViewClassmates = Utils.findRequiredViewAsType(source, R.id.tv_mission_view_classmates, "field 'tvViewClassmates'", TextView.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tvShareTime'", TextView.class);
    target.tvShareName = Utils.findRequiredViewAsType(source, R.id.tv_schare_name, "field 'tvShareName'", TextView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvPraiseText = Utils.findRequiredViewAsType(source, R.id.tv_praise_text, "field 'tvPraiseText'", TextView.class);
    target.flvPraise = Utils.findRequiredViewAsType(source, R.id.flv_trends_like, "field 'flvPraise'", FavortListView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_mission_upload, "field 'tvUpload'", TextView.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
    // The refresh layout is bound like any other view; refresh listeners and state are handled by
    // the activity, not here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llLastTime = Utils.findRequiredViewAsType(source, R.id.ll_mission_pubdetail_lasttime, "field 'llLastTime'", LinearLayout.class);
    target.ivStateStop = Utils.findRequiredViewAsType(source, R.id.iv_state_stop, "field 'ivStateStop'", ImageView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.ivSelTime = Utils.findRequiredViewAsType(source, R.id.iv_sel_time, "field 'ivSelTime'", ImageView.class);
    // The field holds the ViewStub itself, not the layout it later inflates; once inflated, the
    // stub removes itself from its parent, so this reference does not point at the inflated
    // content.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewstub_difference, "field 'viewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the checks and clearing below work on one reference after
    // this.target is nulled.
    PublishedMissionDetailAct target = this.target;
    // Calling unbind() twice reaches this throw, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the view fields so the binding drops its own hold on the activity first.
    this.target = null;

    // The fields are cleared in the order they were bound, so a field added to the constructor
    // should also be added here, or its view outlives the binding.
    target.rootView = null;
    target.mCommentView = null;
    target.layoutWordOnly = null;
    target.layoutMessages = null;
    target.layoutSubmittedMission = null;
    target.layoutNotSubmitted = null;
    target.layoutSharePhoto = null;
    target.layoutShareAudio = null;
    target.layoutShareVideo = null;
    target.layoutPraiseAndComment = null;
    target.LineOne = null;
    target.PraiseAndCommentDividLine = null;
    target.sbNeedExplain = null;
    target.gvShareImages = null;
    target.lvComments = null;
    target.lvMessages = null;
    target.ivhead = null;
    target.ivShareCover = null;
    target.ivSharePlay = null;
    target.ivType = null;
    target.ivShareSingleImage = null;
    target.ivState = null;
    target.ivShareAudioCover = null;
    target.ivSharePop = null;
    target.ivArrow = null;
    target.tvTeacher = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvTeacherNeedExplain = null;
    target.tvViewed = null;
    target.tvViewClassmates = null;
    target.tvShareTime = null;
    target.tvShareName = null;
    target.tvShareTitle = null;
    target.tvDelete = null;
    target.tvPraiseText = null;
    target.flvPraise = null;
    target.tvUpload = null;
    target.layoutMore = null;
    target.mRefreshLayout = null;
    target.llLastTime = null;
    target.ivStateStop = null;
    target.tvLastTime = null;
    target.ivSelTime = null;
    // Clears only the activity's reference to the stub; a layout it inflated earlier is not
    // referenced or released here.
    target.viewStub = null;
  }
}
