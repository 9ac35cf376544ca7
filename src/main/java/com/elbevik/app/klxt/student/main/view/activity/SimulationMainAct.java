/*
 * Shows the simulation home screen, a ViewPager with a page indicator and a bottom navigation bar,
 * and makes every interaction pass through the user-agreement check. Tapping any bottom-tab item,
 * or a page's guide element, calls ensureAgreement. If the agreement flag in UserStore is unset,
 * it shows a dialog whose text carries clickable links to the privacy, service and children's
 * policy pages; otherwise it goes straight to showGuide. Agreeing with the checkbox ticked saves
 * the flag and starts the app's initialisation tasks. showGuide then opens registration through
 * the injected account service and closes this activity.
 */
package com.elbevik.app.klxt.student.main.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.view.activity.CommonWebViewAct;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.R2;
import com.elbevik.app.klxt.student.main.view.adapter.SimulationAdapter;
import com.elbevik.app.klxt.student.main.widget.CustomIndicator;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewInner;

import app.main.SimulationContract;
import app.main.SimulationPresenter;

import app.inject.RouterNavigator;

import app.init.ConfigInitTask;
import app.init.CrashReportInitTask;
import app.init.ThirdPartyInitTask;
import app.init.TbsInitTask;
import app.init.UserSessionInitTask;

import app.data.ToastUtils;
import app.data.UserStore;

import app.ui.util.AppContextHolder;
import app.ui.util.ResourceUtils;

import startup.RxChain;

public class SimulationMainAct extends BaseAppActivity<SimulationPresenter> implements SimulationContract.SimulationView {

    /**
     * Set by the router injector's inject from the registered AccountService provider; it may be
     * null, which showGuide checks before opening registration.
     */
    @Autowired
    public AccountService accountService;

    /**
     * Set the same way; both link span classes require it to be non-null before opening any policy
     * page.
     */
    @Autowired
    public HomeworkService homeworkService;

    @BindView(R2.id.vp_container)
    public ViewPager mViewPager;
    @BindView(R2.id.indicator)
    public CustomIndicator mPageIndicator;

    /**
     * Looked up by id in initView rather than bound like the pager views, so it is null until
     * initView runs.
     */
    public BottomNavigationViewEx navigationView;

