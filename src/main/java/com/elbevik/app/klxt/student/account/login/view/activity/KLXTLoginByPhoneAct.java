/*
 * Phone-number login screen. The user types a number and accepts the agreement, then the presenter
 * checks the account and answers through the UserEntryView callbacks, which open the code page,
 * the registration page, an error toast or an account chooser. Third-party sign-ins start from the
 * same onClick and report back through thirdPlatListener, which records the returned ids in
 * thirdPlatInfo and asks the presenter to register; if no accounts come back, thirdPlatInfo goes
 * to the phone-binding screen. Storage permission is requested at start, and the platform list and
 * saved accounts load only once all of it is granted. The phone field set by checkInput is read by
 * the later callbacks.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import account.login.HjyBindPresenter;
import account.login.UserEntryContract;

import app.constants.AppConstants;
import app.data.ToastUtils;
import app.inject.RouterNavigator;
import app.listener.RequestListener;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import login.ThirdPlatformLoginUtil;

import session.SessionManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.gyf.immersionbar.ImmersionBar;
import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.R2;
import com.elbevik.app.klxt.student.account.login.model.HjyInfo;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.ThirdPlatInfo;
import com.elbevik.app.klxt.student.account.login.view.adapter.HjyChooseTypeAdapter;
import com.elbevik.app.klxt.student.account.register.view.activity.RegisterCheckCodeAct;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.library.support.widget.FormattedEditText;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 手机号登录
 */
public class KLXTLoginByPhoneAct extends BaseAppActivity<HjyBindPresenter> implements UserEntryContract.UserEntryView {

    /**
     * Filled by router injection; if it is null, onLoginSuccess logs the problem instead of
     * navigating.
     */
    @Autowired
    public MainService mainService;

