/*
 * Shows one user's house: a header with avatar, name, level, role, signature and theme color, an
 * edit or follow button, and a tab pager of message and follow/fans lists. The intent's user id
 * and the logged-in user from UserStore decide isSelf, and that choice drives both the button and
 * the number of tabs. initView builds the title bar and tabs and then asks the presenter to load
 * the user. The view callbacks showUserInfo, showThemeSign, onFollowStateChanged and
 * updateTabCounts all read the followed user kept by the presenter. Theme edits wait in pending
 * fields until showThemeSign applies them.
 */
package com.elbevik.app.klxt.student.happyhouses.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.google.android.material.tabs.TabLayout;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.klxt.student.happyhouses.view.adapter.FragmentTransformAdapter;
import com.elbevik.app.klxt.student.happyhouses.view.fragment.FollowFansFragment;
import com.elbevik.app.klxt.student.happyhouses.view.fragment.MessageFragment;
import com.elbevik.app.klxt.student.happyhouses.weight.HappyHousesUpdateThemeLayout;
import com.elbevik.app.library.support.widget.CircleImageView;

import app.constant.FollowType;
import app.data.ImageOptions;
import app.data.UserStore;
import app.glide.util.GlideImageLoader;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import comment.FollowPresenter;
import comment.MessageDetailContract;

import follow.FansStateStyle;
import follow.FollowStateText;

import java.util.ArrayList;

/**
 * 小屋首页
 */
public class HappyHousesHomeAct extends BaseAppActivity<FollowPresenter> implements MessageDetailContract.MessageDetailView {

