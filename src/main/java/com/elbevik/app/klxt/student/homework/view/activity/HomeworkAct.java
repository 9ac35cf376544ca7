/*
 * Shows the homework screen: three homework list fragments in a pager that is driven by a tab
 * layout, red-dot markers on the first and third tabs, and a count badge on the title bar's right
 * button, which opens the notice screen. initView starts duration tracking, reads the user, builds
 * the tabs, fetches the badge counts and subscribes on RxBus so that later Boolean events refetch
 * every badge. onDestroy undoes this: it stops tracking, unregisters from the bus and then drops
 * the lists and the user.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.google.android.material.tabs.TabLayout;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.BadgeNumber;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.view.adapter.TabLayoutViewPagerAdapter;
import com.elbevik.app.klxt.student.common.widget.MsgTabLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.view.fragment.HomeWorkListFragment;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;
import com.elbevik.app.library.support.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import app.constant.ModelType;
import app.contract.ContractPresenter;
import app.contract.PresenterContract;
import app.data.BadgeNumberTreeManager;
import app.data.UserStore;
import app.log2.LogDurationTracker;
import app.callback.ResultCallback;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

// 作业
public class HomeworkAct extends BaseAppActivity<ContractPresenter> implements PresenterContract.ViewContract {
    @BindView(R.id.tabLayout)
    public MsgTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public HackyViewPager viewPager;

    /**
     * Set in initView and read by loadHomeworkNotice, so that request must not run before
     * initView; it is null again after onDestroy.
     */
    public UserInfo userInfo;
    public TabLayoutViewPagerAdapter viewPagerAdapter;
    /**
     * Parallel to titles: tab position i shows fragments.get(i), and positions 0, 1 and 2 hold
     * list types 0, 1 and 3.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public static void start(Activity context) {
        Intent intent = new Intent(context, HomeworkAct.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homework_fgmt_homework_list;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText("云学习");
        titleBar.setRightDrawable(R.drawable.homework_nav_homework_notice);
        titleBar.setBackgroundResource(R.drawable.common_nav_bg);
        // The right button opens the notice screen and the left button finishes the activity; taps
        // on the title and the secondary right button do nothing.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickRightCtv() {
                // 作业通知
                WorkNoticeAct.launch(HomeworkAct.this);
            }

            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {}

            @Override
            public void onClickRightSecondaryCtv() {}

        });
    }

    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //日志
        LogDurationTracker.getInstance().startTrackingModule(ModelType.CLOUD_LEARN.getModelPath());
        userInfo = UserStore.getUserInfo(mAppContext);
        // initTabs must come first, because the badge callbacks mark tab indices 0 and 2, and
        // those tabs exist only after addView(titles).
        initTabs();
        loadBadges();
        registerReloadListener();
    }

    @Override
    public void onDestroy() {
        //日志
        LogDurationTracker.getInstance().stopAndUpload();

        // Unregistering here stops later bus events from calling loadBadges on a destroyed screen.
        RxBus.getInstance().unRegister(this);
        super.onDestroy();
        fragments.clear();
        titles.clear();
        userInfo = null;
    }

    /**
     * Sends three asynchronous badge requests. For the two tab counts, a non-null, nonzero result
     * shows the marker and null or 0 hides it: a result of 4 calls showMsg(0), and 0 calls
     * hideMsg(0).
     */
    public final void loadBadges() {
        //未完成
        BadgeNumberTreeManager.getInstance().getBadgeNumber(BadgeNumber.TYPE_ZXXX_UN_FINISH, UserStore.getUserId(mAppContext), new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                // Any exception from showing or hiding the marker is logged at debug level and
                // goes no further.
                try {
                    if (result != null && result != 0) {
                        tabLayout.showMsg(0);
                    } else {
                        tabLayout.hideMsg(0);
                    }
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });
        //未按时完成
        BadgeNumberTreeManager.getInstance().getBadgeNumber(BadgeNumber.TYPE_ZXXX_UN_FINISH_TIMEOUT, UserStore.getUserId(mAppContext), new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                try {
                    if (result != null && result != 0) {
                        tabLayout.showMsg(2);
                    } else {
                        tabLayout.hideMsg(2);
                    }
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });
        //作业通知
        loadHomeworkNotice();
    }

    /**
     * Caches one Badge in the right button's view tag. isPoint therefore affects the offset only
     * when that first badge is created. A num of zero or less hides the badge; otherwise it shows
     * the number, or empty text when isPoint is true. For example, num 3 with isPoint false shows
     * 3.
     */
    public final void updateRightBadge(int num, boolean isPoint) {
        View target = null;
        // If getRightCtv throws, target stays null and the method returns without touching any
        // badge.
        try {
            target = titleBar.getRightCtv();
        } catch (Exception ignored) {
        }
        if (target == null) return;
        Badge badge = (Badge) target.getTag();
        if (null == badge) {
            badge = createBadge(target, isPoint);
            target.setTag(badge);
        }
        if (num <= 0) {
            badge.hide(true);
        } else {
            if (!isPoint) {
                badge.setBadgeNumber(num);
            } else {
                badge.setBadgeText("");
            }
        }
    }

    public final Badge createBadge(View target, boolean isPoint) {
        // The point style moves the badge 10 across instead of 0, and both styles move it 5 down.
        return new QBadgeView(this).setGravityOffset(isPoint ? 10 : 0, 5, true).bindTarget(target);
    }

    public final void loadHomeworkNotice() {
        // Takes the id from userInfo, unlike loadBadges, which reads it from UserStore, so
        // userInfo must already be set.
        BadgeNumberTreeManager.getInstance().getBadgeNumber(BadgeNumber.TYPE_HOMEWORK_NOTICE, userInfo.getUserId(), new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                // The count is always shown as a number, because isPoint is false.
                updateRightBadge(result, false);
            }
        });
    }

    public final void registerReloadListener() {
        // Any Boolean event that the bus delivers under 2 reruns all three badge requests on the
        // main thread; the Boolean value itself is ignored.
        RxBus.getInstance().register(this, 2, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean bundle) throws Exception {
                loadBadges();
            }
        });
    }

    public final void initTabs() {
        viewPager.setLocked(true);
        // The size check stops a repeat call from adding a second set of titles and fragments.
        if (fragments.size() == 0) {
            titles.add("未完成");
            titles.add("已完成");
            titles.add("未按时完成");
            fragments.add(HomeWorkListFragment.newInstance(userInfo, 0));
            fragments.add(HomeWorkListFragment.newInstance(userInfo, 1));
            fragments.add(HomeWorkListFragment.newInstance(userInfo, 3));
            viewPagerAdapter = new TabLayoutViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(viewPagerAdapter);
            // A limit of 3 keeps all three fragments alive, so switching tabs does not rebuild
            // them.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.addView(titles);
            tabLayout.setOnSelectListener(new MsgTabLayout.OnSelectListener() {
                @Override
                public void selectTab(TabLayout.Tab tab) {
                    // The tab position is used directly as the pager index, which holds only
                    // because titles and fragments were added in the same order.
                    int index = tabLayout.getSelectedTabPosition();
                    viewPager.setCurrentItem(index);
                }

                @Override
                public void unSelectTab(TabLayout.Tab tab) {}
            });
        }
    }


}
