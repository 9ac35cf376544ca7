/*
 * Shows one user's profile page: a header with avatar, cover image and counts, two tabs of
 * fragments (topics and comments), pull-to-refresh and load-more, and follow or unfollow controls.
 * initView first reads the launch extras, then builds tabs and header, so userId and avatarUrl
 * must be set before anything else uses them. The presenter loads profile and follow data and
 * calls back into the show and onFollow methods here. Refresh and load-more are handed to
 * whichever fragment currentTab points at, and fragments, currentTab and userId are the state all
 * handlers share.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.SnsUserInfo;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.DialogItemInfo;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.view.fragment.TopicPersonalCommentFragment;
import com.elbevik.app.klxt.student.topic.view.fragment.TopicPersonalFragment;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.support.widget.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.constant.FollowType;
import app.data.ImageOptions;
import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import app.glide.util.GlideImageLoader;
import app.constant.FollowState;
import app.topic.presenter.UserProfileContract;
import app.topic.presenter.UserProfilePresenterImpl;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the refresh layout's own refresh and load-more listener, so
 * those callbacks all land in this activity.
 */
public class TopicPersonalHomepageAct extends BaseAppActivity<UserProfilePresenterImpl> implements UserProfileContract.UserProfileView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.img_attention)
    public ImageView imgAttention;
    @BindView(R.id.tv_like_count)
    public TextView tvLikeCount;
    @BindView(R.id.tv_fans_count)
    public TextView tvFansCount;
    @BindView(R.id.tv_attention_count)
    public TextView tvAttentionCount;
    @BindView(R.id.img_background)
    public ImageView imgBackground;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.iv_account_avatar)
    public CircleImageView ivAccountAvatar;
    @BindView(R.id.rg)
    public RadioGroup rg;
    @BindView(R.id.rb_mine_topic)
    public RadioButton rbMineTopic;
    @BindView(R.id.rb_mine_comment)
    public RadioButton rbMineComment;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_cover_set)
    public TextView tvCoverSet;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView mNestedScrollView;

    /**
     * Index equals the tab constant: element 0 is the topic fragment and element 1 the comment
     * fragment, an order set up in setupTabs that switchTab, onRefresh and onLoadMore rely on when
     * they index and cast.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public static final String EXTRA_DATA_USER_ID = "extra.data.user.id";
    public static final String EXTRA_DATA_USER_NAME = "extra.data.user.name";
    public static final String EXTRA_DATA_USER_URL = "extra.data.user.url";
    public static final int TAB_TOPIC = 0;
    public static final int TAB_COMMENT = 1;
    /**
     * Read from the launching intent in readExtras; each may be null if the caller left the extra
     * out.
     */
    public String userId, userName, avatarUrl;
    /**
     * Starts at 0, which is TAB_TOPIC, matching the topic fragment that setupTabs adds and shows
     * first.
     */
    public int currentTab;

    /**
     * Packs the three values under the EXTRA keys that readExtras reads back; nothing else carries
     * them to this screen.
     */
    public static void launch(Activity activity, String userId, String userName, String url) {
        Intent intent = new Intent(activity, TopicPersonalHomepageAct.class);
        intent.putExtra(EXTRA_DATA_USER_ID, userId);
        intent.putExtra(EXTRA_DATA_USER_NAME, userName);
        intent.putExtra(EXTRA_DATA_USER_URL, url);
        activity.startActivity(intent);
    }

    @Override
    public UserProfilePresenterImpl createPresenter() {
        // Passes this view plus the stored signed-in user info, so the presenter can act on that
        // user's behalf when following or unfollowing.
        return new UserProfilePresenterImpl(this, UserStore.getUserInfo(mAppContext));
    }

    /**
     * Compares the stored signed-in id with the profile's userId; a null userId gives false, so
     * such a page is treated as another user's.
     */
    public final boolean isCurrentUser() {
        return UserStore.getUserId(mAppContext).equals(userId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topic_act_personal_homepage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must run first: setupTabs builds fragments for userId, and setupHeader needs avatarUrl
        // and isCurrentUser, which both depend on these extras.
        readExtras();
        setupTabs();
        setupHeader();
        setupRefresh();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Fades a white background into the title bar as the page scrolls through a band between
        // two heights given in dp.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Kept on the listener but recomputed on every scroll event, so they hold only the
            // last computed values.
            public int alpha = 0;
            public float ratio = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Both limits are dp and are converted to px on each call, so the band follows
                // screen density.
                int statusHight = 271;
                int fromhigh = 200;//200dp，渐变起始高度
                statusHight = DensityUtils.dp2px(mAppContext, statusHight);
                fromhigh = DensityUtils.dp2px(mAppContext, fromhigh);
                // Inside the band the alpha rises linearly; if the limits came to 400 and 542 px,
                // scrollY 471 gives ratio 71 / 142 = 0.5 and alpha 127.
                if (scrollY >= fromhigh && scrollY <= statusHight) {
                    ratio = (float) (scrollY - fromhigh) / (statusHight - fromhigh);
                    alpha = (int) (ratio * 255);
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                } else if (scrollY > statusHight) {
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                } else {
                    titleBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.rb_mine_topic, R.id.rb_mine_comment, R.id.tv_cover_set,
            R.id.ll_attention, R.id.img_back, R.id.ll_fans, R.id.img_attention})
    public void onClick(View view) {
        // The selected radio button gets the white rounded background and the other is cleared
        // before the fragment swap.
        if (view.getId() == R.id.rb_mine_topic) {
            rbMineTopic.setBackground(ResourceUtils.getDrawable(this, R.drawable.topic_bg_solid_white_radius_15));
            rbMineComment.setBackground(null);
            switchTab(TAB_TOPIC);
        } else if (view.getId() == R.id.rb_mine_comment) {
            rbMineTopic.setBackground(null);
            rbMineComment.setBackground(ResourceUtils.getDrawable(this, R.drawable.topic_bg_solid_white_radius_15));
            switchTab(TAB_COMMENT);
        } else if (view.getId() == R.id.tv_cover_set) {
            showCoverDialog();
        } else if (view.getId() == R.id.ll_attention) {
            // The following and follower lists open only on the viewer's own page; on another
            // user's page these taps do nothing.
            if (!isCurrentUser()) return;
            TopicAttentionMemberAct.launch(this, FollowType.ATTENTION.getValue());
        } else if (view.getId() == R.id.ll_fans) {
            if (!isCurrentUser()) return;
            TopicAttentionMemberAct.launch(this, FollowType.FANS.getValue());
        } else if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.img_attention) {
            // The presenter's last known follow state chooses the action: not followed follows at
            // once, while followed or mutual asks for confirmation before unfollowing.
            if (getPresenter().getAttentionState() == FollowState.NOFOLLOW.getValue()) {
                getPresenter().followUserFrom(UserStore.getUserId(mAppContext), userId);
            } else {
                showUnfollowDialog(userId);
            }
        }
    }

    /**
     * Swaps tabs by hiding and showing fragments rather than replacing them, so each tab keeps its
     * view and loaded data.
     */
    public final void switchTab(final int position) {
        // Tapping the tab already shown is a no-op, which also keeps the transaction from hiding
        // and reshowing the same fragment.
        if (currentTab == position) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(currentTab));
        // The comment fragment is added only on its first visit; adding an already added fragment
        // again would make the fragment manager throw.
        if (!fragments.get(position).isAdded()) {
            transaction.add(R.id.fl, fragments.get(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
        // Updated after commit so the next switch hides the right fragment and refresh goes to the
        // visible tab.
        currentTab = position;
    }

    /**
     * Both fragments are created now, but only the topic one is attached; the comment one is
     * attached lazily by switchTab.
     */
    public final void setupTabs() {
        TopicPersonalFragment topicPersonalFragment = TopicPersonalFragment.newInstanceForUser(userId);
        TopicPersonalCommentFragment commentFragment = TopicPersonalCommentFragment.newInstanceForUser(userId);
        // Add order fixes the index mapping: topic at TAB_TOPIC (0), comment at TAB_COMMENT (1).
        fragments.add(topicPersonalFragment);
        fragments.add(commentFragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl, topicPersonalFragment);
        transaction.commit();
        rbMineTopic.setBackgroundResource(R.drawable.topic_bg_solid_white_radius_15);
        rbMineTopic.setChecked(true);
    }

    public final void setupRefresh() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Loads the avatar twice: once into the header avatar view and once, circle-cropped and
     * resized, as a drawable beside the title bar text.
     */
    public final void setupHeader() {
        GlideImageLoader.loadWithOptions(this, avatarUrl, ivAccountAvatar, ImageOptions.avatarOptions());
        // Target size for the title bar avatar, used both as the Glide override and as the bounds
        // of the fallback drawable.
        final int size = getResources().getDimensionPixelSize(R.dimen.common_nav_titlebar_avatar);
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate()
                .error(R.drawable.common_circle_head_student)
                .placeholder(R.drawable.common_circle_head_student)
                .diskCacheStrategy(DiskCacheStrategy.ALL).override(size, size).format(DecodeFormat.PREFER_RGB_565);
        // Shows the avatar next to the title bar text once loaded
        Glide.with(this).load(avatarUrl).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                // A compound drawable draws nothing without bounds, so they are set before
                // attaching it.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleBar.getTitleCtv().setCompoundDrawables(drawable, null, null, null);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the default head image is shown instead, sized to the same square as
                // a successful load.
                Drawable drawable = ResourceUtils.getDrawable(mAppContext, R.drawable.common_circle_head_student);
                drawable.setBounds(0, 0, size, size);
                titleBar.getTitleCtv().setCompoundDrawables(drawable, null, null, null);
            }
        });

        // The follow button appears only on other users' pages and the cover setting only on the
        // viewer's own.
        imgAttention.setVisibility(isCurrentUser() ? View.GONE : View.VISIBLE);
        tvCoverSet.setVisibility(isCurrentUser() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initEvent2() {
        super.initEvent2();
        // Starts the layout in its no-more-data state, so load-more stays off until that state is
        // reset.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline, the refresh indicator is closed with a delay and a warning shown; neither
        // the profile nor the tab is reloaded.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_network_not_connected));
            return;
        }
        // A refresh reloads the header data as well as the current tab's list.
        getPresenter().loadUserInfo(userId);
        // The refresh layout is passed on so the fragment can end the refresh when its own load
        // completes; the cast relies on the index mapping from setupTabs.
        if (currentTab == TAB_TOPIC) {
            ((TopicPersonalFragment) fragments.get(currentTab)).onRefresh(userId, refreshLayout);
        } else if (currentTab == TAB_COMMENT) {
            ((TopicPersonalCommentFragment) fragments.get(currentTab)).onRefresh(userId, refreshLayout);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (currentTab == TAB_TOPIC) {
            ((TopicPersonalFragment) fragments.get(currentTab)).onLoadMore(userId, refreshLayout);
        } else if (currentTab == TAB_COMMENT) {
            ((TopicPersonalCommentFragment) fragments.get(currentTab)).onLoadMore(userId, refreshLayout);
        }
    }

    /**
     * Called from initView, so the presenter must already exist when it runs.
     */
    public final void readExtras() {
        userId = getIntent().getStringExtra(EXTRA_DATA_USER_ID);
        userName = getIntent().getStringExtra(EXTRA_DATA_USER_NAME);
        avatarUrl = getIntent().getStringExtra(EXTRA_DATA_USER_URL);
        // Profile info is requested for every page. loadFollowState is called only for another user's
        // page, so the viewer's own page never calls it.
        getPresenter().loadUserInfo(userId);
        if (!isCurrentUser()) {
            getPresenter().loadFollowState(userId);
        }
    }

    @Override
    public void showUserInfo(SnsUserInfo user) {
        showCover(user.getUserCover());
        tvLikeCount.setText(String.valueOf(user.getPraiseCount()));
        tvFansCount.setText(String.valueOf(user.getFollowerCount()));
        tvAttentionCount.setText(String.valueOf(user.getFollowedCount()));

        tvUserName.setText(user.getUserName());
        titleBar.setTitleText(user.getUserName());
    }

    @Override
    public void showCover(String cover) {
        RequestOptions options = ImageOptions.bottomRoundedOptions(this);
        GlideImageLoader.loadWithListener(this, cover, imgBackground, options, null);
    }

    /**
     * Opens a one-item confirm dialog; the unfollow request is sent only when that item is chosen,
     * and the cancel footer only closes the dialog.
     */
    public final void showUnfollowDialog(String followedUserId) {
        List<DialogItemInfo> data = new ArrayList<>();
        data.add(new DialogItemInfo(R.color.common_color_333333, getString(R.string.topic_confirm), 0, 0));
        View headView = LayoutInflater.from(mAppContext).inflate(R.layout.common_dialog_header_title_text, null);
        TextView tvTitle = headView.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.topic_attention_desc));
        tvTitle.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_666666));
        tvTitle.setGravity(Gravity.CENTER);
        CommonFragmentDialog fragmentDialog = CommonFragmentDialog.newInstance();
        fragmentDialog.setHeadView(headView).setFooterView(R.layout.common_dialog_bottom_cancle).setIsListHolder(true).setData(data);
        fragmentDialog.setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj, BaseFragmentDialog dialog) {
                // Dismissed before the item is checked, so the dialog closes even when nothing
                // follows.
                dialog.dismiss();
                String text = null;
                // An item that is not a DialogItemInfo leaves text null, and the tap is then
                // ignored.
                try {
                    DialogItemInfo item = (DialogItemInfo) obj;
                    text = item.getText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The chosen item is found by its text, matched against the same string the item
                // was built with.
                if (text == null) return;
                if (getString(R.string.topic_confirm).equals(text)) {
                    getPresenter().unfollowUser(UserStore.getUserId(mAppContext), followedUserId);
                }
            }
        }).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
            @Override
            public void onClick(BaseFragmentDialog dialog, View view) {
                // Only the footer cancel button is handled; clicks on other views leave the dialog
                // open.
                if (view.getId() == R.id.btn_action_cancel) {
                    dialog.dismiss();
                }
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Same dialog shape as the unfollow one, with a single item that opens the cover list screen.
     */
    public final void showCoverDialog() {
        List<DialogItemInfo> data = new ArrayList<>();
        data.add(new DialogItemInfo(R.color.common_color_333333, getString(R.string.topic_update_cover), 0, 0));
        View headView = LayoutInflater.from(mAppContext).inflate(R.layout.common_dialog_header_title_text, null);
        TextView tvTitle = headView.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.topic_cover_tip));
        tvTitle.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_666666));
        tvTitle.setGravity(Gravity.CENTER);
        CommonFragmentDialog fragmentDialog = CommonFragmentDialog.newInstance();
        fragmentDialog.setHeadView(headView).setFooterView(R.layout.common_dialog_bottom_cancle).setIsListHolder(true).setData(data);
        fragmentDialog.setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj, BaseFragmentDialog dialog) {
                dialog.dismiss();
                String text = null;
                try {
                    DialogItemInfo item = (DialogItemInfo) obj;
                    text = item.getText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (text == null) return;
                // Opens the cover picker only when the tapped item's text is the update-cover
                // string the item was built with.
                if (getString(R.string.topic_update_cover).equals(text)) {
                    TopicCoverListAct.launchCoverList(TopicPersonalHomepageAct.this);
                }
            }
        }).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
            @Override
            public void onClick(BaseFragmentDialog dialog, View view) {
                if (view.getId() == R.id.btn_action_cancel) {
                    dialog.dismiss();
                }
            }
        }).show(getSupportFragmentManager());
    }

    @Override
    public void showFollowLoading() {
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_cancel_attention_failed));
    }

    @Override
    public void onFollowSuccess(Integer state) {
        showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.topic_attention_success));
        onFollowChanged(state);
        // Posted under the same RxBus event code that onUnfollowSuccess uses, so subscribers
        // receive follow and unfollow changes alike.
        RxBus.getInstance().post(36, state);
    }

    @Override
    public void onFollowChanged(Integer state) {
        if (state == FollowState.FOLLOWED.getValue()) {
            imgAttention.setBackgroundResource(R.drawable.topic_un_attention);
        } else if (state == FollowState.NOFOLLOW.getValue()) {
            imgAttention.setBackgroundResource(R.drawable.topic_attention);
        } else if (state == FollowState.MUTUAL.getValue()) {
            imgAttention.setBackgroundResource(R.drawable.topic_mutual_attention);
        }
    }

    @Override
    public void onFollowError() {
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_attention_failed));
    }

    @Override
    public void onUnfollowSuccess() {
        showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.topic_cancel_attention_success));
        FollowState state = FollowState.NOFOLLOW;
        onFollowChanged(state.getValue());
        RxBus.getInstance().post(36, state.getValue());
    }
}
