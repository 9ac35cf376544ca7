/*
 * Shows and edits the push notification preferences: one master switch and four item switches,
 * each backed by a boolean in AppPrefs. initView reads the stored flags and copies them onto the
 * checkboxes' selected state, showing the item group only when the master flag is on. onClick
 * decides every toggle from the stored flag rather than the checkbox, writes the new value back,
 * then updates the views. Turning any item on also turns the master on, while turning the master
 * off clears all four items. cb_item01 through cb_item04 map to PushSetting02 through
 * PushSetting05.
 */
package com.elbevik.app.klxt.student.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.presenter.ImageUploadContract;
import app.account.presenter.ImageUploadPresenter;

import app.data.AppPrefs;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;

public class PushSettingAct extends BaseAppActivity<ImageUploadPresenter> implements ImageUploadContract.View {
    /**
     * Found with findViewById in setupTitleBar; the view binding does not set it.
     */
    public BGATitleBar titleBar3;
    @BindView(R.id.cb_all_open)
    public CheckBox cbAllOpen;
    @BindView(R.id.cb_item01)
    public CheckBox cb_item01;
    @BindView(R.id.cb_item02)
    public CheckBox cb_item02;
    @BindView(R.id.cb_item03)
    public CheckBox cb_item03;
    @BindView(R.id.cb_item04)
    public CheckBox cb_item04;
    @BindView(R.id.tv_msg)
    public TextView tvMsg;
    /**
     * Shown when the master flag is on and hidden when it is off.
     */
    @BindView(R.id.ll_all)
    public LinearLayout llAll;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PushSettingAct.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_push_setting;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setupTitleBar();
        // The master flag decides the rest. When it is on, each item shows its own stored flag.
        // When it is off, all four item flags are also written as false, so opening this screen
        // with push off resets them.
        boolean isOpen = AppPrefs.getPushSetting(mAppContext);
        cbAllOpen.setSelected(isOpen);
        if (isOpen) {
            llAll.setVisibility(View.VISIBLE);
            cb_item01.setSelected(AppPrefs.getPushSetting02(mAppContext));
            cb_item02.setSelected(AppPrefs.getPushSetting03(mAppContext));
            cb_item03.setSelected(AppPrefs.getPushSetting04(mAppContext));
            cb_item04.setSelected(AppPrefs.getPushSetting05(mAppContext));
            tvMsg.setText("开启后将自动接收本应用内的消息");
        } else {
            llAll.setVisibility(View.GONE);
            cb_item01.setSelected(false);
            cb_item02.setSelected(false);
            cb_item03.setSelected(false);
            cb_item04.setSelected(false);
            AppPrefs.setPushSetting02(mAppContext, false);
            AppPrefs.setPushSetting03(mAppContext, false);
            AppPrefs.setPushSetting04(mAppContext, false);
            AppPrefs.setPushSetting05(mAppContext, false);
            tvMsg.setText("系统会阻止此应用的通知在本设备显示");
        }

    }

    @Override
    public ImageUploadPresenter createPresenter() {
        return new ImageUploadPresenter(this, this);
    }


    /**
     * Sets the title bar's height from a dimension resource, sets its title and wires only the
     * left button, which closes the screen. The cast to LinearLayout.LayoutParams needs the title
     * bar's parent in the layout to be a LinearLayout, or it throws ClassCastException.
     */
    public final void setupTitleBar() {
        titleBar3 = (BGATitleBar) findViewById(R.id.titlebar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBar3.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.common_nav_titlebar_height);
        titleBar3.setLayoutParams(params);
        titleBar3.setTitleText("个性化推送设置");
        titleBar3.showLeftCtv();
        titleBar3.hiddenRightCtv();
        titleBar3.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }

            @Override
            public void onClickLeftCtv() {

                PushSettingAct.this.finish();
            }
        });
    }

    /**
     * Each case reads the stored flag and flips it, so the preference, not the checkbox's own
     * checked state, decides the new value. The selected state is then set to match it.
     */
    @OnClick({R.id.cb_all_open, R.id.cb_item01, R.id.cb_item02, R.id.cb_item03, R.id.cb_item04})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_head_back:
                finish();

                break;
            case R.id.cb_item01:
                // Worked case: the master and item 1 are both off. A tap sets the master flag and
                // the item-1 flag to true and selects both checkboxes, and llAll's visibility
                // stays as it was. A second tap clears only item 1 and leaves the master on.
                if (!AppPrefs.getPushSetting02(mAppContext)) {
                    if (!AppPrefs.getPushSetting(mAppContext)) {
                        cbAllOpen.setSelected(true);
                        AppPrefs.setPushSetting(mAppContext, true);
                    }
                    AppPrefs.setPushSetting02(mAppContext, true);
                    cb_item01.setSelected(true);
                } else {
                    cb_item01.setSelected(false);
                    AppPrefs.setPushSetting02(mAppContext, false);
                }

                break;
            case R.id.cb_item02:
                // Same rule as item 1, applied to PushSetting03.
                if (!AppPrefs.getPushSetting03(mAppContext)) {
                    if (!AppPrefs.getPushSetting(mAppContext)) {
                        cbAllOpen.setSelected(true);
                        AppPrefs.setPushSetting(mAppContext, true);
                    }
                    AppPrefs.setPushSetting03(mAppContext, true);
                    cb_item02.setSelected(true);
                } else {
                    cb_item02.setSelected(false);
                    AppPrefs.setPushSetting03(mAppContext, false);
                }

                break;
            case R.id.cb_item03:
                // Same rule, applied to PushSetting04.
                if (!AppPrefs.getPushSetting04(mAppContext)) {
                    if (!AppPrefs.getPushSetting(mAppContext)) {
                        cbAllOpen.setSelected(true);
                        AppPrefs.setPushSetting(mAppContext, true);
                    }
                    AppPrefs.setPushSetting04(mAppContext, true);
                    cb_item03.setSelected(true);
                } else {
                    cb_item03.setSelected(false);
                    AppPrefs.setPushSetting04(mAppContext, false);
                }

                break;
            case R.id.cb_item04:
                // Same rule, applied to PushSetting05.
                if (!AppPrefs.getPushSetting05(mAppContext)) {
                    if (!AppPrefs.getPushSetting(mAppContext)) {
                        cbAllOpen.setSelected(true);
                        AppPrefs.setPushSetting(mAppContext, true);
                    }
                    AppPrefs.setPushSetting05(mAppContext, true);
                    cb_item04.setSelected(true);
                } else {
                    cb_item04.setSelected(false);
                    AppPrefs.setPushSetting05(mAppContext, false);
                }
                break;
            case R.id.cb_all_open:
                // Writes all five flags and all five checkboxes to one value in a single step, so
                // afterwards the items match the master. Off hides llAll and shows the
                // blocked-notification text; on shows llAll and turns every item on.
                boolean isChecked = AppPrefs.getPushSetting(mAppContext);
                if (isChecked) {
                    llAll.setVisibility(View.GONE);
                    AppPrefs.setPushSetting(mAppContext, false);
                    AppPrefs.setPushSetting02(mAppContext, false);
                    AppPrefs.setPushSetting03(mAppContext, false);
                    AppPrefs.setPushSetting04(mAppContext, false);
                    AppPrefs.setPushSetting05(mAppContext, false);
                    cbAllOpen.setSelected(false);
                    cb_item01.setSelected(false);
                    cb_item02.setSelected(false);
                    cb_item03.setSelected(false);
                    cb_item04.setSelected(false);
                    tvMsg.setText("系统会阻止此应用的通知在本设备显示");
                } else {
                    llAll.setVisibility(View.VISIBLE);
                    AppPrefs.setPushSetting(mAppContext, true);
                    AppPrefs.setPushSetting02(mAppContext, true);
                    AppPrefs.setPushSetting03(mAppContext, true);
                    AppPrefs.setPushSetting04(mAppContext, true);
                    AppPrefs.setPushSetting05(mAppContext, true);
                    cbAllOpen.setSelected(true);
                    cb_item01.setSelected(true);
                    cb_item02.setSelected(true);
                    cb_item03.setSelected(true);
                    cb_item04.setSelected(true);
                    tvMsg.setText("开启后将自动接收本应用内的消息");
                }


                break;
        }
    }

}