    /**
     * Used only by AgreementSpan to open the agreement pages; while it is null, tapping a link
     * does nothing.
     */
    @Autowired
    public HomeworkService homeworkService;

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.et_phone)
    public FormattedEditText etPhone;
    @BindView(R2.id.btn_login)
    public Button btnLogin;
    @BindView(R2.id.cb_choose_agument)
    public CheckBox cbChooseAgument;

    /**
     * Digits-only number from the latest checkInput run; showLoginForm and showErrorMessage read
     * it, so it must be set before checkAccount runs.
     */
    public String phone;
    /**
     * Filled by thirdPlatListener before registerAccount, so onAccountsEmpty can pass the platform
     * ids on.
     */
    public ThirdPlatInfo thirdPlatInfo;
    /**
     * Kept so the adapter's item listener can dismiss the dialog; it is assigned after that
     * listener is built but before any item can be tapped.
     */
    public CommonFragmentDialog hjyDialog;

    public static void start(Activity cxt) {
        cxt.startActivity(new Intent(cxt, KLXTLoginByPhoneAct.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_login_by_phone;
    }


    @Override
    public HjyBindPresenter createPresenter() {
        // Created during presenter setup, so thirdPlatListener always has an object to fill.
        thirdPlatInfo = new ThirdPlatInfo();
        return new HjyBindPresenter(this, this);
    }


    @Override
    public void initEvent() {
        super.initEvent();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence chars, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int i, int i1, int i2) {
                // Enabled only while the field holds exactly 13 characters, spaces included;
                // checkInput strips the spaces later, before validating.
                btnLogin.setEnabled(chars.length() == 13);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection comes first so the service fields are set before the rest of setup.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        // Starts disabled because the text watcher reacts only to later edits.
        btnLogin.setEnabled(false);
        initAgreementText();
        // With storage granted, onPermissionsGranted loads the HJY platforms and the saved accounts.
        requestStoragePermission();

    }

    @Override
    public void showAccountList(ArrayList<UserInfo> accounts) {
        // A null list and an empty list both go to onAccountsEmpty, which opens the phone-binding
        // screen.
        if (accounts != null && accounts.size() > 0) {
            LoginRequestParams params = new LoginRequestParams();
            params.from = 4;
            // A single account logs in directly; two or more open the chooser, which receives the
            // same params.
            if (accounts.size() == 1) {
                UserInfo userInfo = accounts.get(0);
                getPresenter().loginWithUserInfo(params, userInfo);
            } else {
                //多账号选择
                UserListSelectorAct.launch(this, accounts, params);
            }
        } else {
            onAccountsEmpty();
        }
    }

    public final void requestStoragePermission() {
        // onPermissionsGranted matches request code 1009 to start loading.
        performCodeWithPermission(getString(R.string.common_permission_app_storage), 1009, AppConstants.STORAGE_PERMISSIONS);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(false)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void onLoginSuccess() {
        // The session is marked logged in before the main screen is started.
        SessionManager.getInstance().onLoginSuccess();

        if (mainService != null) {
            mainService.startMainActivity(this, null, -1);
        } else {
            Log.d(TAG, "init mainService error");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK is given every activity result so it can complete a third-party
        // authorization and call thirdPlatListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Any result with request code 16061 reloads the saved accounts, whatever its resultCode.
        if (requestCode == 16061) {
            getPresenter().loadSavedAccounts();
        }
    }

    @Override
    public void showLoginForm() {
        // Relies on phone having been captured by checkInput before checkAccount ran.
        KLXTLoginCheckCodeAct.start(this, phone, null);
    }

    @Override
    public void showErrorMessage(int ret, String msg) {
        //返回错误码-4时，直接跳验证码页面；返回其他错误码是时提示
        if (ret == -4) {
            RegisterCheckCodeAct.start(this, phone, null);
        } else {
            // A null or empty message falls back to the generic phone-check error text.
            showToast(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(msg) ? getString(R.string.account_check_phone_error) : msg);
        }
    }

    @Override
    public void showStatusCode(int code) {
        // Codes other than these two are ignored silently.
        switch (code) {
            case 1001://未找到账号
                showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_no_find_users));
                break;
            case 1002://登录失败
                showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_login_error));
                break;
            default:
                break;
        }
    }

    @Override
    public void fillLoginForm(UserInfo userInfo, LoginRequestParams params) {
        AuthPhoneAct.launch(this, userInfo, params);
    }


    @Override
    public void showProgress(int progress) {
        // Only progress code 2002 shows the loading dialog; other values do nothing here.
        if (progress == 2002) {
            showLoading(getString(R.string.account_login_loading));
        }
    }

    @Override
    public void onAccountsEmpty() {
        BindThirdPlatformInputPhoneAct.launch(this, thirdPlatInfo);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Loading waits until every storage permission is granted: the granted list must be as
        // long as STORAGE_PERMISSIONS, so if 2 were requested and only 1 granted, nothing loads.
        if (requestCode == 1009 && perms.size() == AppConstants.STORAGE_PERMISSIONS.length) {
            getPresenter().loadAccountsFromServer();
            getPresenter().loadSavedAccounts();
        }
    }

    @OnClick({R2.id.btn_login, R2.id.tv_login_by_pass, R2.id.layout_login_qq, R2.id.layout_login_wx, R2.id.layout_login_sst, R2.id.layout_login_hjy, R2.id.iv_back})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any work, including hiding the keyboard.
        if (ClickUtils.isFastClick())
            return;
        DensityUtils.hideSoftInput(KLXTLoginByPhoneAct.this, view);
        int vId = view.getId();

        // Login checks the network first, then checkInput. When the agreement is unchecked,
        // checkInput returns false and the dialog's own callback calls checkAccount, so
        // checkAccount never runs twice.
        if (vId == R.id.btn_login) {
            if (!hasNetwork()) {
                showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
                return;
            }
            if (checkInput())
                getPresenter().checkAccount(phone);
        } else if (vId == R.id.tv_login_by_pass) {
            // Passes the presenter's platform list, which is still null if loading has not
            // finished.
            KLXTLoginAct.start(this, getPresenter().getHjyInfos());
        } else if (vId == R.id.layout_login_qq) {
            // Each third-party entry is gated on the agreement box: agreeing in the dialog ticks
            // the box and resumes the same action, while refusing only closes the dialog.
            if (!cbChooseAgument.isChecked()) {
                showAgreementDialog(new AgreementListener() {
                    @Override
                    public void onAgreed() {
                        cbChooseAgument.setChecked(true);
                        ThirdPlatformLoginUtil.loginQq(KLXTLoginByPhoneAct.this, thirdPlatListener);
                    }
                });
                return;
            }
            ThirdPlatformLoginUtil.loginQq(this, thirdPlatListener);
        } else if (vId == R.id.layout_login_wx) {
            if (!cbChooseAgument.isChecked()) {
                showAgreementDialog(new AgreementListener() {
                    @Override
                    public void onAgreed() {
                        cbChooseAgument.setChecked(true);
                        ThirdPlatformLoginUtil.loginWeixin(KLXTLoginByPhoneAct.this, thirdPlatListener);
                    }
                });
                return;
            }

            ThirdPlatformLoginUtil.loginWeixin(this, thirdPlatListener);
        } else if (vId == R.id.layout_login_hjy) {
            if (!cbChooseAgument.isChecked()) {
                showAgreementDialog(new AgreementListener() {
                    @Override
                    public void onAgreed() {
                        cbChooseAgument.setChecked(true);
                        showHjyDialog();
                    }
                });
                return;
            }
            showHjyDialog();
        } else if (vId == R.id.layout_login_sst) {
            //登录方式切换
            LoginRequestParams params = new LoginRequestParams();
            params.from = 1;
            SSTLoginAct.start(this, params);
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    public final void showHjyDialog() {
        // A null list means the presenter has not finished loading platforms, and an empty list
        // means none are offered; both stop with a toast instead of showing an empty dialog.
        final ArrayList<HjyInfo> items = getPresenter().getHjyInfos();
        if (items == null) {
            showToast(ToastUtils.ToastType.TEXT, "和教育数据正在加载中，请稍候");
            return;
        }
        if (items.size() == 0) {
            showToast(ToastUtils.ToastType.TEXT, "暂不支持和教育帐号登录");
            return;
        }
        View contentView = View.inflate(KLXTLoginByPhoneAct.this, R.layout.account_dialog_select_hjy, null);
        RecyclerView rvHjy = contentView.findViewById(R.id.rv_select_hjy);
        HjyChooseTypeAdapter adapter = new HjyChooseTypeAdapter(this, items, new HjyChooseTypeAdapter.OnClickUserTypeListener() {
            @Override
            public void onClickUserType(View view, HjyInfo info) {
                // One platform, matched by its display name, opens a fixed web login page instead
                // of HJYLoginAct.
                if ("广东和教育".equals(info.getName())) {
                    //广东和教育要特殊处理
                    HjyLoginWebAct.launch(KLXTLoginByPhoneAct.this, "http://gd.91118.com/ExternalAccess/GDH5Login");
                } else {
                    HJYLoginAct.launch(KLXTLoginByPhoneAct.this, info);
                }

                // Dismisses through the field, which is assigned before any item can be clicked;
                // opening the dialog again replaces the field.
                hjyDialog.dismiss();
            }
        });
        // Shows three platforms per row.
        rvHjy.setLayoutManager(new GridLayoutManager(mAppContext, 3));
        rvHjy.setAdapter(adapter);

        hjyDialog = CommonFragmentDialog.newInstance();
        // Touches outside do not close the dialog; only picking a platform or the cancel view
        // does.
        hjyDialog.setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_top_corner_radius_white)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        if (view.getId() == R.id.tv_hjy_cancel) {
                            dialog.dismiss();
                        }
                    }
                }).setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    public final boolean checkInput() {

        // phone is overwritten even when validation then fails.
        phone = etPhone.getText().toString().trim();
        // Emptiness is checked on the trimmed text, and the spaces added by formatting are removed
        // only afterwards, so "123 4567 8901" becomes "12345678901" before the mobile-format
        // check.
        if (StringUtils.isEmpty(phone)) {
            etPhone.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_phone));
            return false;
        }

        phone = phone.replaceAll(" ", "");
        if (!StringUtils.isMobileNumber(phone)) {
            etPhone.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_mobile_error));
            return false;
        }

        // Returning false here does not end the login: the dialog callback ticks the box and calls
        // checkAccount with the already validated phone.
        if (!cbChooseAgument.isChecked()) {
            // 弹出协议对话框
            showAgreementDialog(new AgreementListener() {
                @Override
                public void onAgreed() {
                    cbChooseAgument.setChecked(true);
                    getPresenter().checkAccount(phone);
                }
            });
            return false;
        }

        return true;
    }

    public final void initAgreementText() {
        // The checkbox label carries the clickable agreement links, and LinkMovementMethod is
        // needed for the spans to receive taps.
        cbChooseAgument.setText(buildAgreementSpan(getString(R.string.common_choose_agreement)));
        cbChooseAgument.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void showAgreementDialog(AgreementListener agreementListener) {
        View headerView = new DialogView(this).getNewHeaderView(false, getString(R.string.account_dialog_agreement_title), true, R.drawable.common_task_li_read);
        TextView tvTitle = headerView.findViewById(R.id.title);
        tvTitle.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
        tvTitle.setTextSize(24);
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);

        String str = getString(R.string.account_dialog_agreement_content);
        SpannableString spannableString = buildAgreementSpan(str);

        // The content view is built with the plain text, which is then replaced by the span
        // version so the links work.
        View contentView = new DialogView(this).getNewContentView(getString(R.string.account_dialog_agreement_content), true);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvContent.setText(spannableString);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setGravity(Gravity.LEFT);

        View footView = new DialogView(this).getNewFooterView(getString(R.string.account_reject), getString(R.string.account_agree));
        TextView tvCancel = footView.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(ResourceUtils.getColor(mAppContext, R.color.account_color_74899e));

        // Large screens get a wider margin: a smallest width of 720dp gives 72, a 360dp phone
        // gives 15.
        int margin = getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 72 : 15;
        CommonFragmentDialog onlineDateDialog = CommonFragmentDialog.newInstance();
        onlineDateDialog.setHeadView(headerView).setContentView(contentView).setFooterView(footView).
                setBackgroundResource(R.drawable.account_bg_solid_white_radius_20).
                setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        // Only the confirm view runs the callback, after dismissing the dialog;
                        // cancel just closes it and leaves the checkbox unchanged.
                        if (view.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                            if (agreementListener != null) {
                                agreementListener.onAgreed();
                            }
                        } else if (view.getId() == R.id.tv_cancel) {
                            dialog.dismiss();
                        }
                    }
                }).setMargin(margin).setGravity(Gravity.CENTER).setOutCancel(false).show(getSupportFragmentManager());
    }

    /**
     * onSuccess and onFinish each carry a platform result: each reads openid and unionid, stores
     * them in thirdPlatInfo under its platform, then asks the presenter to register with the
     * unionid and the tag "QQ" or "WX". Missing keys give null ids.
     */
    public RequestListener thirdPlatListener = new RequestListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onUpdate(Map<String, String> infos) {
        }

        @Override
        public void onSuccess(Map<String, String> infos) {
            String unionid = infos.get("unionid");
            String openId = infos.get("openid");
            thirdPlatInfo.setQQInfo(openId, unionid);
            getPresenter().registerAccount(unionid, "QQ");
        }

        @Override
        public void onFinish(Map<String, String> infos) {
            String unionid = infos.get("unionid");
            String openId = infos.get("openid");
            thirdPlatInfo.setWXInfo(openId, unionid);
            getPresenter().registerAccount(unionid, "WX");
        }

        @Override
        public void onError(Throwable e) {
            // Failures and cancellations only show a toast; thirdPlatInfo keeps its earlier
            // values.
            showToast(ToastUtils.ToastType.ERROR2, "获取授权信息失败");
        }

        @Override
        public void onCancel() {
            showToast(ToastUtils.ToastType.ERROR2, "取消授权");
        }
    };

    public final SpannableString buildAgreementSpan(String str) {
        // The spans are placed on the formatted text, so positions are searched in that string,
        // not in the raw resource.
        SpannableString spannableString = new SpannableString(ResourceUtils.formatText(str));
        String content = spannableString.toString();
        try {
            String tag = "《" + getString(R.string.common_privacy_policy) + "》";
            int privacyRuleStart = content.indexOf(tag);
            // Each span starts at its bracketed title and covers six characters. If a title is
            // absent, indexOf returns -1 and setSpan throws; the catch keeps the spans already set
            // and skips the rest.
            spannableString.setSpan(new AgreementSpan(1), privacyRuleStart, privacyRuleStart + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tag = "《" + getString(R.string.common_service_agreement) + "》";
            int userAgrStart = content.indexOf(tag);
            spannableString.setSpan(new AgreementSpan(2), userAgrStart, userAgrStart + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tag = "《" + getString(R.string.common_kid_policy) + "》";
            int childRuleStart = content.indexOf(tag);
            spannableString.setSpan(new AgreementSpan(3), childRuleStart, childRuleStart + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spannableString;
    }

    /**
     * Indexes 1, 2 and 3 are the privacy policy, the service agreement and the children's policy,
     * in the order buildAgreementSpan assigns them.
     */
    public class AgreementSpan extends ClickableSpan {
        public int urlIndex;

        public AgreementSpan(int index) {
            urlIndex = index;
        }

        @Override
        public void onClick(View widget) {
            // Each page opens through publishHomework with its address and title; nothing happens
            // if the service is missing or the index is not 1 to 3.
            if (homeworkService != null) {
                if (urlIndex == 1) {
                    homeworkService.publishHomework(KLXTLoginByPhoneAct.this, "http://agreements.example/privacy.html",
                            getString(R.string.common_privacy_policy), "", true, false, "", "");
                } else if (urlIndex == 2) {
                    homeworkService.publishHomework(KLXTLoginByPhoneAct.this, "http://agreements.example/terms.html",
                            getString(R.string.common_service_agreement), "", true, false, "", "");
                } else if (urlIndex == 3) {
                    homeworkService.publishHomework(KLXTLoginByPhoneAct.this, "https://agreements.example/kids/privacy.html",
                            getString(R.string.common_kid_policy), "", true, false, "", "");
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps ClickableSpan's default link styling.
            super.updateDrawState(ds);
        }
    }

    /**
     * Called only after the user confirms the agreement dialog.
     */
    public interface AgreementListener {
        void onAgreed();
    }

}
