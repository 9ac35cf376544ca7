/*
 * A screen that shows whether QQ and WeChat are linked to the signed-in account and lets the user
 * link or unlink each one. initView calls loadBindInfo, which passes the stored user id to
 * ThirdPartBindPresenter. showBindInfo then sets the two bound flags and restyles each row.
 * Tapping an unlinked platform starts a third-party login whose result reaches authListener and
 * becomes a bindThirdPart call. Tapping a linked one opens a confirm dialog that calls
 * unbindThirdPart. onBindSuccess and onUnbindSuccess both reload, so the screen always redraws
 * from fresh bind info.
 */
package com.elbevik.app.klxt.student.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.presenter.ThirdPartBindContract;
import app.account.presenter.ThirdPartBindPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.R2;
import com.elbevik.app.klxt.student.account.model.ThirdPartBindAtom;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

import app.data.ShareConfig;
import app.data.ToastUtils;
import app.data.UserStore;
import app.listener.RequestListener;
import app.ui.util.ResourceUtils;

import login.ThirdPlatformLoginUtil;

public class ThirdPartBindAct extends BaseAppActivity<ThirdPartBindPresenter> implements ThirdPartBindContract.View {
    @BindView(R2.id.img_back)
    public ImageView imgBack;
    @BindView(R2.id.ll_qq_layout)
    public LinearLayout llQqLayout;
    @BindView(R2.id.ll_wx_layout)
    public LinearLayout llWxLayout;
    @BindView(R2.id.tv_qq)
    public TextView tvQq;
    @BindView(R2.id.tv_wx)
    public TextView tvWx;

    /**
     * Written only by showBindInfo. Both are false until bind info arrives, so a tap before then
     * starts a login rather than an unbind.
     */
    public boolean isQqBound;
    public boolean isWxBound;

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_third_part_bind;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The back image closes the screen directly.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadBindInfo();
    }

    public final void loadBindInfo() {
        // The id comes from local storage each time, so a reload after bind or unbind uses the
        // current account.
        String userId = UserStore.getUserId(mAppContext);
        this.getPresenter().loadBindInfo(userId);
    }


    @Override
    public ThirdPartBindPresenter createPresenter() {
        return new ThirdPartBindPresenter(this, mAppContext);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ThirdPartBindAct.class);
        activity.startActivity(intent);
    }

    // Receives the QQ / WeChat authorization result and binds it to the current account
    public RequestListener authListener = new RequestListener() {
        @Override
        public void onStart() {
            showLoading("绑定中...");
        }

        @Override
        public void onSuccess(Map<String, String> data) {
            hideLoading();
            // Keys are read as given; a missing key passes null through to the presenter.
            String unionId = data.get("unionid");
            String openId = data.get("openid");
            getPresenter().bindThirdPart("", unionId, openId, ShareConfig.getInstance().getQqAppId(),
                    "QQ");
        }

        @Override
        public void onError(Throwable ex) {
            hideLoading();
            showToast(ToastUtils.ToastType.ERROR2, "获取授权信息失败");
        }

        @Override
        public void onCancel() {
            // A cancelled authorization only hides the loading indicator and toasts; no bind call
            // is made.
            hideLoading();
            showToast(ToastUtils.ToastType.ERROR2, "取消授权");
        }

        @Override
        public void onFinish(Map<String, String> data) {
            hideLoading();
            String unionId = data.get("unionid");
            String openId = data.get("openid");
            getPresenter().bindThirdPart("", unionId, openId, ShareConfig.getInstance().getWxAppId(),
                    "WX");
        }

        // Left empty, so intermediate updates from the login helper do nothing.
        @Override
        public void onUpdate(Map<String, String> data) {

        }
    };

    @OnClick({R2.id.tv_qq, R2.id.tv_wx})
    public void onClick(View view) {

        if (view.getId() == R.id.tv_qq) {
            if (isQqBound) {
                // The logout call runs as soon as the dialog is shown, whatever the user then
                // chooses in it.
                showUnbindDialog("QQ");
                ThirdPlatformLoginUtil.logoutQq(this);
            } else {
                ThirdPlatformLoginUtil.loginQq(this, authListener);
            }

        } else if (view.getId() == R.id.tv_wx) {
            if (isWxBound) {
                showUnbindDialog("WX");
                ThirdPlatformLoginUtil.logoutWeixin(this);
            } else {
                ThirdPlatformLoginUtil.loginWeixin(this, authListener);
            }
        }
    }

    /**
     * platForm is captured by the listener and sent unchanged to unbindThirdPart, so it must be
     * the "QQ" or "WX" string that onClick passes.
     */
    public final void showUnbindDialog(final String platForm) {
        View headerView = new DialogView(this).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(this).getContentView(getString(R.string.account_unbind_tip), true);
        View footerView = new DialogView(this).getFooterView(getString(R.string.common_cancel_text),
                getString(R.string.account_sure_unbind));
        CommonFragmentDialog.newInstance().setHeadView(headerView).setFooterView(footerView).setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
            @Override
            public void onClick(BaseFragmentDialog fragmentDialog, View view) {
                // Any click dismisses the dialog; only the tv_confirm button goes on to call
                // unbindThirdPart.
                fragmentDialog.dismiss();
                if (view.getId() == R.id.tv_confirm) {
                    getPresenter().unbindThirdPart(UserStore.getUserId(mAppContext), platForm);
                }
            }
        }).setMargin(30).setGravity(Gravity.CENTER).setOutCancel(false)
                .show(this.getSupportFragmentManager());
    }

    @Override
    public void showBindInfo(ThirdPartBindAtom thirdPartBindAtom) {

        // The flags are copied from the same atom the styling reads, so the next tap follows what
        // is on screen.
        isQqBound = thirdPartBindAtom.getIsHasBindQQ();
        isWxBound = thirdPartBindAtom.getIsHasBindWX();
        // A bound row gets the account_bind text with one background and color pair; an unbound
        // row gets the account_unbind text with the other pair.
        if (thirdPartBindAtom.getIsHasBindQQ()) {
            tvQq.setText(getString(R.string.account_bind_qq));
            llQqLayout.setBackgroundResource(R.drawable.account_bg_solid_f3f5f7_radius_18);
            tvQq.setTextColor(ResourceUtils.getColor(mAppContext, R.color.account_color_8d9db1));
        } else {
            llQqLayout.setBackgroundResource(R.drawable.account_bg_solid_00cd86_radius_18);
            tvQq.setTextColor(ResourceUtils.getColor(mAppContext, R.color.white));
            tvQq.setText(getString(R.string.account_unbind_qq));
        }
        if (thirdPartBindAtom.getIsHasBindWX()) {
            llWxLayout.setBackgroundResource(R.drawable.account_bg_solid_f3f5f7_radius_18);
            tvWx.setTextColor(ResourceUtils.getColor(mAppContext, R.color.account_color_8d9db1));
            tvWx.setText(getString(R.string.account_bind_wx));
        } else {
            llWxLayout.setBackgroundResource(R.drawable.account_bg_solid_00cd86_radius_18);
            tvWx.setText(getString(R.string.account_unbind_wx));
            tvWx.setTextColor(ResourceUtils.getColor(mAppContext, R.color.white));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the Umeng share SDK so it can finish an authorization that
        // returns through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onUnbindSuccess() {
        // Reloads from the presenter instead of flipping a flag locally, so the labels follow the
        // server's answer.
        loadBindInfo();
    }

    @Override
    public void onBindSuccess() {
        loadBindInfo();
    }
}
