/*
 * Drives the password sign-in screen and the entry points to third-party and alternate sign-in.
 * Text from the two fields goes through checkLoginInput, which copies it into username and
 * password, and then to login, which hands a LoginRequestParams to BindPresenter. The presenter
 * answers through the BindContract.View callbacks, and most of them launch the next screen. The
 * QQ, Weixin and HJY entries first require the agreement checkbox; if it is unticked, a dialog
 * opens whose accept callback resumes the chosen action. shareListener receives third-party
 * authorization results, records the ids in thirdPlatInfo and asks the presenter to bind by them,
 * and later binding screens receive that same thirdPlatInfo.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import account.login.BindContract;
import account.login.BindPresenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;
import com.elbevik.app.klxt.student.account.findpwd.view.activity.FindPwdInputPhoneAct;
import com.elbevik.app.klxt.student.account.login.model.HjyInfo;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.ThirdPlatInfo;
import com.elbevik.app.klxt.student.account.login.view.adapter.HjyChooseTypeAdapter;
import com.elbevik.app.klxt.student.account.register.view.activity.RegistSendCodeAct;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.library.support.widget.ClearEditText;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Map;

import app.listener.RequestListener;

import app.data.ToastUtils;
import app.data.UserStore;

import app.inject.RouterNavigator;

import login.ThirdPlatformLoginUtil;

import session.SessionManager;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

/**
 * Login screen for password and third-party sign-in. The `BindContract.View` callbacks route each
 * presenter outcome to the next screen.
 */
public class KLXTLoginAct extends BaseAppActivity<BindPresenter> implements BindContract.View {
    /**
     * Agreement checkbox. setupAgreementText turns its label into clickable policy links, and it
     * gates password login and the QQ, Weixin and HJY entries.
     */
    @BindView(R2.id.cb_choose_agument)
    public CheckBox cbChooseAgument;
    @BindView(R2.id.et_username)
    public ClearEditText etUsername;
    @BindView(R2.id.et_password)
    public ClearEditText etPassword;
    @BindView(R2.id.btn_login)
    public Button btnLogin;
    @BindView(R2.id.iv_psw_visable)
    public ImageView ivPswVisable;

    /**
     * Username stored by UserStore, read in createPresenter and used only to prefill the username
     * field in initView.
     */
    public String savedUsername;
    /**
     * Trimmed field values captured by checkLoginInput and sent by login. password starts as the
     * stored password from createPresenter and is overwritten on each check.
     */
    public String username;
    public String password;
    /**
     * Tracks whether the password is shown as plain text; the eye icon toggles it in onClick.
     */
    public boolean passwordVisible;
    /**
     * Holds the HJY chooser so its item click handler can dismiss it; it is reassigned each time
     * showHjyChooser opens.
     */
    public CommonFragmentDialog hjyDialog;
    /**
     * Created in createPresenter and filled by shareListener with the platform ids. It is passed
     * to the registration and phone-binding screens.
     */
    public ThirdPlatInfo thirdPlatInfo;
    @Autowired
    public MainService mainService;
    @Autowired
    public HomeworkService homeworkService;

    /**
     * Copied from the "hjy" intent extra in createPresenter. If the list is empty, showHjyChooser
     * shows a toast instead of the dialog.
     */
    public ArrayList<HjyInfo> hjyInfoList = new ArrayList<>();

    @Override
    public void onBindList(LoginRequestParams params, ArrayList<UserInfo> userInfoList) {
        UserListSelectorAct.launch(this, userInfoList, params);
    }

    @Override
    public void onBindRequired(UserInfo user, LoginRequestParams params) {
        AuthTrueNameAct.launch(this, user, params);
    }

    @Override
    public void onBindDone() {
        RegistSendCodeAct.start(this, thirdPlatInfo);
    }

    @Override
    public void onBindConfirm(LoginRequestParams params) {
        // Only source values 1 and 2 navigate; any other value leaves the user on this screen.
        switch (params.from) {
            case 1://SST登录
                SSTLoginAct.start(this, params);
                break;
            case 2:
                HJYListTypeAct.launch(this);
                break;

        }
    }

