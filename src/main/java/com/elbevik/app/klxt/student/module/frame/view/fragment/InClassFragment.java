/*
 * Builds the in-class screen: subject buttons launch a cocos2d-x activity, app icons open web
 * pages for apps the presenter supplies, and an ad carousel in a ViewPager advances on its own. A
 * pull-to-refresh asks the presenter to reload the app and ad lists, and the presenter reports
 * back through showAds or hideAds and finishRefresh. The carousel timer runs on a handler:
 * startAutoScroll removes any pending scroll task and posts a new one after 2000 ms, touches stop
 * it, and a finger lift or a scroll settling to idle starts it again. Each run of the task moves
 * one page and wraps to the first page after the last.
 */
package com.elbevik.app.klxt.student.module.frame.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMvpFragment;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.common.constant.enums.InClassAppEnum;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.common.view.activity.CommonWebViewAct;
import com.elbevik.app.klxt.student.module.frame.model.InClassAd;
import com.elbevik.app.klxt.student.module.frame.model.InClassApp;
import com.elbevik.app.klxt.student.module.frame.presenter.InClassContract;
import com.elbevik.app.klxt.student.module.frame.presenter.InClassPresenter;
import com.elbevik.app.klxt.student.module.frame.view.adapter.InClassAdAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.cocos2dx.cpp.AppActivity;