    /**
     * Starts this screen from any context. A non-Activity context has no task to start into, so
     * NEW_TASK is added, together with CLEAR_TOP so that an existing instance in that task has the
     * activities above it cleared.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SimulationMainAct.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_simulation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection is requested first, before super.initView and before any listener that can
        // reach showGuide is attached.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);

        navigationView = findViewById(R.id.bnve);

        navigationView.setIconSize(30f);
        // Index 2 is the third tab: it gets a larger 36 icon and a 10dp top margin, while the
        // other tabs keep the size of 30 set above.
        navigationView.setIconSizeAt(2, 36f, 36f);
        navigationView.setIconMarginTop(2, BottomNavigationViewInner.dp2px(this, 10));
        // A null tint list keeps the icons' own colours instead of tinting them by selection
        // state.
        navigationView.setItemIconTintList(null);
        navigationView.enableAnimation(false);
        navigationView.setLabelVisibilityMode(1);
        navigationView.setTextVisibility(true);

        // Every tab tap only runs the agreement check. Returning true lets the tapped item show as
        // selected, and the pager page is not changed here.
        BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener =
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        ensureAgreement();
                        return true;
                    }
                };
        navigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);

        setupViewPager();
    }

    /**
     * Returns false without calling super, so none of the base Activity key-down handling runs and
     * no key-down event is reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public final void setupViewPager() {
        final SimulationAdapter adapter = new SimulationAdapter(this, getPresenter().getSimulationItems());
        // The offscreen limit equals the adapter's page count, so every page stays created while
        // swiping; for example, 3 items keep all 3 pages alive.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);
        // Guide taps on any page go through the same agreement check as the tabs.
        adapter.setGuideListener(new SimulationAdapter.GuideListener() {
            @Override
            public void onGuideClick(View view, int pos) {
                ensureAgreement();
            }
        });

        // The indicator is attached only after setAdapter, and then the pager is put on the first
        // page.
        mPageIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public SimulationPresenter createPresenter() {
        return new SimulationPresenter(this, this);
    }

    @Override
    public void showGuide() {
        // Registration opens only when the service was injected, but the activity finishes in
        // either case, so with no provider this simply closes the screen.
        if (accountService != null) {
            accountService.openRegister(this);
        }
        finish();
    }

    /**
     * 确保协议
     */
    public final void ensureAgreement() {
        // The saved flag decides the path: once it is set, every later call skips the dialog and
        // goes straight to showGuide.
        if (!UserStore.isMainDialogAgreed()) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.main_dialog_user_agreement, null);
            TextView tv_tip = dialogView.findViewById(R.id.tv_tip);
            SpannableString tipSpan = new SpannableString(getString(R.string.main_user_agreement_tip));
            String tipSpanOri = tipSpan.toString();
            try {
                // 隐私政策链接
                int privacyPolicyIndex = tipSpanOri.indexOf("《" + getString(R.string.common_privacy_policy) + "》");
                // The fixed end of index + 6 covers the opening bracket, a four-character title
                // and the closing bracket; for a title found at 10, the span runs from 10 to 16.
                tipSpan.setSpan(new AgreementLinkSpan(1), privacyPolicyIndex, (privacyPolicyIndex + 6), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // 用户协议链接
                int userAgreementIndex = tipSpanOri.indexOf("《" + getString(R.string.common_service_agreement) + "》");
                tipSpan.setSpan(new AgreementLinkSpan(2), userAgreementIndex, (userAgreementIndex + 6), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // 儿童隐私政策链接
                int serviceAgreeIndex = tipSpanOri.indexOf("《" + getString(R.string.common_kid_policy) + "》");
                // Here the end is the title length plus 2 for the brackets, so a six-character
                // title found at 30 spans 30 to 38.
                tipSpan.setSpan(new AgreementLinkSpan(3), serviceAgreeIndex, (serviceAgreeIndex + getString(R.string.common_kid_policy).length() + 2), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // 末尾隐私政策链接
                int lastPrivacyPolicyIndex = tipSpanOri.lastIndexOf("《" + getString(R.string.common_privacy_policy) + "》");
                // lastIndexOf targets the last privacy-policy mention in the tip; if the title
                // appears only once, this gives the same range as the first lookup.
                tipSpan.setSpan(new AgreementLinkSpan(1), lastPrivacyPolicyIndex, (lastPrivacyPolicyIndex + 6), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            } catch (Exception e) {
            }

            // If a title is missing, indexOf gives -1 and setSpan throws. The empty catch then
            // skips the remaining spans in that block, and the tip is still shown with the spans
            // already set.
            tv_tip.setText(tipSpan);
            // LinkMovementMethod is what lets the ClickableSpans in this TextView respond to taps.
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
            CheckBox cb_choose = dialogView.findViewById(R.id.cb_choose);
            TextView tv_agreement = dialogView.findViewById(R.id.tv_agreement);
            String tempStr = getString(R.string.common_choose_agreement);
            // The checkbox text goes through ResourceUtils.formatText before the title positions
            // are searched, so the indexes refer to the formatted string.
            tempStr = ResourceUtils.formatText(tempStr);
            SpannableString agreeSpan = new SpannableString(tempStr);
            String agreeSpanOri = agreeSpan.toString();
            try {
                // 隐私政策链接
                int privacyPolicyIndex = agreeSpanOri.indexOf("《" + getString(R.string.common_privacy_policy) + "》");
                // Same position rules as the tip, but these spans draw without an underline.
                agreeSpan.setSpan(new NoUnderlineLinkSpan(1), privacyPolicyIndex, (privacyPolicyIndex + 6), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // 用户协议链接
                int userAgreementIndex = agreeSpanOri.indexOf("《" + getString(R.string.common_service_agreement) + "》");
                agreeSpan.setSpan(new NoUnderlineLinkSpan(2), userAgreementIndex, (userAgreementIndex + 6), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // 儿童隐私政策链接
                int serviceAgreeIndex = agreeSpanOri.indexOf("《" + getString(R.string.common_kid_policy) + "》");
                agreeSpan.setSpan(new NoUnderlineLinkSpan(3), serviceAgreeIndex, (serviceAgreeIndex + getString(R.string.common_kid_policy).length() + 2), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
            }

            tv_agreement.setText(agreeSpan);
            tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

            CommonFragmentDialog.newInstance()
                    .setBackgroundResource(R.color.transparent)
                    .setContentView(dialogView)
                    .setGravity(Gravity.CENTER)
                    .setOutCancel(false)
                    .show(getSupportFragmentManager())
                    .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseFragmentDialog dialog, View view) {
                            // Clicks from the dialog's views arrive here and are told apart by id;
                            // any other id does nothing.
                            final int id = view.getId();
                            // Declining only closes the dialog. The flag stays unset, so the next
                            // tab or guide tap shows the dialog again.
                            if (id == R.id.btn_disagree) {
                                dialog.dismiss();
                            } else if (id == R.id.btn_agree) {
                                // Agreeing counts only with the checkbox ticked; otherwise a toast
                                // asks for it and the dialog stays up.
                                if (cb_choose.isChecked()) {
                                    // 保存已同意标记
                                    UserStore.saveAgreedMainDialog(true);
                                    // The flag is saved before the initialisation chain starts.
                                    // The five tasks are added in this order, and each gets the
                                    // application context cast to Application.
                                    RxChain.getInstance().with(AppContextHolder.getAppContext())
                                            .addTask(new UserSessionInitTask((Application) AppContextHolder.getAppContext()))
                                            .addTask(new TbsInitTask((Application) AppContextHolder.getAppContext()))
                                            .addTask(new ThirdPartyInitTask((Application) AppContextHolder.getAppContext()))
                                            .addTask(new ConfigInitTask((Application) AppContextHolder.getAppContext()))
                                            .addTask(new CrashReportInitTask((Application) AppContextHolder.getAppContext()))
                                            .build()
                                            .start();
                                    // showGuide finishes this activity, and the dialog is
                                    // dismissed after that.
                                    showGuide();
                                    dialog.dismiss();
                                } else {
                                    showToast(ToastUtils.ToastType.TEXT, getString(R.string.main_choose_agreement_tip));
                                }
                            }
                        }

                    });
        } else {
            showGuide();
        }
    }

    /**
     * Clickable span for the tip text. urlIndex picks the page: 1 is the privacy policy, 2 the
     * service agreement and 3 the children's policy, and any other value opens nothing.
     */
    public class AgreementLinkSpan extends ClickableSpan {

        public int urlIndex;

        public AgreementLinkSpan(int index) {
            this.urlIndex = index;
        }

        @Override
        public void onClick(View widget) {
            // No page opens while homeworkService is null.
            if (homeworkService != null) {
                switch (urlIndex) {
                    case 1:
                        CommonWebViewAct.launch(SimulationMainAct.this,
                                "http://agreement.example/privacy.html",
                                getString(R.string.common_privacy_policy),
                                "",
                                true);
                        break;
                    case 2:
                        CommonWebViewAct.launch(SimulationMainAct.this,
                                "http://agreement.example/user.html",
                                getString(R.string.common_service_agreement),
                                "",
                                true);
                        break;
                    case 3:
                        CommonWebViewAct.launch(SimulationMainAct.this,
                                "https://agreement.example/kid/privacy.html",
                                getString(R.string.common_kid_policy),
                                "",
                                true);
                        break;
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the default link drawing applies, so these links keep their underline and link
            // colour.
            super.updateDrawState(ds);
        }
    }

    /**
     * Span for the checkbox text; it opens the same three pages for the same index values as
     * AgreementLinkSpan.
     */
    public class NoUnderlineLinkSpan extends ClickableSpan {

        public final int urlIndex;

        public NoUnderlineLinkSpan(int index) {
            this.urlIndex = index;
        }

        @Override
        public void onClick(View widget) {
            if (homeworkService != null) {
                switch (urlIndex) {
                    case 1:
                        CommonWebViewAct.launch(SimulationMainAct.this,
                                "http://agreement.example/privacy.html",
                                getString(R.string.common_privacy_policy),
                                "",
                                true);
                        break;
                    case 2:
                        CommonWebViewAct.launch(SimulationMainAct.this,
                                "http://agreement.example/user.html",
                                getString(R.string.common_service_agreement),
                                "",
                                true);
                        break;
                    case 3:
                        CommonWebViewAct.launch(SimulationMainAct.this,
                                "https://agreement.example/kid/privacy.html",
                                getString(R.string.common_kid_policy),
                                "",
                                true);
                        break;
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Applied after the default styling, so the link colour stays but the underline is
            // removed.
            ds.setUnderlineText(false);
        }
    }
}
