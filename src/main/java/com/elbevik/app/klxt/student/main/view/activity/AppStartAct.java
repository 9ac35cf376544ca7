/*
 * Launch screen that makes the user accept the agreement, then routes by login state. On a first
 * run it shows a dialog that cannot be cancelled. Agreeing with the checkbox ticked saves the
 * choice, runs the startup init chain and asks the presenter to clear its cache, while declining
 * clears the session and opens the simulation main screen. After that, onCacheCleared calls
 * checkLoginAndRoute, which either leaves the launch intent to the presenter, sends the user to
 * account setup, or opens the main frame. The three service fields are filled by router injection
 * at the start of initView and may stay null.
 */
package com.elbevik.app.klxt.student.main.view.activity;

import android.app.Application;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.gyf.immersionbar.ImmersionBar;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.view.activity.CommonWebViewAct;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.main.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import app.main.LoginContract;
import app.main.LoginPresenter;

import app.init.ConfigInitTask;
import app.init.CrashReportInitTask;
import app.init.ThirdPartyInitTask;
import app.init.TbsInitTask;
import app.init.UserSessionInitTask;

import app.data.AppPrefs;
import app.data.ToastUtils.ToastType;
import app.data.UserStore;

import app.inject.RouterNavigator;

import app.ui.util.AppContextHolder;
import app.ui.util.ResourceUtils;

import startup.RxChain;
import session.SessionManager;

public class AppStartAct extends BaseAppActivity<LoginPresenter> implements LoginContract.LoginView {

    /**
     * Set by router injection in initView; it stays null if no provider is registered, so every
     * use is null-checked.
     */
    @Autowired
    public AccountService accountService;

    @Autowired
    public HomeworkService homeworkService;

    @Autowired
    public MainService mainService;

    /** =======================================
     *  生命周期
     *  ======================================*/

    @Override
    public int getLayoutResId() {
        return R.layout.main_act_app_start;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run first, so the services are set before anything below reads them, including the
        // dialog's click handlers and the link spans.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        // Stores the current time in preferences each time this screen's view is built.
        AppPrefs.saveCurrentTimeMillis(mAppContext);
        // Either shows the dialog or goes straight to the cache clear, so routing never starts
        // before the agreement has been handled.
        showUserAgreement();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .fullScreen(true)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(android.R.color.white)
                .init();
    }

    @Override
    public LoginPresenter createPresenter() {
        // This activity is passed for both constructor parameters.
        return new LoginPresenter(this, this);
    }

    /** =======================================
     *  UI交互
     *  ======================================*/

    /** 设置列表全部加载完毕时的底部提示文字 */
    public final void initRefreshFooter() {
        // Writes a static field of the footer class, so it changes the all-loaded text for every
        // ClassicsFooter in the process, not only on one screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(com.elbevik.app.klxt.student.common.R.string.common_refresh_footer_all_loaded);
    }

