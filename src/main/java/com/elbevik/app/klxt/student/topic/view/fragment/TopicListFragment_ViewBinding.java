/*
 * Binds the views of a TopicListFragment layout into the fragment's fields and wires six clickable
 * views to its single onClick handler, then undoes all of it in unbind. The constructor must run
 * on the UI thread against the inflated root view. Each lookup throws if its id is missing from
 * that layout or, for typed lookups, if the view has another type. The binding keeps the fragment
 * and each clickable view in its own fields so that unbind can clear them, and unbind can succeed
 * only once per binding.
 */
package com.elbevik.app.klxt.student.topic.view.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elbevik.app.klxt.student.common.widget.LoopViewPager;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.topic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicListFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here marks a binding that has already
     * been released.
     */
    public TopicListFragment target;

    /**
     * These are kept so unbind can detach the click listeners. Five of them (login, post, house
     * and the two mmzy icons) are not stored on the fragment at all.
     */
    public View viewLlMmzyLeave;
    public View viewTvGoLogin;
    public View viewIvPostTopic;
    public View viewIvHouse;
    public View viewIvMmzy;
    public View viewIvMmzyClose;

    @UiThread
    public TopicListFragment_ViewBinding(final TopicListFragment target, View source) {
        this.target = target;

        View view;
        // This view is found as a plain View, so no type check is made, unlike the lookups below.
        // The quoted text only names the field in the exception thrown when the id is absent.
        target.layoutTopicYouKeRoot = Utils.findRequiredView(source, R.id.layout_topic_youke_root, "field 'layoutTopicYouKeRoot'");

        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.lvpAd = Utils.findRequiredViewAsType(source, R.id.lvp_ad, "field 'lvpAd'", LoopViewPager.class);
        target.netError = Utils.findRequiredViewAsType(source, R.id.tv_net_error, "field 'netError'", TextView.class);
        target.stubImportView = Utils.findRequiredViewAsType(source, R.id.stub_import, "field 'stubImportView'", ViewStub.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", BGATitleBar.class);
        // This view is both a fragment field and a click target, so it is stored on the fragment
        // and in viewLlMmzyLeave. Its debouncing listener drops a repeat click that arrives before
        // the previous one has been handled.
        target.llMmzyLeave = view = Utils.findRequiredView(source, R.id.ll_mmzy_leave, "field 'llMmzyLeave' and method 'onClick'");
        viewLlMmzyLeave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view here forwards to the same target.onClick, which has to tell
                // them apart by the view passed in, for example by its id.
                target.onClick(p0);
            }
        });
        // From here on the views are only click targets, but the lookup still throws if the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.tv_go_login, "method 'onClick'");
        viewTvGoLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_post_topic, "method 'onClick'");
        viewIvPostTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_house, "method 'onClick'");
        viewIvHouse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mmzy, "method 'onClick'");
        viewIvMmzy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mmzy_close, "method 'onClick'");
        viewIvMmzyClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws rather than clearing twice.
        TopicListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding's own reference is cleared first, marking it released before the
            // fragment's fields are nulled.
            this.target = null;
            target.layoutTopicYouKeRoot = null;
            target.appbarLayout = null;
            target.mProgressLayout = null;
            target.mViewPager = null;
            target.mRefreshLayout = null;
            target.mTabLayout = null;
            target.lvpAd = null;
            target.netError = null;
            target.stubImportView = null;
            target.mTitleBar = null;
            target.llMmzyLeave = null;
            // Removing each listener drops the anonymous listener objects, which capture the
            // fragment, before the view references themselves are released.
            this.viewLlMmzyLeave.setOnClickListener(null);
            this.viewLlMmzyLeave = null;
            this.viewTvGoLogin.setOnClickListener(null);
            this.viewTvGoLogin = null;
            this.viewIvPostTopic.setOnClickListener(null);
            this.viewIvPostTopic = null;
            this.viewIvHouse.setOnClickListener(null);
            this.viewIvHouse = null;
            this.viewIvMmzy.setOnClickListener(null);
            this.viewIvMmzy = null;
            this.viewIvMmzyClose.setOnClickListener(null);
            this.viewIvMmzyClose = null;
        }
    }
}
