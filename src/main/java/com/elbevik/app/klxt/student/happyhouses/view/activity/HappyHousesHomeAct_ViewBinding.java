/*
 * Assigns each @BindView field of HappyHousesHomeAct from a root view by id, and clears those
 * fields again, in Butterknife's Unbinder form. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches any root it is given. unbind may run only
 * once, because it nulls the target.
 */
package com.elbevik.app.klxt.student.happyhouses.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.library.support.widget.CircleImageView;

import butterknife.internal.Utils;

public class HappyHousesHomeAct_ViewBinding implements Unbinder {
  private HappyHousesHomeAct target;

  @UiThread
  public HappyHousesHomeAct_ViewBinding(HappyHousesHomeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HappyHousesHomeAct_ViewBinding(HappyHousesHomeAct target, View source) {
    this.target = target;

    // Butterknife throws when an id is missing or has the wrong view type; the quoted field name
    // goes into that message.
    target.llTheme = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'llTheme'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tvAutograph'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.llLevelBg = Utils.findRequiredViewAsType(source, R.id.ll_level_bg, "field 'llLevelBg'", LinearLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'ivRole'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'vpContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappyHousesHomeAct target = this.target;
    // A second unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.llTheme = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvAutograph = null;
    target.tvEdit = null;
    target.llLevelBg = null;
    target.tvLevel = null;
    target.ivRole = null;
    target.mTabLayout = null;
    target.vpContainer = null;
  }
}