    public final void showUserAgreement() {
        // Users who have already agreed skip the dialog and go straight to the cache clear.
        if (!UserStore.isMainDialogAgreed()) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.main_dialog_user_agreement, null);
            TextView tvTip = dialogView.findViewById(R.id.tv_tip);
            SpannableString tipSpannableString = new SpannableString(getString(R.string.main_user_agreement_tip));
            String tipString = tipSpannableString.toString();
            try {
                // Each link covers the name in its 《》 marks as found in the tip text. The length
                // is fixed at 6, which fits only a four-character name plus its two marks; an
                // index of 10 gives the span 10 to 16.
                int privacyIndex = tipString.indexOf("《" + getString(R.string.common_privacy_policy) + "》");
                PolicyClickSpan privacySpan = new PolicyClickSpan(1);
                // If the name is missing, indexOf returns -1 and setSpan throws, so the catch
                // skips this link and every later one in this block.
                tipSpannableString.setSpan(privacySpan, privacyIndex, privacyIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                int agreementIndex = tipString.indexOf("《" + getString(R.string.common_service_agreement) + "》");
                PolicyClickSpan agreementSpan = new PolicyClickSpan(2);
                tipSpannableString.setSpan(agreementSpan, agreementIndex, agreementIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // lastIndexOf finds the final mention of the privacy name and links it a second
                // time; when the name appears only once, this span covers the same range as the
                // first.
                int last1PrivacyIndex = tipString.lastIndexOf("《" + getString(R.string.common_privacy_policy) + "》");
                PolicyClickSpan last1PrivacySpan = new PolicyClickSpan(1);
                tipSpannableString.setSpan(last1PrivacySpan, last1PrivacyIndex, last1PrivacyIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                // 未找到对应文字时不设置链接
            }
            tvTip.setText(tipSpannableString);
            // LinkMovementMethod is what sends taps on the text to the spans' onClick; without it
            // the spans would only be styled.
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());

            CheckBox cbChoose = dialogView.findViewById(R.id.cb_choose);
            TextView tvAgreement = dialogView.findViewById(R.id.tv_agreement);
            // The checkbox label uses AgreementClickSpan, whose links are drawn without an
            // underline, unlike the tip's links.
            SpannableString agreementSpannableString = new SpannableString(ResourceUtils.formatText(getString(R.string.common_choose_agreement)));
            String chooseString = agreementSpannableString.toString();
            try {
                int privacyIndex = chooseString.indexOf("《" + getString(R.string.common_privacy_policy) + "》");
                AgreementClickSpan privacySpan = new AgreementClickSpan(1);
                agreementSpannableString.setSpan(privacySpan, privacyIndex, privacyIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                int agreementIndex = chooseString.indexOf("《" + getString(R.string.common_service_agreement) + "》");
                AgreementClickSpan agreementSpan = new AgreementClickSpan(2);
                agreementSpannableString.setSpan(agreementSpan, agreementIndex, agreementIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                int childPrivacyIndex = chooseString.indexOf("《" + getString(R.string.common_kid_policy) + "》");
                AgreementClickSpan childPrivacySpan = new AgreementClickSpan(3);
                // This length is the kid-policy name's length plus two for the 《》 marks, so it
                // fits a name of any length, unlike the fixed 6 above.
                agreementSpannableString.setSpan(childPrivacySpan, childPrivacyIndex, childPrivacyIndex + getString(R.string.common_kid_policy).length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                // 未找到对应文字时不设置链接
            }
            tvAgreement.setText(agreementSpannableString);
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

            // Touching outside does not close the dialog, so the user has to press one of its two
            // buttons.
            CommonFragmentDialog.newInstance()
                    .setBackgroundResource(R.color.transparent)
                    .setContentView(dialogView)
                    .setGravity(Gravity.CENTER)
                    .setOutCancel(false)
                    .show(getSupportFragmentManager()).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                @Override
                public void onClick(BaseFragmentDialog dialog, View view) {
                    int viewId = view.getId();
                    if (viewId == R.id.btn_disagree) {
                        // Declining clears the current session and saves nothing, so the dialog
                        // appears again on the next launch.
                        SessionManager.getInstance().clear();
                        dialog.dismiss();
                        openSimulation(AppStartAct.this);
                    } else if (viewId == R.id.btn_agree) {
                        // Agree only counts when the checkbox is ticked; otherwise a toast asks
                        // for it and the dialog stays open.
                        if (cbChoose.isChecked()) {
                            UserStore.saveAgreedMainDialog(true);
                            // The init tasks start only once consent has been saved, and they are
                            // added in this order. The cache clear below is requested only after
                            // start and await have returned.
                            RxChain.getInstance()
                                    .setContext(AppContextHolder.getAppContext())
                                    .addTask(new UserSessionInitTask((Application) AppContextHolder.getAppContext()))
                                    .addTask(new TbsInitTask((Application) AppContextHolder.getAppContext()))
                                    .addTask(new ThirdPartyInitTask((Application) AppContextHolder.getAppContext()))
                                    .addTask(new ConfigInitTask((Application) AppContextHolder.getAppContext()))
                                    .addTask(new CrashReportInitTask((Application) AppContextHolder.getAppContext()))
                                    .start().await();
                            AppStartAct.this.getPresenter().clearCache();
                            dialog.dismiss();
                        } else {
                            showToast(ToastType.TEXT, getString(R.string.main_choose_agreement_tip));
                        }
                    }
                }
            });
        } else {
            // Agreement already given, so the cache clear that leads on to routing starts at once.
            getPresenter().clearCache();
        }
    }

    /** =======================================
     *  数据逻辑
     *  ======================================*/

    @Override
    public void onCacheCleared() {
        // This view callback carries on from the cache clear: it sets the footer text first, then
        // routes.
        initRefreshFooter();
        checkLoginAndRoute();
    }

    public final void checkLoginAndRoute() {
        //检查更新后登录状态
        if (getPresenter().handleLoginIntent(getIntent())) return;
        boolean needVersionUpdate = UserStore.needsVersionUpdate(mAppContext);
        boolean isLoginValid = UserStore.isLoginValid(mAppContext);
        // A pending version update or an invalid login both lead to account setup; only a valid
        // login with no update goes straight to the main frame. With no account service this
        // screen stays open.
        if (needVersionUpdate || !isLoginValid) {
            if (accountService != null) {
                accountService.initAccount(this);
            }
        } else {
            showLoginSuccess();
        }
    }

    @Override
    public void showLoginSuccess() {
        // Passes a null bundle and action type 0, and finishes so the start screen leaves the back
        // stack.
        MainFrameAct.start(this, null, 0);
        finish();
    }

    @Override
    public void showLoginFailure() {
        // With no account service nothing happens and this screen stays open; otherwise it
        // finishes before opening registration.
        if (accountService != null) {
            finish();
            accountService.openRegister(this);
        }
    }

    @Override
    public void showUserInfo(UserInfo account) {
        // Any user info received counts as a successful login.
        showLoginSuccess();
    }

    @Override
    public void showLoginError(int status) {
        showToast(ToastType.ERROR2, getString(R.string.main_auth_login_error));
        // The error toast is shown and the screen closes, with no retry.
        finish();
    }

    public final void navigateToSimulation() {
        if (this.mainService != null) {
            this.mainService.openSimulationMain(this);
        }
    }

    /** =======================================
     *  UI交互
     *  ======================================*/

    public static void openSimulation(AppStartAct act) {
        // Static helper that the anonymous dialog listener calls; it forwards to
        // navigateToSimulation.
        act.navigateToSimulation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported as not handled and super is never called, so Activity's default
        // key handling does not run on this screen.
        return false;
    }

    /**
     * Link span for the tip text; a click opens the matching page in the in-app web view, and the
     * default link drawing is kept.
     */
    public class PolicyClickSpan extends ClickableSpan {

        /** 1：隐私政策；2：服务协议；3：儿童隐私保护政策 */
        public int urlIndex;

        public PolicyClickSpan(int urlIndex) {
            this.urlIndex = urlIndex;
        }

        @Override
        public void onClick(View view) {
            // Clicks do nothing unless the homework service was injected.
            if (homeworkService != null) {
                // Values 1, 2 and 3 pick the privacy, service and children's privacy pages; any
                // other value does nothing.
                if (urlIndex == 1) {
                    CommonWebViewAct.launch(AppStartAct.this, "http://agreement.example/privacy.html", getString(R.string.common_privacy_policy), "", true);
                } else if (urlIndex == 2) {
                    CommonWebViewAct.launch(AppStartAct.this, "http://agreement.example/service.html", getString(R.string.common_service_agreement), "", true);
                } else if (urlIndex == 3) {
                    CommonWebViewAct.launch(AppStartAct.this, "https://agreement.example/kid-privacy.html", getString(R.string.common_kid_policy), "", true);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps ClickableSpan's default look, which underlines the text in the link colour.
            super.updateDrawState(ds);
        }
    }

    /**
     * Maps its index to the same pages as PolicyClickSpan, but here the index is final and the
     * link is drawn without an underline.
     */
    public class AgreementClickSpan extends ClickableSpan {

        /** 1：隐私政策；2：用户协议；3：儿童隐私保护政策*/
        public final int urlIndex;

        public AgreementClickSpan(int urlIndex) {
            this.urlIndex = urlIndex;
        }

        @Override
        public void onClick(View view) {
            if (homeworkService != null) {
                if (urlIndex == 1) {
                    CommonWebViewAct.launch(AppStartAct.this, "http://agreement.example/privacy.html", getString(R.string.common_privacy_policy), "", true);
                } else if (urlIndex == 2) {
                    CommonWebViewAct.launch(AppStartAct.this, "http://agreement.example/service.html", getString(R.string.common_service_agreement), "", true);
                } else if (urlIndex == 3) {
                    CommonWebViewAct.launch(AppStartAct.this, "https://agreement.example/kid-privacy.html", getString(R.string.common_kid_policy), "", true);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Set after super so that it overrides the underline super applies, leaving only the
            // link colour.
            ds.setUnderlineText(false);
        }
    }
}