    @Override
    public void onBindFailed() {
        BindThirdPlatformInputPhoneAct.launch(this, thirdPlatInfo);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_login_by_psw;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Pressing the keyboard's done action on the password field runs the same validation and
        // login as the login button, but without its network check.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    DensityUtils.hideSoftInput(KLXTLoginAct.this, v);
                    if (checkLoginInput()) {
                        login();
                    }
                    // Returning true consumes the done action so default handling does not also
                    // run; other actions return false.
                    return true;
                }
                return false;
            }
        });
        // Both fields re-evaluate the login button on each edit, although the button state depends
        // only on the password.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection runs before super.initView. The code below reads savedUsername and password,
        // which createPresenter loads from UserStore.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);

        // With a saved username, a saved password is prefilled too, or focus goes to the password
        // field if there is none. Without a saved username, the username field is cleared and
        // focused.
        if (!StringUtils.isEmpty(savedUsername)) {
            etUsername.setText(savedUsername);
            if (!StringUtils.isEmpty(password)) {
                etPassword.setText(password);
            } else {
                etPassword.requestFocus();
            }
        } else {
            etUsername.setText("");
            etUsername.requestFocus();
        }

        // Sets the initial button and eye-icon state for the prefilled text.
        updateLoginButton();
        // 同意与协议
        setupAgreementText();
    }

    @Override
    public void showBindUsers(ArrayList<UserInfo> userInfoList) {
        // A null list and an empty list both fall through to onBindFailed, which opens phone
        // binding with thirdPlatInfo.
        if (userInfoList != null && userInfoList.size() > 0) {
            LoginRequestParams params = new LoginRequestParams();
            // Tags the params with source 4 for the presenter and the selector screen.
            params.from = 4;
            // Exactly one bound user logs in straight away; two or more open the selector screen.
            if (userInfoList.size() == 1) {
                UserInfo userInfo = userInfoList.get(0);
                getPresenter().loginWithUserInfo(params, userInfo);
            } else {
                // 选择学生列表
                UserListSelectorAct.launch(this, userInfoList, params);
            }
        } else {
            // 提示输入手机号进行绑定/注册
            onBindFailed();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(false)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void showBindMessage(String mobile) {
        // Also used by the forgot-password button, so the mobile number is whatever is typed in
        // the username field, possibly empty, sent with source 0.
        FindPwdRequestParams params = new FindPwdRequestParams();
        params.mobile = mobile;
        params.from = 0;
        FindPwdInputPhoneAct.start(this, params);
    }

    @Override
    public void onAccountFrozen() {
        // Ends the session before going to the main screen; if mainService was not injected, only
        // the logout happens.
        SessionManager.getInstance().logout();
        if (mainService != null)
            mainService.startMainActivity(this, null, -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the UMeng SDK can complete the QQ and Weixin
        // authorization started through ThirdPlatformLoginUtil.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R2.id.iv_back, R2.id.btn_login, R2.id.btn_forgot_pwd, R2.id.iv_psw_visable,
            R2.id.layout_login_qq,
            R2.id.layout_login_wx,
            R2.id.layout_login_hjy,
            R2.id.layout_login_sst})
    public void onClick(View v) {
        // Drops rapid repeated taps before any handling, including hiding the keyboard.
        if (ClickUtils.isFastClick()) {
            return;
        }
        DensityUtils.hideSoftInput(this, v);
        int id = v.getId();
        if (id == R.id.btn_login) {
            // Only the login button checks connectivity; the other actions proceed offline.
            if (!hasNetwork()) {
                showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
                return;
            }

            if (checkLoginInput()) {
                login();
            }

        } else if (id == R.id.btn_forgot_pwd) {
            // Passes the typed username as the mobile number for password recovery.
            showBindMessage(etUsername.getText().toString().trim());

        } else if (id == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_psw_visable) {
            // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
            // shows it, and the eye drawable follows the state.
            if (passwordVisible) {
                //隐藏密码
                passwordVisible = false;

                ivPswVisable.setImageResource(R.drawable.account_closeeye);
                this.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                //显示密码
                passwordVisible = true;
                ivPswVisable.setImageResource(R.drawable.account_openeye);
                this.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            }
            // Changing the transformation method can move the cursor, so this puts it back at the
            // end of the text.
            etPassword.setSelection(etPassword.getText().length());

        } else if (id == R.id.layout_login_qq) {
            // Without a ticked checkbox the agreement dialog runs first. Agreeing ticks the box
            // and continues with the same login, while rejecting does nothing further.
            if (!cbChooseAgument.isChecked()) {
                showAgreementDialog(new AgreeCallback() {
                    @Override
                    public void onAgree() {
                        cbChooseAgument.setChecked(true);
                        ThirdPlatformLoginUtil.loginQq(KLXTLoginAct.this, shareListener);
                    }
                });
                return;
            }
            ThirdPlatformLoginUtil.loginQq(this, shareListener);
        } else if (id == R.id.layout_login_wx) {
            if (!cbChooseAgument.isChecked()) {
                showAgreementDialog(new AgreeCallback() {
                    @Override
                    public void onAgree() {
                        cbChooseAgument.setChecked(true);
                        ThirdPlatformLoginUtil.loginWeixin(KLXTLoginAct.this, shareListener);
                    }
                });
                return;
            }
            ThirdPlatformLoginUtil.loginWeixin(this, shareListener);
        } else if (id == R.id.layout_login_hjy) {
            // The HJY entry follows the same agreement pattern before opening the chooser.
            if (!cbChooseAgument.isChecked()) {
                showAgreementDialog(new AgreeCallback() {
                    @Override
                    public void onAgree() {
                        cbChooseAgument.setChecked(true);
                        showHjyChooser();
                    }
                });
                return;
            }
            showHjyChooser();
        } else if (id == R.id.layout_login_sst) {
            // SST login skips the agreement check and opens its screen with source 1, the same
            // value onBindConfirm routes to SSTLoginAct.
            LoginRequestParams params = new LoginRequestParams();
            params.from = 1;
            SSTLoginAct.start(this, params);

        }
    }

    public final void setupAgreementText() {
        // LinkMovementMethod is needed for the clickable spans in the label to receive taps.
        cbChooseAgument.setText(buildAgreementText(getString(R.string.common_choose_agreement)));
        cbChooseAgument.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Continuation that runs only when the user accepts the agreement dialog.
     */
    public interface AgreeCallback {
        void onAgree();
    }

    public final void showAgreementDialog(final AgreeCallback callback) {
        // Header with the agreement title, restyled below as bold 24-size text in the shared dark
        // color.
        View view = new DialogView(this).getNewHeaderView(false, getString(R.string.account_dialog_agreement_title), true, R.drawable.common_task_li_read);
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
        textView.setTextSize(24);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

        //内容
        View view_content = new DialogView(this).getNewContentView(getString(R.string.account_dialog_agreement_content), true);
        // The content view is built with the plain string, then its text is replaced with the
        // spanned version so the policy names become tappable.
        TextView tvContent = (TextView) view_content.findViewById(R.id.tv_content);

        tvContent.setText(buildAgreementText(getString(R.string.account_dialog_agreement_content)));

        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setGravity(Gravity.LEFT);

        //脚部视图
        String cancel = getString(R.string.account_reject);
        String confirm = getString(R.string.account_agree);
        View view_bottom = new DialogView(this).getNewFooterView(cancel, confirm);
        TextView tvLeft = (TextView) view_bottom.findViewById(R.id.tv_cancel);
        tvLeft.setTextColor(ResourceUtils.getColor(mAppContext, R.color.account_color_74899e));

        // Devices whose smallestScreenWidthDp is 600 or more get a margin of 72, others 15; a
        // 411dp phone, for example, gets 15.
        int margin;
        //平板
        if (getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            margin = 72;
        } else {
            margin = 15;
        }

        // setOutCancel(false) keeps the dialog open on outside taps, so it closes only through the
        // two footer buttons.
        CommonFragmentDialog.newInstance()
                .setHeadView(view)
                .setContentView(view_content)
                .setFooterView(view_bottom)
                .setBackgroundResource(R.drawable.account_bg_solid_white_radius_20)
                .setOnClickListener((baseFragmentDialog, v) -> {
                    if (v.getId() == R.id.tv_confirm) {
                        baseFragmentDialog.dismiss();
                        // The dialog is dismissed before the callback runs. Cancel dismisses
                        // without calling it, which leaves the checkbox unchanged.
                        if (callback != null)
                            callback.onAgree();

                    } else if (v.getId() == R.id.tv_cancel) {
                        baseFragmentDialog.dismiss();
                    }
                })
                .setMargin(margin)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());

    }

    // 为隐私政策/用户协议/儿童隐私政策设置可点击的链接
    public final SpannableString buildAgreementText(String text) {
        // The text is parsed as HTML, then each policy name wrapped in the full-width brackets 《》
        // is located in the plain string.
        SpannableString spannableString = new SpannableString(ResourceUtils.fromHtml(text));
        String str = spannableString.toString();
        try {
            int privacyRuleStart = str.indexOf("《" + getString(R.string.common_privacy_policy) + "》");
            // The end index adds 2 for the two brackets; for a 4-character name found at index 10,
            // the span covers 10 to 16.
            int privacyRuleEnd = privacyRuleStart + getString(R.string.common_privacy_policy).length() + 2;
            // If a name is not found, indexOf gives -1 and setSpan throws. The empty catch then
            // returns the text with only the spans set before that point.
            spannableString.setSpan(new AgreementSpan(1), privacyRuleStart, privacyRuleEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            int userAgrStart = str.indexOf("《" + getString(R.string.common_service_agreement) + "》");
            int userAgrEnd = userAgrStart + getString(R.string.common_service_agreement).length() + 2;
            spannableString.setSpan(new AgreementSpan(2), userAgrStart, userAgrEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            int childRuleStart = str.indexOf("《" + getString(R.string.common_kid_policy) + "》");
            int childRuleEnd = childRuleStart + getString(R.string.common_kid_policy).length() + 2;
            spannableString.setSpan(new AgreementSpan(3), childRuleStart, childRuleEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spannableString;
    }

    public class AgreementSpan extends ClickableSpan {
        /**
         * Selects which policy page onClick opens: 1 the privacy policy, 2 the service agreement,
         * 3 the children's policy; any other value does nothing.
         */
        public int urlIndex = 0;

        public AgreementSpan(int index) {
            super();
            this.urlIndex = index;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }

        @Override
        public void onClick(View view) {
            // Pages open through HomeworkService.publishHomework with the policy name as title; if
            // the service was not injected, the tap is ignored.
            if (homeworkService != null) {
                if (urlIndex == 1) {
                    homeworkService.publishHomework(KLXTLoginAct.this, "http://agreements.example/apks/xieyi/" +
                            "2021/klxt/yszc.html", getString(R.string.common_privacy_policy), "", true, false, "", "");
                } else if (urlIndex == 2) {
                    homeworkService.publishHomework(KLXTLoginAct.this, "http://agreements.example/apks/xieyi/" +
                            "2021/klxt/yhxy.html", getString(R.string.common_service_agreement), "", true, false, "", "");
                } else if (urlIndex == 3) {
                    homeworkService.publishHomework(KLXTLoginAct.this, "https://agreements.example/apks/xieyi/" +
                            "2021/klxt/et/1/etyszc.html", getString(R.string.common_kid_policy), "", true, false, "", "");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any loading indicator still showing, such as the one raised by showErrorCode.
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A "psd" extra replaces the password field text on every resume, overriding a prefilled
        // or edited value.
        String psd = getIntent().getStringExtra("psd");
        if (!StringUtils.isEmpty(psd)) {
            etPassword.setText(psd);
        }
    }

    @Override
    public void showErrorCode(int code) {
        // Only code 2002 reacts, by showing a loading indicator; other codes are ignored here.
        switch (code) {
            case 2002:
                showLoading(getString(R.string.account_login_loading));
                break;
        }
    }

    public final void updateLoginButton() {
        // The button enables at 6 trimmed characters with no upper limit; "abc12" (5) keeps it
        // disabled, while checkLoginInput also rejects more than 20.
        boolean enabled = etPassword.getText().toString().trim().length() >= 6;
        btnLogin.setEnabled(enabled);

        // The eye icon shows whenever the trimmed password is non-empty, so a 1 to 5 character
        // password shows the icon while the button stays disabled.
        if (!StringUtils.isEmpty(etPassword.getText().toString().trim())) {

            ivPswVisable.setVisibility(View.VISIBLE);
        } else {
            ivPswVisable.setVisibility(View.GONE);
        }

    }

    @Override
    public void onUserSelect(UserInfo userInfo, LoginRequestParams params) {
        // The selected user goes on to phone verification with the same params.
        AuthPhoneAct.launch(this, userInfo, params);
    }

    @Override
    public BindPresenter createPresenter() {
        // Loads the stored credentials and the "hjy" extra that initView and showHjyChooser later
        // read.
        savedUsername = UserStore.getUsername(mAppContext);
        password = UserStore.getPassword(mAppContext);

        ArrayList<HjyInfo> data = (ArrayList<HjyInfo>) getIntent().getSerializableExtra("hjy");
        // The list is replaced only when the extra is present and non-empty; otherwise it stays
        // empty.
        if (data != null && data.size() > 0) {
            hjyInfoList.clear();
            hjyInfoList.addAll(data);
        }
        // A fresh instance per activity; shareListener fills it before the binding screens receive
        // it.
        thirdPlatInfo = new ThirdPlatInfo();

        return new BindPresenter(this, this);
    }

    @Override
    public void showStatus(int status, String msg) {
        switch (status) {
            // 1001 shows a fixed no-users message, and 1002 prefers the server message and falls
            // back to a generic login error. Any other status shows nothing.
            case 1001:
                showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_no_find_users));
                break;
            case 1002:
                showToast(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(msg) ? getString(R.string.account_login_error) : msg);
                break;
        }
    }

    /**
     * 登录接口
     */
    public final void login() {
        LoginRequestParams params = new LoginRequestParams();
        // Password login with source 0. username and password must already be set by
        // checkLoginInput, including on the agreement-dialog path, where login runs straight from
        // the callback.
        params.cmd = "user";//登陆方式
        params.from = 0;//用户来源
        params.username = username;
        params.password = password;
        getPresenter().doLogin(params);
    }

    public final boolean checkLoginInput() {
        // The trimmed values are stored in the fields even when validation then fails.
        username = etUsername.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            etUsername.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_phone_and_psw));
            return false;
        }

        if (StringUtils.isEmpty(password)) {
            etPassword.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_phone_and_psw));
            return false;
        }

        // Accepts 6 to 20 characters after trimming; "abcde" (5) and any 21-character value both
        // fail with the same message as an empty field.
        if (password.length() < 6 || password.length() > 20) {
            etPassword.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_phone_and_psw));
            return false;
        }

        // With valid input but an unticked box, the dialog is shown and false is returned.
        // Agreeing then calls login directly with the values captured above.
        if (!cbChooseAgument.isChecked()) {
            showAgreementDialog(new AgreeCallback() {
                @Override
                public void onAgree() {
                    cbChooseAgument.setChecked(true);
                    login();
                }
            });
            return false;

        }
        return true;
    }

    public RequestListener shareListener = new RequestListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(Map<String, String> map) {
            // onFinish stores the ids as Weixin info and binds with "WX", while onSuccess stores
            // them as QQ info and binds with "QQ"; both bind by unionid.
            String uid = map.get("unionid");
            String openid = map.get("openid");
            thirdPlatInfo.setWXInfo(openid, uid);
            getPresenter().bindByThirdParty(uid, "WX");
        }

        @Override
        public void onSuccess(Map<String, String> map) {
            String uid = map.get("unionid");
            String openid = map.get("openid");
            thirdPlatInfo.setQQInfo(openid, uid);
            getPresenter().bindByThirdParty(uid, "QQ");
        }

        @Override
        public void onUpdate(Map<String, String> map) {

        }

        @Override
        public void onCancel() {
            // Cancelling or failing authorization only shows a toast and leaves thirdPlatInfo
            // unchanged.
            showToast(ToastUtils.ToastType.ERROR2, "取消授权");
        }

        @Override
        public void onError(Throwable throwable) {
            showToast(ToastUtils.ToastType.ERROR2, "获取授权信息失败");
        }
    };

    public final void showHjyChooser() {
        // With an empty list, the method shows a toast and opens no dialog.
        if (hjyInfoList.size() == 0) {
            showToast(ToastUtils.ToastType.TEXT, "暂不支持和教育帐号登录");
            return;
        }
        View view = View.inflate(KLXTLoginAct.this, R.layout.account_dialog_select_hjy, null);
        RecyclerView rvSelectHjy = (RecyclerView) view.findViewById(R.id.rv_select_hjy);

        HjyChooseTypeAdapter hjyAdapter = new HjyChooseTypeAdapter(this, hjyInfoList, new HjyChooseTypeAdapter.OnClickUserTypeListener() {
            @Override
            public void onClickUserType(View v, HjyInfo hjyInfo) {
                // One provider name opens a web login page; every other entry opens HJYLoginAct
                // with its HjyInfo.
                if ("广东和教育".equals(hjyInfo.getName())) {
                    HjyLoginWebAct.launch(KLXTLoginAct.this, "http://portal.example/ExternalAccess/GDH5Login");
                } else {
                    HJYLoginAct.launch(KLXTLoginAct.this, hjyInfo);
                }
                // hjyDialog is assigned below before the dialog is shown, so it is set by the time
                // an item can be tapped.
                hjyDialog.dismiss();
            }
        });
        // Lays the providers out three per row.
        rvSelectHjy.setLayoutManager(new GridLayoutManager(mAppContext, 3));
        rvSelectHjy.setAdapter(hjyAdapter);

        hjyDialog = CommonFragmentDialog.newInstance();
        hjyDialog.setContentView(view);
        hjyDialog.setBackgroundResource(R.drawable.common_bg_top_corner_radius_white)
                .setOnClickListener((baseFragmentDialog, v) -> {
                    // Only the cancel view closes the dialog; setOutCancel(false) disables outside
                    // taps.
                    if (v.getId() == R.id.tv_hjy_cancel) {
                        baseFragmentDialog.dismiss();
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Entry point that passes the HJY list under "hjy", the key createPresenter reads.
     */
    public static void start(Activity mContext, ArrayList<HjyInfo> hjyInfoList) {
        Intent intent = new Intent(mContext, KLXTLoginAct.class);
        intent.putExtra("hjy", hjyInfoList);
        mContext.startActivity(intent);
    }

}