    /**
     * Intent key for the id of the user whose house is shown; createPresenter reads it.
     */
    public static final String EXTRA_USER_ID = "extra.userId";
    /**
     * Logged-in user from UserStore, compared with userId to set isSelf.
     */
    private UserInfo user;
    private String userId;
    /**
     * True on one's own house: the button then edits the theme instead of toggling follow.
     */
    private boolean isSelf;
    /**
     * Created once and reused on every theme edit. showThemeSign dismisses it after an update is
     * reported.
     */
    private CommonFragmentDialog dialog;
    /**
     * Page order fixes the tab indexes that updateTabCounts and onTabSelected test: 0 messages, 1
     * followed, 2 fans.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Values submitted from the theme dialog are held here until showThemeSign copies them into the
     * followed user. They are reset to empty there so a later showThemeSign does not apply them
     * again.
     */
    private String pendingSignature, pendingColor;
    /**
     * Package-visible so HappyHousesHomeAct_ViewBinding can assign these views by id.
     */
    @BindView(R.id.ll_theme)
    LinearLayout llTheme;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_autograph)
    TextView tvAutograph;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_level_bg)
    LinearLayout llLevelBg;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.iv_role)
    ImageView ivRole;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager vpContainer;

    /**
     * Opened for a result. finishWithResult always sets RESULT_OK, whether the screen is closed by
     * back press or by onClickLeftCtv().
     */
    public static void start(Activity activity, String userId, int reqCode) {
        Intent starter = new Intent(activity, HappyHousesHomeAct.class);
        starter.putExtra(EXTRA_USER_ID, userId);
        // The caller receives the outcome in onActivityResult under reqCode.
        activity.startActivityForResult(starter, reqCode);
    }

    //编辑主题
    private void showThemeDialog() {
        if (dialog == null) {
            dialog = CommonFragmentDialog.newInstance();
        }
        // A fresh layout is built on each open and filled from the followed user, so edits left in
        // a cancelled dialog are dropped.
        final HappyHousesUpdateThemeLayout themeLayout = new HappyHousesUpdateThemeLayout(mAppContext);
        themeLayout.setSelectColor(getPresenter().getFollowedUser().getUserColor());
        themeLayout.setSignatureText(getPresenter().getFollowedUser().getSignatureText());
        dialog.setContentView(themeLayout).setBackgroundResource(R.color.transparent).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
            @Override
            public void onClick(BaseFragmentDialog dialog, View view) {
                // Cancel only hides the keyboard and closes the dialog; the pending fields stay
                // untouched.
                if (view.getId() == R.id.iv_cancle) {
                    DensityUtils.hideSoftInput(mAppContext, view);
                    dialog.dismiss();
                } else if (view.getId() == R.id.iv_sure) {
                    DensityUtils.hideSoftInput(mAppContext, view);
                    //提交数据
                    pendingSignature = themeLayout.getSignatureText();
                    pendingColor = themeLayout.getSelectColor();
                    getPresenter().updateThemeSign(userId, pendingColor, pendingSignature);
                }
            }
        }).setGravity(Gravity.CENTER).setMargin(15).setOutCancel(true).show(getSupportFragmentManager());
    }

    /**
     * Restyles a tab's custom view, using the selected shape with green text or the unselected
     * shape with white text. The custom view must already be set by setupTabs.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelected) {
        View viewRoot = tab.getCustomView().findViewById(R.id.ll_root);
        TextView tvCount = tab.getCustomView().findViewById(R.id.tv_count);
        TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
        viewRoot.setBackground(ResourceUtils.getDrawable(mAppContext, isSelected ? R.drawable.happyhouses_shape_selected : R.drawable.happyhouses_shape_unselected));
        tvCount.setTextColor(ResourceUtils.getColor(mAppContext, isSelected ? R.color.happyhouses_025b3a : R.color.white));
        tvTitle.setTextColor(ResourceUtils.getColor(mAppContext, isSelected ? R.color.happyhouses_025b3a : R.color.white));
    }

    @Override
    public FollowPresenter createPresenter() {
        user = UserStore.getUserInfo(mAppContext);
        // The intent must carry EXTRA_USER_ID, because equals is called on userId directly.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        isSelf = userId.equals(user.getUserId());
        // The activity fills both view roles of the presenter.
        return new FollowPresenter(this, this, user, userId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.happyhouses_act_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setupTitleBar();

        // Tab custom views exist before loading starts, because updateTabCounts in showUserInfo
        // looks them up.
        setupTabs();
        getPresenter().loadUserInfo(userId);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Only the left back item acts; the other title bar items do nothing.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickLeftCtv() {
                // Back press and this item both close through finishWithResult.
                finishWithResult();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped, so one tap opens one dialog or sends one follow
                // toggle.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (isSelf) {
                    showThemeDialog();
                } else {

                    // Passes the current follow state. The label shown for it is set in onFollowStateChanged,
                    // not here.
                    getPresenter().toggleFollow(getPresenter().getFollowState(), userId);
                }
            }
        });
    }

    @Override
    public boolean isViewFinishing() {
        return isFinishing();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onFollowStateChanged() {
        // Reads the same getFollowState value that the tvEdit click passes to toggleFollow.
        tvEdit.setText(FollowStateText.getName(getPresenter().getFollowState()));
    }

    @Override
    public void showThemeSign() {
        // Null on the first load, before any dialog has been opened.
        if (dialog != null) {
            dialog.dismiss();
        }
        // An empty pending value means nothing was submitted or it was already applied. The
        // followed user then keeps its loaded values, which is the case when showUserInfo calls
        // this.
        if (!TextUtils.isEmpty(pendingSignature)) {
            getPresenter().getFollowedUser().setSignatureText(pendingSignature);
            pendingSignature = "";
        }
        if (!TextUtils.isEmpty(pendingColor)) {
            getPresenter().getFollowedUser().setUserColor(pendingColor);
            pendingColor = "";
        }
        tvAutograph.setText(getPresenter().getFollowedUser().getSignatureText());
        String color = getPresenter().getFollowedUser().getUserColor();
        // Colors are stored as hex without '#'. An empty color falls back to 00ce86, so "#00ce86"
        // is parsed; "ff8800" would become "#ff8800".
        color = TextUtils.isEmpty(color) ? "00ce86" : color;
        int parseColor = ResourceUtils.parseColor("#" + color);
        // The title bar and theme area share one color.
        titleBar.setBackgroundColor(parseColor);
        llTheme.setBackgroundColor(parseColor);
    }

    @Override
    public void showUserInfo() {
        // A missing user closes the screen before any header view is touched.
        if (getPresenter().getFollowedUser() == null) {
            finish();
            return;
        }
        //加载头像
        GlideImageLoader.loadWithOptions(mAppContext, getPresenter().getFollowedUser().getAvatar(), ivAvatar, ImageOptions.circleHeadCacheOptions());
        tvName.setText(getPresenter().getFollowedUser().getUserName());
        //处理等级
        final int level = FansStateStyle.getLevelDrawableRes(getPresenter().getFollowedUser().getLevel());
        // A resource id of zero or less means the level has no badge, so the badge area is hidden.
        if (level > 0) {
            llLevelBg.setVisibility(View.VISIBLE);
            tvLevel.setText(getString(R.string.happyhouses_level, getPresenter().getFollowedUser().getLevelStr(getPresenter().getFollowedUser().getLevel())));
            llLevelBg.setBackground(ResourceUtils.getDrawable(mAppContext, level));
        } else {
            llLevelBg.setVisibility(View.GONE);
        }

        //处理角色
        final int role = FansStateStyle.getRoleDrawableRes(getPresenter().getFollowedUser().getRoleType());
        if (role > 0) {
            ivRole.setVisibility(View.VISIBLE);
            ivRole.setImageDrawable(ResourceUtils.getDrawable(mAppContext, role));
        } else {
            ivRole.setVisibility(View.GONE);
        }
        //显示账号信息
        showThemeSign();
        //处理关注按钮
        if (isSelf) {
            tvEdit.setText(getString(R.string.happyhouses_edit));
        } else {
            // Checks whether the logged-in user follows the shown user; onFollowStateChanged sets
            // the button label from that state.
            getPresenter().checkFollowed(user.getUserId(), userId);
        }
        //处理数字
        updateTabCounts();
    }

    @Override
    public void updateTabCounts() {
        // Other users' houses have only tab 0, so the loop sets just the message count. The red
        // dot shows only on tab 2 when followState is above 0.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = mTabLayout.getTabAt(i);
            TextView tvTitleCount = tab.getCustomView().findViewById(R.id.tv_count);
            ImageView ivNew = tab.getCustomView().findViewById(R.id.iv_red_dot);
            int count = 0;
            if (i == 0) {
                count = getPresenter().getFollowedUser().getMessageCount();
                ivNew.setVisibility(View.GONE);
            } else if (i == 1) {
                ivNew.setVisibility(View.GONE);
                count = getPresenter().getFollowedUser().getFollowedCount();
            } else if (i == 2) {
                count = getPresenter().getFollowedUser().getFollowerCount();
                ivNew.setVisibility(getPresenter().getFollowedUser().getFollowState() > 0 ? View.VISIBLE : View.GONE);
            }
            tvTitleCount.setText(String.valueOf(count));
        }
    }

    private void finishWithResult() {
        // RESULT_OK is set on every exit, whether by back press or the title item.
        setResult(RESULT_OK);
        finish();
    }

    private void setupTabs() {
        // The message tab is always the first page.
        fragments.add(MessageFragment.newInstance(userId));
        // Tab order must match R.array.happyhouses_tab and the index checks in updateTabCounts and
        // onTabSelected. Other users get only the message tab.
        if (user.getUserId().equals(userId)) {
            fragments.add(FollowFansFragment.newInstance(FollowType.ATTENTION.getValue()));
            fragments.add(FollowFansFragment.newInstance(FollowType.FANS.getValue()));
        }
        FragmentTransformAdapter fragmentTransformAdapter = new FragmentTransformAdapter(getSupportFragmentManager(), this.fragments);
        // Keeps every page alive: 3 on one's own house, 1 on another's.
        vpContainer.setOffscreenPageLimit(fragmentTransformAdapter.getCount());
        vpContainer.setAdapter(fragmentTransformAdapter);
        // Tabs are created from the adapter pages, so the loop below finds one tab per fragment.
        mTabLayout.setupWithViewPager(vpContainer);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);

                int tabPositon = tab.getPosition();
                // The followed user may still be null if a tab is chosen before loading ends.
                boolean isFollowed = getPresenter().getFollowedUser() != null && getPresenter().getFollowedUser().getFollowState() > 0;
                //三个tab进行具体操作
                if (fragments.size() > 1) {
                    if (tabPositon == 2 && isFollowed) {
                        getPresenter().clearFollowState();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Titles are matched to tabs by index, so the array needs at least as many entries as
        // there are tabs.
        String[] array = getResources().getStringArray(R.array.happyhouses_tab);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                View viewTab = LayoutInflater.from(mAppContext).inflate(R.layout.happyhouses_tab_home, null);
                TextView tvTitle = viewTab.findViewById(R.id.tv_title);
                ImageView ivNew = viewTab.findViewById(R.id.iv_red_dot);
                tvTitle.setText(array[i]);
                // Tab 2 starts with the red dot. updateTabCounts later sets it from the follow state.
                ivNew.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
                tab.setCustomView(viewTab);
                if (tab.getCustomView() != null) {
                    ((View) tab.getCustomView().getParent()).setTag(i);
                }
            }
            // Tab 0 was selected before the listener was added, so its selected style is applied
            // here.
            if (i == 0) {
                updateTabView(tab, true);
            }
        }
    }

    private void setupTitleBar() {
        titleBar.hiddenTitleCtv();
        titleBar.setLeftText(getString(R.string.happyhouses_title));
        titleBar.getLeftCtv().setTextSize(21);
        titleBar.getLeftCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.white));
        titleBar.getLeftCtv().setCompoundDrawablePadding(DensityUtils.dp2px(mAppContext, 10));
        titleBar.getLeftCtv().getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.setBackgroundColor(ResourceUtils.getColor(mAppContext, R.color.happyhouses_00CE86));
        titleBar.hiddenRightSecondaryCtv();
        Drawable drawable = ResourceUtils.getDrawable(mAppContext, R.drawable.happyhouses_back);
        // setCompoundDrawables draws with the bounds exactly as given, so a 36×32 dp box is set
        // first.
        drawable.setBounds(0, 0, DensityUtils.dp2px(mAppContext, 36), DensityUtils.dp2px(mAppContext, 32));
        titleBar.getLeftCtv().setCompoundDrawables(drawable, null, null, null);
    }
}
