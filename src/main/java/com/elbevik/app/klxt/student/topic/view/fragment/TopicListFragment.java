/*
 * Drives the discovery tab screen: a title bar with a message badge, a rotating ad banner, a hot
 * topics block inflated from a stub, and a tab strip over a ViewPager with one
 * TopicContentFragment per topic menu. initView injects the services and then runs onRefresh,
 * which starts the presenter's first loads. TopicHomeContract.View callbacks such as
 * finishTopicLoad and showTopicList then build the banner, the tabs and the hot topics from data
 * the presenter holds. Pull-to-refresh and load-more on the outer SmartRefreshLayout are passed to
 * the content fragment of the current tab, and most actions send guests to registration through
 * AccountService.
 */
package com.elbevik.app.klxt.student.topic.view.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MessageService;
import com.elbevik.app.klxt.student.common.router.provider.MmzyService;
import com.elbevik.app.klxt.student.common.widget.LoopViewPager;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicAd;
import com.elbevik.app.klxt.student.topic.model.TopicList;
import com.elbevik.app.klxt.student.topic.model.TopicMenu;
import com.elbevik.app.klxt.student.topic.view.activity.TopicDetailAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicPublishAct;
import com.elbevik.app.klxt.student.topic.view.adapter.FragmentTransformAdapter;
import com.elbevik.app.klxt.student.topic.view.adapter.TopicTopAdAdapter;
import com.elbevik.app.klxt.student.topic.widget.TopicHotLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.analytics.EventAnalytics;
import app.constant.ModelType;
import app.constant.PageType;
import app.data.ImageOptions;
import app.data.MediaUtils;
import app.data.StatisticsReporter;
import app.data.UserStore;
import app.glide.util.GlideImageLoader;
import com.alibaba.android.arouter.launcher.ARouter;
import popmenu.MenuPopupWindow;
import app.topic.presenter.TopicHomeContract;
import app.topic.presenter.TopicHomePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.log2.LogDurationTracker;
import constant.TopicType;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class TopicListFragment extends BaseAppFragment<TopicHomePresenter> implements TopicHomeContract.View,
        OnRefreshListener, OnLoadMoreListener {
    
    /**
     * Loading overlay; showLoading turns it on, and hideLoading hides it with GONE.
     */
    @BindView(3791)
    public ProgressFrameLayout mProgressLayout;
    @BindView(4042)
    public TextView netError;
    
    @BindView(3970)
    public BGATitleBar mTitleBar;
    
    @BindView(3808)
    public SmartRefreshLayout mRefreshLayout;
    
    @BindView(3239)
    public AppBarLayout appbarLayout;
    
    @BindView(3662)
    public LoopViewPager lvpAd;
    
    @BindView(4113)
    public ViewPager mViewPager;
    
    @BindView(3916)
    public TabLayout mTabLayout;
    
    @BindView(3908)
    public ViewStub stubImportView;
    
    @BindView(3646)
    public View llMmzyLeave;
    
    @BindView(3622)
    public View layoutTopicYouKeRoot;
    
    /**
     * Stays null until the first setupViewPager. onRefresh and onLoadMore use its nullness to tell
     * whether tab pages exist, and setupViewPager uses it to choose between building the tabs and
     * only notifying the adapter.
     */
    public FragmentTransformAdapter fragmentAdapter;
    
    /**
     * One TopicContentFragment per topic menu, in menu order, so page i belongs to tab i. It is
     * filled only on the first setupViewPager and cleared in onDestroy.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    
    public TopicTopAdAdapter topAdAdapter;
    
    public MenuPopupWindow publishPopup;
    
    /**
     * userId, isGuest and userInfo are read once in createPresenter. isGuest is not refreshed
     * later, while redirectToLoginIfNotLoggedIn asks UserStore again on every call.
     */
    public String userId;
    
    public boolean isGuest;
    
    public UserInfo userInfo;
    
    /**
     * Refresh button of the hot topics block; showHotTopics sets its click listener again on each
     * call.
     */
    public TextView replaceView;
    
    /**
     * Null until the first showHotTopics inflates stubImportView. Keeping it prevents a second
     * inflate of the stub, which a ViewStub does not allow once it has replaced itself.
     */
    public View hotTopicsView;
    
    @Autowired
    public MessageService messageService;
    
    @Autowired
    public AccountService accountService;


    @Autowired
    public HomeworkService homeworkService;

    @Autowired
    public MmzyService mmzyService;

    @Override
    public int getLayoutResId() {
        return R.layout.topic_act_topic_list;
    }
    
    @Override
    public void showLoading() {
        mProgressLayout.showLoading();
    }
    
    @Override
    public void hideLoading() {
        super.hideLoading();
        mProgressLayout.setVisibility(View.GONE);
    }
    
    public static TopicListFragment newInstance() {
        TopicListFragment fragment = new TopicListFragment();
        return fragment;
    }
    
    /**
     * Besides building the presenter, stores the user id, the visitor flag and the profile from
     * UserStore in the fields that later handlers read.
     */
    @Override
    public TopicHomePresenter createPresenter() {
        userId = UserStore.getUserId(mAppContext);
        isGuest = UserStore.isWhereFromVisitor(mAppContext);
        userInfo = UserStore.getUserInfo(mAppContext);
        return new TopicHomePresenter(this, mActivity);
    }
    
    /**
     * Services are injected first because onRefresh below calls refreshMmzyStatus, which reads
     * mmzyService.
     */
    @Override
    public void initView(View contentView) {
        ARouter.getInstance().inject(this);
        super.initView(contentView);
        initTitleBar();
        // Shows the loading state, then starts the first load through the same path as a pull. If
        // the network is offline, onRefresh shows the error view instead.
        showLoading();
        onRefresh(mRefreshLayout);
        mRefreshLayout.setVisibility(View.VISIBLE);
        layoutTopicYouKeRoot.setVisibility(View.GONE);
        
        // Builds a rounded background with a 25dp radius, converted to pixels, from the two color
        // resources, and applies it to the leave-message entry.
        GradientDrawable gd = ClickUtils.createBackground(mAppContext, 0,
                DensityUtils.dp2px(mAppContext, 25.0F), R.color.transparent, R.color.common_color_ffd300);
        ResourceUtils.setBackground(llMmzyLeave, gd);
    }
    

    
    @Override
    public void initEvent() {
        super.initEvent();
        // The fragment handles both pull-to-refresh and load-more itself, and passes each to the
        // current tab page.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {
                
            }
            
            @Override
            public void onClickLeftCtv() {
            }
            
            @Override
            public void onClickRightCtv() {
                // Guests are sent to registration. For other users, opening messages also clears
                // the badge by showing a count of zero.
                if (redirectToLoginIfNotLoggedIn()) return;
                if (messageService != null) messageService.openMessages(mActivity);
                showBadgeCount(0);
            }
            
            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }
    
    public final void initTitleBar() {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.hiddenTitleCtv();
        mTitleBar.setLeftText(getString(R.string.topic_tab_fx));
        mTitleBar.setLeftDrawable(null);
        mTitleBar.getLeftCtv().setTextSize(20);
        mTitleBar.getLeftCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.black));
        mTitleBar.getLeftCtv().getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        mTitleBar.setRightDrawable(R.drawable.topic_nav_notice);
        mTitleBar.setBackgroundColor(Color.WHITE);
        mTitleBar.hiddenRightSecondaryCtv();
    }
    
    @Override
    public void showBadgeCount(int unReadCount) {
        // The badge is stored as the tag of the right title view, so it is created and bound only
        // once and reused on later calls.
        Badge badgeView = (Badge) mTitleBar.getRightCtv().getTag();
        if (badgeView == null) {
            badgeView = new QBadgeView(mActivity).setGravityOffset(10, 5, true).bindTarget(
                    mTitleBar.getRightCtv());
            mTitleBar.getRightCtv().setTag(badgeView);
        }
        // A count of zero or less hides the badge. Any positive count, for example 5, shows only a
        // dot, not the number.
        if (unReadCount <= 0) {
            badgeView.hide(true);
        } else {
            badgeView.setBadgeText(""); // 显示圆点
        }
    }
    
    @Override
    public void autoRefresh() {
        MediaUtils.autoRefreshLayout(mRefreshLayout);
    }
    
    @Override
    public void refreshTopicMenu() {
        // Ignores callbacks that arrive once the fragment is no longer added. Otherwise it only
        // ends the refresh and load-more indicators, with a delay applied by MediaUtils.
        if (!isAdded()) return;
        if (mRefreshLayout != null) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        }
    }
    
    @Override
    public void showTopicList() {
        List<TopicList> lists = getPresenter().getTopicLists();
        // The hot topics block is built only when the presenter holds at least one topic. A null
        // or empty list leaves any earlier block unchanged.
        if (lists == null || lists.size() == 0) {
            return;
        }
        showHotTopics();
    }
    
    @Override
    public void showAdBanner() {
        if (lvpAd == null) return;
        // Each call moves the banner one page forward from its current item, for example from item
        // 3 to item 4.
        int index = lvpAd.getCurrentItem();
        ++index;
        lvpAd.setCurrentItem(index);
    }
    
    @Override
    public void finishTopicLoad() {
        hideLoading();
        // Rebuilds the banner adapter from the presenter's current ads on every call, then sets up
        // or refreshes the tab pages at the end.
        topAdAdapter = new TopicTopAdAdapter(mActivity, getPresenter().getTopicAds());
        topAdAdapter.setItemClickListener(new TopicTopAdAdapter.AdItemListener() {
            
            @Override
            public void onAdClick(int position, TopicAd advInfo) {
                // Banner taps need a logged-in user. An ad with an empty topic URL is still
                // recorded in analytics but opens nothing.
                if (redirectToLoginIfNotLoggedIn()) return;
                EventAnalytics.recordEvent(mActivity, "DiscoveryBanner");
                String topicUrl = advInfo.getTopicUrl();
                if (!StringUtils.isEmpty(topicUrl)) {
                    TopicDetailAct.startWithTopic(mActivity, topicUrl, advInfo.getAdvType());
                }
            }

            @Override
            public void bindAdImage(int position, String image, ImageView imageView) {
                GlideImageLoader.loadWithOptions(mActivity, image, imageView, ImageOptions.roundedOptions(mAppContext));
            }
        });
        lvpAd.setAdapter(topAdAdapter);
        
        int pageMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        lvpAd.setPageMargin(pageMargin);
        // Keeps two banner pages alive on each side of the current one, so neighbouring images are
        // already bound during a swipe. Pages are separated by a 10dp margin.
        lvpAd.setOffscreenPageLimit(2);
        lvpAd.setCurrentItem(0);
        lvpAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Any action other than ACTION_UP, ACTION_CANCEL included, pauses the presenter's
                // ad rotation, and lifting the finger resumes it. Returning false lets the pager
                // still handle the swipe.
                if (action != MotionEvent.ACTION_UP) {
                    getPresenter().stopAdRotation();
                } else {
                    getPresenter().startAdRotation();
                }
                return false;
            }
        });
        // Rotation is scheduled only after the adapter and touch handling are in place.
        getPresenter().scheduleAdStart();
        setupViewPager();
    }
    
    public final void setupViewPager() {
        if (!isAdded()) return;
        final ArrayList<TopicMenu> topicMenus = getPresenter().getTopicMenus();
        // The pages are built only once. Later calls only run notifyDataSetChanged and do not add
        // to fragments.
        if (fragmentAdapter == null) {
            for (TopicMenu menu : topicMenus) {
                fragments.add(TopicContentFragment.newInstance(menu.getTopicOrder()));
            }
            fragmentAdapter = new FragmentTransformAdapter(getChildFragmentManager(), fragments, topicMenus);
            mViewPager.setAdapter(fragmentAdapter);
            // An offscreen limit equal to the menu count keeps every tab page alive, so switching
            // tabs does not recreate a page.
            mViewPager.setOffscreenPageLimit(topicMenus.size());
            // setupWithViewPager creates one tab per adapter page. setupTabCustomViews then gives
            // those tabs their custom views.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The selected tab shows its indicator and dark text. Unselected tabs use
                    // INVISIBLE rather than GONE, so the indicator keeps its space and the label
                    // does not shift.
                    updateTabState(tab, View.VISIBLE, R.color.common_color_333333);
                }
                
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabState(tab, View.INVISIBLE, R.color.common_color_999999);
                }
                
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                
                }
            });
            mViewPager.setCurrentItem(0);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
                }
                
                @Override
                public void onPageSelected(int position) {
                    mViewPager.setCurrentItem(position);
                    // The refresh layout is shared by all tabs, so its no-more-data state left by
                    // the previous tab is reset. The app bar is expanded so the new page starts at
                    // the top.
                    mRefreshLayout.setNoMoreData(false);
                    appbarLayout.setExpanded(true);
                }
                
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Restarts the ad rotation each time a tab swipe comes to rest.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        getPresenter().startAdRotation();
                    }
                }
            });
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
        // Runs on both branches, so every call replaces each tab's custom view with a newly
        // inflated one.
        setupTabCustomViews(topicMenus);
    }
    
    public final void updateTabState(TabLayout.Tab tab, int visibility, int textColorId) {
        View customView = tab.getCustomView();
        // Tabs that have no custom view yet are skipped.
        if (customView == null) return;
        View indicator = customView.findViewById(R.id.view_indicator);
        TextView textView = customView.findViewById(R.id.tv_text);
        indicator.setVisibility(visibility);
        textView.setTextColor(ResourceUtils.getColor(mAppContext, textColorId));
    }
    
    public final void setupTabCustomViews(ArrayList<TopicMenu> topicMenus) {
        for (int i = 0; i < topicMenus.size(); i++) {
            TopicMenu topicMenu = topicMenus.get(i);
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Stops at the first index with no tab, so menus beyond the tab count keep the default
            // tab look.
            if (tab == null) {
                return;
            }
            // mViewPager is passed only so the layout params are resolved; the view is not
            // attached to it.
            View view = LayoutInflater.from(mAppContext).inflate(R.layout.topic_menu_item_index, mViewPager, false);
            TextView textView = view.findViewById(R.id.tv_text);
            View indicator = view.findViewById(R.id.view_indicator);
            // The initial styling treats tab 0 as selected, matching setCurrentItem(0) in
            // setupViewPager.
            if (i == 0) {
                indicator.setVisibility(View.VISIBLE);
                textView.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
            } else {
                indicator.setVisibility(View.INVISIBLE);
                textView.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_999999));
            }
            textView.setText(topicMenu.getTopicName());
            tab.setCustomView(view);
        }
    }
    
    public final void showContent() {
        netError.setVisibility(View.GONE);
        appbarLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns true only when the network is down and the presenter's ad index is 0 or less. In
     * that case it first ends the refresh indicator, hides loading and shows the error view. When
     * offline with an ad index of 2, for example, it returns false, and the caller goes on as if
     * it were online.
     */
    public final boolean checkNetworkOffline() {
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            if (getPresenter().getAdIndex() > 0) {
                return false;
            } else {
                refreshTopicMenu();
                hideLoading();
                showNetError();
            }
            return true;
        }
        return false;
    }
    
    public final void showNetError() {
        netError.setVisibility(View.VISIBLE);
        appbarLayout.setVisibility(View.INVISIBLE);
        mViewPager.setVisibility(View.GONE);
    }
    
    /**
     * Relies on the isGuest snapshot. It returns true for a guest even when no account service was
     * injected, so the caller still stops.
     */
    public final boolean redirectToLoginIfGuest() {
        if (isGuest) {
            if (accountService != null) {
                accountService.openRegister(mActivity);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Asks UserStore on every call. For a visitor it returns true only when accountService exists
     * and registration was opened; otherwise it returns false and the caller goes on.
     */
    public final boolean redirectToLoginIfNotLoggedIn() {
        if (UserStore.isWhereFromVisitor(mAppContext)) {
            if (accountService != null) {
                accountService.openRegister(mActivity);
                return true;
            }
            return false;
        }
        return false;
    }
    
    @OnClick({4026, 3580, 3572, 3575, 3646, 3576})
    public void onClick(View v) {
        // ClickUtils.isFastClick drops rapid repeat taps before the view id is compared with the
        // R.id constants.
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.tv_go_login) {
            goToLogin();
        } else if (id == R.id.iv_post_topic) {
            if (UserStore.isWhereFromVisitor(mAppContext)) {
                goToLogin();
                return;
            }
            // The publish popup is created once and reused. Each menu item starts TopicPublishAct
            // with three empty strings and the matching topic type value.
            if (publishPopup == null) {
                publishPopup = new MenuPopupWindow(mActivity);
                publishPopup.setOnItemClickListener(new MenuPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        int viewId = view.getId();
                        if (viewId == R.id.ll_topic) {//讨论
                            TopicPublishAct.start(mActivity, "", "", "",
                                    TopicType.DISCUSSTOPICTYPE.getValue());
                        } else if (viewId == R.id.ll_debate) {//辩论
                            TopicPublishAct.start(mActivity, "", "", "",
                                    TopicType.ARGUETOPICTYPE.getValue());
                        } else if (viewId == R.id.ll_vote) {//投票
                            TopicPublishAct.start(mActivity, "", "", "",
                                    TopicType.VOTETOPICTYPE.getValue());
                        }
                    }
                });
            }
            View rootView = mActivity.getWindow().getDecorView();
            publishPopup.show(rootView);
        } else if (id == R.id.iv_house) {
            
            StatisticsReporter.reportModuleVisit(mAppContext, PageType.MEHOUSE);
            // Guests are logged with a Umeng event and sent to registration. Other users get a VIP
            // or non-VIP event depending on whether userInfo.getVip() equals 1, and then
            // submitHomework is called with the stored house parameter.
            if (isGuest) {
                MobclickAgent.onEvent(mActivity, "House_UnReg");
                if (accountService != null) {
                    accountService.openRegister(mActivity);
                }
                return;
            }
            EventAnalytics.recordEvent(mAppContext, userInfo.getVip() == 1 ? "House_VIP" : "House_UnVIP");
            homeworkService.submitHomework(mActivity, UserStore.getHouseParam(), "", "", true);
        } else if (id == R.id.iv_mmzy) {
            if (redirectToLoginIfGuest()) return;
            // This entry and the leave-message entry below run the same guest check and differ
            // only in the arguments passed to openMmzy.
            if (mmzyService != null) mmzyService.openMmzy(mActivity, 0, false);
        } else if (id == R.id.ll_mmzy_leave) {
            if (redirectToLoginIfGuest()) return;
            if (mmzyService != null) mmzyService.openMmzy(mActivity, 1, true);
        } else if (id == R.id.iv_mmzy_close) {
            // The close button hides the leave-message entry.
            showMessageDot(false);
        }
    }
    
    @Override
    public void showMessageDot(boolean visible) {
        llMmzyLeave.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    public final void goToLogin() {
        if (accountService != null) {
            accountService.openRegister(mActivity);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the tab page fragments when this fragment is destroyed.
        fragments.clear();
    }
    
    public final void showHotTopics() {
        if (hotTopicsView == null) {
            hotTopicsView = stubImportView.inflate();
        }
        // The lookups and listeners run on every call, so a later call rebinds the same inflated
        // views with the presenter's current list.
        final TopicHotLayout hotLayout = hotTopicsView.findViewById(R.id.ll);
        replaceView = (TextView) hotTopicsView.findViewById(R.id.tv_replace);
        replaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the refresh button reloads the discussion topic list through the
                // presenter, after the login check.
                if (redirectToLoginIfNotLoggedIn()) return;
                getPresenter().fetchTopicList(TopicType.DISCUSSTOPICTYPE.getValue());
            }
        });
        hotLayout.setTopics(getPresenter().getTopicLists());
        hotLayout.setOnClickChildViewListener(new TopicHotLayout.OnTopicClickListener() {
            @Override
            public void onTopicClick(TopicList topic) {
                // Opens the tapped topic by its id and category, after the login check.
                if (redirectToLoginIfNotLoggedIn()) return;
                TopicDetailAct.startWithTopic(mActivity, topic.getTopicId(),
                        topic.getTopicCategory());
            }
        });
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible: reloads the badge count if the presenter already exists, sends the
        // Mmzy token again, and starts duration tracking for the find module path. On becoming
        // hidden: stops tracking and uploads.
        if (isVisibleToUser) {
            if (getPresenter() != null) {
                getPresenter().loadBadgeCount();
            }
            refreshMmzyStatus();
            LogDurationTracker.getInstance().startTrackingModule(ModelType.FIND.getModelPath());
        } else {
            LogDurationTracker.getInstance().stopAndUpload();
        }
    }
    
    /**
     * Passes the userId read in createPresenter. Does nothing when the service was not injected.
     */
    public final void refreshMmzyStatus() {
        if (mmzyService != null) {
            mmzyService.setMmzyToken(userId);
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        // Ignores the call once the fragment is no longer added, then marks the shared refresh
        // layout as having no more data.
        if (!isAdded()) return;
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
    
    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        if (!isAdded()) return;
        if (checkNetworkOffline()) return;
        showContent();
        // The first-load block runs only while the presenter's ad-loaded flag is false, and it
        // sets that flag first. Later pulls therefore skip the user type, ad and topic list
        // fetches and only refresh the current tab page.
        if (!getPresenter().isAdLoaded()) {
            getPresenter().setAdLoaded(true);
            getPresenter().fetchUserType(userId);
            getPresenter().resetPageIndex();
            getPresenter().fetchTopicAds(userId);
            getPresenter().fetchTopicList(TopicType.DISCUSSTOPICTYPE.getValue());
        }
        if (fragmentAdapter != null) {
            // Passes the pull to the TopicContentFragment of the current tab, together with the
            // shared refresh layout.
            TopicContentFragment topicFragment = ((TopicContentFragment) fragmentAdapter.getItem(mViewPager.getCurrentItem()));
            if (topicFragment != null) topicFragment.onRefresh(mRefreshLayout);
        }
        refreshMmzyStatus();
    }
    
    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        if (!isAdded()) return;
        if (checkNetworkOffline()) return;
        // the tab pages are not set up until the first topic load has finished
        if (fragmentAdapter == null) return;
        // Load-more goes only to the current tab's page, which pages its own list using the shared
        // layout.
        TopicContentFragment topicFragment = ((TopicContentFragment) fragmentAdapter.getItem(mViewPager.getCurrentItem()));
        if (topicFragment != null) topicFragment.onLoadMore(mRefreshLayout);
    }
}
