/*
 * Connects the publish screen's layout to the activity: the editor, title field, settings label,
 * arrow and settings row are stored in the activity's fields. The arrow, the settings row and the
 * photo button each get a debounced listener that calls the activity's onClick. Those three views
 * are also kept here so that unbind can remove their listeners. unbind may run only once, and a
 * repeat throws.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.richeditor.RichEditor;
import com.elbevik.app.klxt.student.topic.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TopicPublishAct_ViewBinding implements Unbinder {
  public TopicPublishAct target;

  public View ivArrowView;

  public View llTopicSettingView;

  /**
   * The photo button has no activity field, so this object holds the only reference to it.
   */
  public View selectPhotoView;

  @UiThread
  public TopicPublishAct_ViewBinding(TopicPublishAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a view of the wrong class throws and names the
   * field.
   */
  @UiThread
  public TopicPublishAct_ViewBinding(final TopicPublishAct target, View source) {
    this.target = target;

    View view;
    target.etNewContent = Utils.findRequiredViewAsType(source,R.id.et_new_content, "field 'etNewContent'", RichEditor.class);
    view = Utils.findRequiredView(source,R.id.iv_arrow, "field 'ivArrow' and method 'onClick'");
    target.ivArrow = Utils.castView(view,R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    ivArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.etNewTitle = Utils.findRequiredViewAsType(source,R.id.et_new_title, "field 'etNewTitle'", EditText.class);
    target.tvTopicSetting = Utils.findRequiredViewAsType(source,R.id.tv_topic_setting, "field 'tvTopicSetting'", TextView.class);
    view = Utils.findRequiredView(source,R.id.ll_topic_setting, "field 'llTopicSetting' and method 'onClick'");
    target.llTopicSetting = Utils.castView(view,R.id.ll_topic_setting, "field 'llTopicSetting'", LinearLayout.class);
    llTopicSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_select_photo, "method 'onClick'");
    selectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicPublishAct target = this.target;
    // target is cleared first, so that a second call fails here instead of on the nulled views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewContent = null;
    target.ivArrow = null;
    target.etNewTitle = null;
    target.tvTopicSetting = null;
    target.llTopicSetting = null;

    // Each listener is removed before its reference is dropped, so no view keeps a path back to
    // the activity.
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
    llTopicSettingView.setOnClickListener(null);
    llTopicSettingView = null;
    selectPhotoView.setOnClickListener(null);
    selectPhotoView = null;
  }
}
