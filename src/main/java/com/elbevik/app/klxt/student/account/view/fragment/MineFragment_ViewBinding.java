/*
 * Binds the views of MineFragment's layout to its fields and wires its clickable views to the
 * fragment through ButterKnife's Unbinder contract. The constructor looks up each view by id in
 * the given root, stores twenty views on the fragment and gives sixteen views a debouncing
 * listener that forwards to the single target.onClick, so the fragment must tell the clicks apart
 * by the view it is passed. Each clickable view is also kept in a field here so that unbind can
 * detach its listener. unbind clears the fragment fields and the listeners once and throws if
 * called again.
 */
package com.elbevik.app.klxt.student.account.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
     */
    public MineFragment target;

    /**
     * Each View field below holds a view that got a click listener, whether or not the fragment
     * also keeps it, so unbind can reach it and remove the listener.
     */
    public View viewVipState;

    public View viewLoginOrRenew;

    public View viewThirdPartBind;

    public View viewComplaint;

    public View viewPurchaseRecord;

    public View viewMemberVip;

    public View viewOpenCard;

    public View viewH5Test;

    public View viewItemSz;

    public View viewItemService;

    public View viewItemWdht;

    public View viewFans;

    public View viewAttention;

    public View viewItemXqbg;

    public View viewItemWdxz;

    public View viewItemScan;

    /**
     * Must run on the main thread with source being the fragment's inflated root; each lookup
     * throws IllegalStateException when the id is absent from source or, for typed lookups, when
     * the view is of another class, so a layout change that drops or retypes one of these views
     * fails here rather than later as a null field.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;


        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
        target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tvVipTime'", TextView.class);
        // Reused for each clickable view: it is found untyped once, then cast for the fragment
        // field and also kept in a field here for the listener and for unbind.
        View view;
        // The description string names both the field and the onClick method only so the exception
        // message says which bindings need this view.
        view = Utils.findRequiredView(source, R.id.iv_user_vip, "field 'ivVipState' and method 'onClick'");
        target.ivVipState = Utils.castView(view, R.id.iv_user_vip, "field 'ivVipState'", ImageView.class);
        viewVipState = view;
        // Every listener forwards to the same onClick; the debouncing base class drops clicks that
        // arrive before it has re-enabled itself after the previous one, so a quick double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_account_avatar, "field 'ivAvatar'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_login_or_renew, "field 'tvLoginOrRenew' and method 'onClick'");
        target.tvLoginOrRenew = Utils.castView(view, R.id.tv_login_or_renew, "field 'tvLoginOrRenew'", TextView.class);
        viewLoginOrRenew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llTopicInfo = Utils.findRequiredViewAsType(source, R.id.ll_topic_info, "field 'llTopicInfo'", LinearLayout.class);
        target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
        target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
        target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
        target.tvAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_attention_count, "field 'tvAttentionCount'", TextView.class);
        // This binding and the purchase-record, member and open-card ones below cast to TextView
        // whatever their field prefix says, so the layout must declare these ids as a TextView or
        // a subclass of it.
        view = Utils.findRequiredView(source, R.id.tv_item_sfzhbd, "field 'rlThirdPartBind' and method 'onClick'");
        target.rlThirdPartBind = Utils.castView(view, R.id.tv_item_sfzhbd, "field 'rlThirdPartBind'", TextView.class);
        viewThirdPartBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_wyts, "field 'rlComplaint' and method 'onClick'");
        target.rlComplaint = Utils.castView(view, R.id.tv_item_wyts, "field 'rlComplaint'", TextView.class);
        viewComplaint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tvCredits'", TextView.class);
        target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'tvCurrentLevel'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_item_gmjl, "field 'layoutPurchaseRecord' and method 'onClick'");
        target.layoutPurchaseRecord = Utils.castView(view, R.id.tv_item_gmjl, "field 'layoutPurchaseRecord'", TextView.class);
        viewPurchaseRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_hyzx, "field 'layoutMemberVip' and method 'onClick'");
        target.layoutMemberVip = Utils.castView(view, R.id.tv_item_hyzx, "field 'layoutMemberVip'", TextView.class);
        viewMemberVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_kmkt, "field 'layoutOpenCard' and method 'onClick'");
        target.layoutOpenCard = Utils.castView(view, R.id.tv_item_kmkt, "field 'layoutOpenCard'", TextView.class);
        viewOpenCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_h5test, "field 'tvH5Test' and method 'onClick'");
        target.tvH5Test = Utils.castView(view, R.id.tv_item_h5test, "field 'tvH5Test'", TextView.class);
        viewH5Test = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views are only click targets: the fragment gets no field for them, so
        // the description names only the method, and the View fields here are the sole references
        // used to detach their listeners.
        view = Utils.findRequiredView(source, R.id.tv_item_sz, "method 'onClick'");
        viewItemSz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_service, "method 'onClick'");
        viewItemService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_wdht, "method 'onClick'");
        viewItemWdht = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These are bound by the container ids ll_fans and ll_attention rather than the
        // tv_fans_count and tv_attention_count texts bound above, so onClick receives the
        // container views, not the count texts.
        view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
        viewFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_attention, "method 'onClick'");
        viewAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_xqbg, "method 'onClick'");
        viewItemXqbg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_wdxz, "method 'onClick'");
        viewItemWdxz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_scan, "method 'onClick'");
        viewItemScan = view;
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
        // The field is read into a local and nulled before any clearing, so a second call hits the
        // null check and throws instead of touching the views again.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the old view tree be collected while the
        // fragment object lives on; fragment code that reads any of them after unbind sees null.
        target.tvName = null;
        target.tvVipTime = null;
        target.ivVipState = null;
        target.ivAvatar = null;
        target.tvLoginOrRenew = null;
        target.llTopicInfo = null;
        target.llLevel = null;
        target.tvLikeCount = null;
        target.tvFansCount = null;
        target.tvAttentionCount = null;
        target.rlThirdPartBind = null;

        target.rlComplaint = null;
        target.tvCredits = null;
        target.tvCurrentLevel = null;
        target.progressBar = null;
        target.tvNextLevel = null;

        target.layoutPurchaseRecord = null;
        target.layoutMemberVip = null;
        target.layoutOpenCard = null;
        target.tvH5Test = null;

        // Removing each listener drops the anonymous listener, which captures the fragment, from
        // the view, so the views no longer hold the fragment; nulling the field then releases the
        // view from this object as well.
        viewVipState.setOnClickListener(null);
        viewVipState = null;

        viewLoginOrRenew.setOnClickListener(null);
        viewLoginOrRenew = null;

        viewThirdPartBind.setOnClickListener(null);
        viewThirdPartBind = null;

        viewComplaint.setOnClickListener(null);
        viewComplaint = null;

        viewPurchaseRecord.setOnClickListener(null);
        viewPurchaseRecord = null;

        viewMemberVip.setOnClickListener(null);
        viewMemberVip = null;

        viewOpenCard.setOnClickListener(null);
        viewOpenCard = null;

        viewH5Test.setOnClickListener(null);
        viewH5Test = null;

        viewItemSz.setOnClickListener(null);
        viewItemSz = null;

        viewItemService.setOnClickListener(null);
        viewItemService = null;

        viewItemWdht.setOnClickListener(null);
        viewItemWdht = null;

        viewFans.setOnClickListener(null);
        viewFans = null;

        viewAttention.setOnClickListener(null);
        viewAttention = null;

        viewItemXqbg.setOnClickListener(null);
        viewItemXqbg = null;

        viewItemWdxz.setOnClickListener(null);
        viewItemWdxz = null;

        viewItemScan.setOnClickListener(null);
        viewItemScan = null;
    }
}