public class InClassFragment extends BaseAppMvpFragment<InClassContract.View, InClassPresenter>
		implements InClassContract.View, OnRefreshListener {

	@BindView(R.id.refresh_layout)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.fl_kn_recycle_ad)
	View layoutAD;
	@BindView(R.id.viewPager)
	ViewPager adViewPager;
	@BindView(R.id.layout_indicator)
	LinearLayout layoutIndicator;

	/**
	 * Created in initView before the first refresh, because showAds and the auto-scroll methods
	 * post to it.
	 */
	private Handler handler;
	/**
	 * Tracks the shown ad page; onPageSelected keeps it in step with user swipes so the timer
	 * continues from the page the user chose.
	 */
	private int currentPage = 0;

	private UserInfo userInfo;

	@Override
	public BaseMvpContract.BasePresenter createPresenter() {
		return newPresenter();
	}

	public static InClassFragment newInstance() {
		InClassFragment view = new InClassFragment();
		return view;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fgmt_inclass;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		handler = new InClassHandler(this);

		AppUtil.autoRefreshUI(mRefreshLayout);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		mRefreshLayout.setOnRefreshListener(this);
		// Load-more is turned off, so pull-to-refresh is the only gesture this layout answers.
		mRefreshLayout.setEnableLoadmore(false);
	}

	@OnClick({R.id.tv_inclass_chinese, R.id.tv_inclass_math, R.id.tv_inclass_english,
			R.id.iv_inclass_yydd, R.id.iv_inclass_zldbp, R.id.iv_inclass_sst,
			R.id.iv_inclass_zensadex, R.id.iv_inclass_jdsd})
	public void onClick(View view) {
		// Fast repeated taps are dropped, and when offline a toast is shown instead of opening
		// anything.
		if (!ClickUtils.isFastClick()) {
			if (!CommonUtils.isNetworkConnected(mAppContext)) {
				AppUtil.onRefreshComplete(mRefreshLayout);
				showToast(R.drawable.bg_prompt_tip, getString(R.string.network_not_connected));
			} else {
				switch (view.getId()) {
					case R.id.tv_inclass_chinese:
						// Each subject button passes a fixed subject key that openSubject puts
						// into the launch intent.
						openSubject("yuwen");
						break;
					case R.id.tv_inclass_math:
						openSubject("math");
						break;
					case R.id.tv_inclass_english:
						openSubject("english");
						break;
					case R.id.iv_inclass_yydd:
						openApp(InClassAppEnum.INCLASS_YYDD);
						break;
					case R.id.iv_inclass_zldbp:
						openApp(InClassAppEnum.INCLASS_ZLDBP);
						break;
					case R.id.iv_inclass_sst:
						openApp(InClassAppEnum.INCLASS_YYSST);
						break;
					case R.id.iv_inclass_zensadex:
						openApp(InClassAppEnum.INCLASS_KS);
						break;
					case R.id.iv_inclass_jdsd:
						openApp(InClassAppEnum.INCLASS_JDSD);
						break;
				}
			}
		}
	}

	private void openApp(InClassAppEnum appEnum) {
		InClassApp app = getPresenter().getApp(appEnum);
		// When the presenter has no app for this enum, the tap does nothing and no analytics event
		// is sent.
		if(app != null) {
			MobclickAgent.onEvent(mActivity, appEnum.getClickEventValue());
			String url = app.getAppEnterUrl();
			// The ids are joined with & when the URL already has a query and with ? otherwise; for
			// example page becomes page?appid=7&userId=42 while page?x=1 becomes
			// page?x=1&appid=7&userId=42.
			if (url.contains("?")) {
				url = url + "&appid=" + app.getId() + "&userId=" + userInfo.getUserId();
			} else {
				url = url + "?appid=" + app.getId() + "&userId=" + userInfo.getUserId();
			}

			CommonWebViewAct.start(mActivity, url, app.getName(), true);
		}
	}

	private void openSubject(String subject) {
		Intent intent = new Intent(mActivity, AppActivity.class);
		// The param extra joins subject and user id with a pipe, such as math|42 for the math
		// button.
		intent.putExtra("param", subject + "|" + userInfo.getUserId());
		intent.putExtra("subject", subject);
		startActivity(intent);
	}

	public InClassPresenter newPresenter() {
		// Caches the user before the presenter exists, so userInfo is set for the click handlers
		// and onRefresh.
		userInfo = UserInfoManager.getUserInfo(mAppContext);
		return new InClassPresenter(this, mActivity);
	}

	/**
	 * Moves one page per run; with three ads the pages go 0, 1, 2, 0. The task does not repost
	 * itself; the next run comes from startAutoScroll when the page listener sees the scroll
	 * settle to idle.
	 */
	private Runnable autoScrollTask = new Runnable() {

		@Override
		public void run() {
			if (getPresenter().getAdList() != null) {
				currentPage++;
				if (currentPage == getPresenter().getAdList().size()) {
					currentPage = 0;
				}
				// The view pager can be null once the bindings are cleared, so a late run of the
				// task only updates currentPage.
				if (adViewPager != null) {
					adViewPager.setCurrentItem(currentPage);
				}
			}
		}
	};

	@Override
	public boolean isActive() {
		return isAdded();
	}

	@Override
	public void finishRefresh() {
		AppUtil.onRefreshComplete(mRefreshLayout);
	}

	@Override
	public void showAds() {
		layoutAD.setVisibility(View.VISIBLE);
		final int size = getPresenter().getAdList().size();
		// showAds can run again on every refresh, so the old dots are removed before new ones are
		// added.
		layoutIndicator.removeAllViews();
		final ImageView indicators[] = new ImageView[size];
		for (int i = 0; i < size; i++) {
			// Each dot is 15 px wide and 15 px high.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			// The params given to addView, with their 10 px left margin, are the ones each dot
			// ends up with, which spaces the dots apart.
			params.setMargins(10, 0, 0, 0);
			ImageView image = new ImageView(mAppContext);
			image.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
			indicators[i] = image;
			// The first dot is marked current because the pager is reset to page 0 below.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.klxt_my_carouselcur);
			} else {
				indicators[i].setBackgroundResource(R.drawable.klxt_my_carousel);
			}
			layoutIndicator.addView(indicators[i], params);
		}

		InClassAdAdapter adapter = new InClassAdAdapter(mActivity, getPresenter().getAdList());
		adapter.setOnAdClickListener(new InClassAdAdapter.OnAdClickListener() {
			@Override
			public void onAdClick(int position, InClassAd ad) {
				// An ad tap opens the ad's link in the web view with an empty title.
				CommonWebViewAct.start(mActivity, ad.getImgLink(), "", true);
			}
		});

		adViewPager.setAdapter(adapter);
		adViewPager.setCurrentItem(0);
		// Old listeners are removed first, so repeated showAds calls do not stack page listeners
		// that point at stale dot arrays.
		adViewPager.clearOnPageChangeListeners();
		adViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				// When a swipe or an automatic move settles, the timer is scheduled again, which
				// keeps the carousel running.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					startAutoScroll();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int selected) {
				currentPage = selected;
				// The selected dot is set to the current drawable and every other dot to the
				// normal one.
				for (int i = 0; i < indicators.length; i++) {
					indicators[selected].setBackgroundResource(R.drawable.klxt_my_carouselcur);
					if (selected != i) {
						indicators[i].setBackgroundResource(R.drawable.klxt_my_carousel);
					}
				}
			}
		});

		adViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Down, move and cancel stop the timer while lifting the finger restarts it;
				// returning false lets the ViewPager still handle the swipe.
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						startAutoScroll();
						break;
					default:
						stopAutoScroll();
						break;
				}
				return false;
			}
		});

		updateIndicator();
		// The first automatic move is scheduled 800 ms after the ads are shown.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startAutoScroll();
			}
		}, 800);
	}

	@Override
	public void hideAds() {
		layoutAD.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		if (!CommonUtils.isNetworkConnected(mAppContext)) {
			AppUtil.onRefreshComplete(mRefreshLayout);
			showToast(R.drawable.bg_prompt_tip, getString(R.string.network_not_connected));
		} else {
			// Apps and ads are loaded with separate presenter calls; the ad request is made for
			// the current user id.
			getPresenter().loadAppList();
			getPresenter().loadAdList(userInfo.getUserId());
		}
	}

	/**
	 * Static, holding only a weak reference, so messages still queued do not keep the fragment
	 * alive. Messages reach the fragment only while it still exists and its activity is present
	 * and not finishing.
	 */
	private static class InClassHandler extends Handler {
		WeakReference<InClassFragment> fragmentRef;

		InClassHandler(InClassFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (fragmentRef != null) {
				InClassFragment fragment = fragmentRef.get();
				if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing())
					fragment.onMessage(msg);
			}
		}
	}

	private void onMessage(Message msg) {
		switch (msg.what) {
		}
	}

	private void updateIndicator() {
		// With a single ad the dots are INVISIBLE rather than GONE, so they still keep their space
		// in the layout.
		if (getPresenter().getAdList().size() > 1) {// 如果大于1个就显示，轮播功能
			layoutIndicator.setVisibility(View.VISIBLE);
		} else {
			layoutIndicator.setVisibility(View.INVISIBLE);
		}
	}

	private void startAutoScroll() {
		// Nothing is scheduled with one ad or none, and the earlier task is removed first so at
		// most one scroll task is pending.
		if (getPresenter().getAdList().size() > 1) {
			stopAutoScroll();
			handler.postDelayed(autoScrollTask, 2000);
		}
	}

	private void stopAutoScroll() {
		if (getPresenter().getAdList().size() > 1) {
			handler.removeCallbacks(autoScrollTask);
		}
	}

}
