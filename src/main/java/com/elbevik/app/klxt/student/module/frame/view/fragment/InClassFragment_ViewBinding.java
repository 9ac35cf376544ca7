/*
 * Connects the in-class fragment's four view fields and eight clickable views from the inflated
 * layout, and takes them down again on unbind. Each clickable view is found with findRequiredView,
 * which throws if the id is missing, and gets a Butter Knife debouncing listener that forwards to
 * the fragment's onClick. The views are kept in fields so unbind can remove their listeners after
 * nulling the fragment's fields.
 */
package com.elbevik.app.klxt.student.module.frame.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InClassFragment_ViewBinding implements Unbinder {
	private InClassFragment target;

	/**
	 * Kept only so unbind can remove the click listeners it set on these views.
	 */
	private View chineseView;
	private View mathView;
	private View englishView;
	private View yyddView;
	private View zldbpView;
	private View sstView;
	private View zensadexView;
	private View jdsdView;

	@UiThread
	public InClassFragment_ViewBinding(final InClassFragment target, View source) {
		this.target = target;

		// Reused for each clickable view in turn before it is stored in its own field.
		View view;
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.layoutAD = Utils.findRequiredView(source, R.id.fl_kn_recycle_ad, "field 'layoutAD'");
		target.adViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'adViewPager'", ViewPager.class);
		target.layoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'layoutIndicator'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_inclass_chinese, "method 'onClick'");
		chineseView = view;
		// Butter Knife's debouncing listener lets one click through and drops clicks on any bound
		// view until the main thread has run again, adding to the fragment's own fast-click check.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Every button forwards to the same onClick, which branches on the view id.
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_inclass_math, "method 'onClick'");
		mathView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_inclass_english, "method 'onClick'");
		englishView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_inclass_yydd, "method 'onClick'");
		yyddView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_inclass_zldbp, "method 'onClick'");
		zldbpView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_inclass_sst, "method 'onClick'");
		sstView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_inclass_zensadex, "method 'onClick'");
		zensadexView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_inclass_jdsd, "method 'onClick'");
		jdsdView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		InClassFragment target = this.target;
		// A null target means bindings were already cleared, so a repeated call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so a later call hits the check above.
		this.target = null;

		target.mRefreshLayout = null;
		target.layoutAD = null;
		target.adViewPager = null;
		target.layoutIndicator = null;

		// Each listener captures the fragment, so removing the listeners lets the views stop
		// holding a reference to it after unbind.
		chineseView.setOnClickListener(null);
		chineseView = null;
		mathView.setOnClickListener(null);
		mathView = null;
		englishView.setOnClickListener(null);
		englishView = null;
		yyddView.setOnClickListener(null);
		yyddView = null;
		zldbpView.setOnClickListener(null);
		zldbpView = null;
		sstView.setOnClickListener(null);
		sstView = null;
		zensadexView.setOnClickListener(null);
		zensadexView = null;
		jdsdView.setOnClickListener(null);
		jdsdView = null;
	}
}
