/*
 * Builds the frame shared by every topic screen. The constructor inflates the common layout, finds
 * its views, styles the title bar and routes the attention, avatar and complain clicks to this
 * class. Subclasses supply the body through createContentView, which attachContentView places in
 * the content container; they then fill it with loadContent and free it with release, which
 * destroy calls. Setters fill the title, author, date, counts, state label, follow button, cover
 * and avatars, and onClick passes every registered click to one TopicClickListener.
 */
package app.topic3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.widget.AvatarListLayout;
import com.elbevik.app.klxt.student.common.widget.LikeAnimView;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoDto;
import com.elbevik.app.library.support.widget.CircleImageView;

import java.util.List;

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;
import app.topic.callback.WebViewCallback;
import app.constant.FollowState;
import app.topic.state.TopicCheckState;
import app.topic2.TopicTimeFormatter;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class TopicView implements View.OnClickListener {

    protected Context context;

    private BGATitleBar titleBar;
    private TextView titleText;
    private TextView authorText;
    private AvatarListLayout avatarList;
    private TextView readerCountText;
    private FrameLayout contentContainer;
    private View rootView;
    private LikeAnimView likeView;
    private RelativeLayout titleCoverLayout;
    private ConstraintLayout userInfoLayout;
    private CircleImageView avatarImage;
    private ConstraintLayout coverLayout;
    private TextView attentionText;
    private TextView dateText;
    private TopicClickListener actionListener;
    /**
     * Read for each instance from the runtime class, so a DebateTopicView logs under
     * "DebateTopicView" rather than the base class name.
     */
    protected final String className = getClass().getSimpleName();
    private TextView stateText;
    private TextView complainText;

    public TopicView(Context context) {
        this.context = context;

        // Inflating with a null root means the layout root's own layout_ attributes are not
        // applied until the view is added to a parent. createContentView is not called here, so
        // subclass fields set in subclass constructors are ready by the time attachContentView
        // runs.
        rootView = LayoutInflater.from(context).inflate(R.layout.topic_layout, null);
        titleText = rootView.findViewById(R.id.tv_topic_title);
        authorText = rootView.findViewById(R.id.tv_topic_author);
        dateText = rootView.findViewById(R.id.tv_topic_date);
        readerCountText = rootView.findViewById(R.id.tv_topic_reader_count);
        contentContainer = rootView.findViewById(R.id.rl_content_layout);
        likeView = rootView.findViewById(R.id.likeAnimView);
        titleCoverLayout = rootView.findViewById(R.id.rl_title_cover);
        userInfoLayout = rootView.findViewById(R.id.cl_content_user_info);
        avatarImage = rootView.findViewById(R.id.img_user_avatar);
        avatarList = rootView.findViewById(R.id.all_avatar);
        coverLayout = rootView.findViewById(R.id.cLayout);
        attentionText = rootView.findViewById(R.id.tv_attention);
        stateText = rootView.findViewById(R.id.tv_topic_state);
        complainText = rootView.findViewById(R.id.tv_complain);
        titleBar = rootView.findViewById(R.id.titleview);

        // Both helpers are private, so subclasses cannot override them, and nothing
        // subclass-specific runs during construction.
        initTitleBar(context);
        bindListeners();
    }

    /**
     * Always returns an empty string; no class here overrides it.
     */
    public String getTag() {
        return "";
    }

    /**
     * The count goes through StringUtils.formatCount before it is placed in the resource string,
     * unlike setPraiseCount, which passes the raw int.
     */
    public void setParticipationCount(int count) {
        readerCountText.setText(context.getString(R.string.topic_participation_count,
                StringUtils.formatCount(count)));
    }

    public void setPraiseCount(int count) {
        likeView.setText(context.getString(R.string.topic_like_count, count));
    }

    /**
     * Only true has an effect: it shows the like and disables the view. False leaves the view as
     * it was, so a liked view stays liked and disabled.
     */
    public void setPraised(boolean isPraised) {
        if (isPraised) {
            likeView.setLiked(true, false);
            likeView.setEnabled(false);
        }
    }


    public void setTitle(String title) {
        titleText.setText(context.getString(R.string.topic_title, title));
    }

    public void setAuthor(String author) {
        authorText.setText(author);
    }

    public void setDate(String date) {
        dateText.setText(TopicTimeFormatter.formatTopicTime(date));
    }

    /**
     * Pending review and failed review each get their own label text and a background from
     * ClickUtils.createBackground, built with a 15 dp value converted to pixels. Any other value
     * hides the label.
     */
    public void setState(int state) {
        if (state == TopicCheckState.PENDING_CHECK.getValue()) {
            stateText.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 15),
                    R.color.topic_color_02affe, R.color.topic_color_02affe);
            stateText.setText(context.getString(R.string.topic_reviewing));
            stateText.setBackground(gradientDrawable);
        } else if (state == TopicCheckState.UN_PASS_CHECK.getValue()) {
            stateText.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 15),
                    R.color.topic_color_ff7b12, R.color.topic_color_ff7b12);
            stateText.setText(context.getString(R.string.topic_un_pass));
            stateText.setBackground(gradientDrawable);
        } else {
            stateText.setVisibility(View.GONE);
        }
    }

    /**
     * When StringUtils.isEmpty(url) holds, the placeholder is set without loading anything. Otherwise
     * the same URL is passed twice to loadWithThumbnail, and the result becomes the cover layout's
     * background.
     */
    public void loadCover(String url) {
        if (StringUtils.isEmpty(url)) {
            coverLayout.setBackgroundResource(R.drawable.common_ic_placeholder_big);
        } else {
            // The target captures this instance and sets the drawable on coverLayout when Glide
            // delivers it, so the background can change after this method has returned.
            SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    getCoverLayout(TopicView.this).setBackground(resource);
                }
            };
            GlideImageLoader.loadWithThumbnail(context, url,
                    url, ImageOptions.bigPlaceholderOptions(),
                    target, null);
        }
    }

    /**
     * Static reader the anonymous target uses to reach this instance's cover layout.
     */
    private static ConstraintLayout getCoverLayout(TopicView topicView) {
        return topicView.coverLayout;
    }

    public BGATitleBar getTitleBar() {
        return titleBar;
    }

    public void attachContentView() {
        // Clearing the container first makes a repeated call replace the body instead of stacking
        // a second one. Each call runs createContentView again, which in the subclasses here
        // assigns fresh view fields.
        contentContainer.removeAllViews();
        contentContainer.addView(createContentView());
    }

    private void bindListeners() {
        attentionText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        complainText.setOnClickListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    private void initTitleBar(Context context) {
        titleBar.setBackgroundColor(ResourceUtils.getColor(
                context, R.color.transparent));
        // Both right-side buttons start hidden, with text size 17 in white, until setRightVisible
        // and setSecondaryRightVisible reveal them. The right button carries the edit label and
        // the secondary one the delete label.
        titleBar.getRightCtv().setVisibility(View.GONE);
        titleBar.getRightCtv().setTextSize(17);
        titleBar.getRightCtv().setTextColor(ResourceUtils.getColor(
                context, R.color.white));
        titleBar.getRightSecondaryCtv().setVisibility(View.GONE);
        titleBar.getRightSecondaryCtv().setTextSize(17);
        titleBar.getRightSecondaryCtv().setTextColor(ResourceUtils.getColor(
                context, R.color.white));
        titleBar.setLeftDrawable(R.drawable.common_back_white_circle);
        titleBar.setTitleText("");
        titleBar.setRightSecondaryText(context.getString(R.string.common_delete_text));
        titleBar.setRightText(context.getString(R.string.topic_edit));
    }

    public void setRightVisible(boolean editVisible) {
        if (editVisible) {
            titleBar.getRightCtv().setVisibility(View.VISIBLE);
        } else {
            titleBar.getRightCtv().setVisibility(View.GONE);
        }
    }


    public void setSecondaryRightVisible(boolean deleteVisible) {
        if (deleteVisible) {
            titleBar.getRightSecondaryCtv().setVisibility(View.VISIBLE);
        } else {
            titleBar.getRightSecondaryCtv().setVisibility(View.GONE);
        }
    }


    public void setAttentionVisible(boolean isVisible) {
        if (isVisible) {
            attentionText.setVisibility(View.VISIBLE);
        } else {
            attentionText.setVisibility(View.GONE);
        }
    }

    public void setFollowState(int isFollow) {
        // Only two values get their own style. Any other number, unexpected ones included, gets
        // the mutual-follow text with the same text color and background as FOLLOWED.
        if (isFollow == FollowState.NOFOLLOW.getValue()) {
            attentionText.setText(context.getString(R.string.topic_attention));
            attentionText.setTextColor(ResourceUtils.getColor(context, R.color.white));
            attentionText.setBackgroundResource(R.drawable.topic_bg_solid_33cc89_radius_15);
        } else if (isFollow == FollowState.FOLLOWED.getValue()) {
            attentionText.setText(context.getString(R.string.topic_attentioned));
            attentionText.setTextColor(ResourceUtils.getColor(context, R.color.common_color_999999));
            attentionText.setBackgroundResource(R.drawable.topic_bg_solid_f3f5f7_radius_15);
        } else {
            attentionText.setText(context.getString(R.string.topic_each_other_attention));
            attentionText.setTextColor(ResourceUtils.getColor(context, R.color.common_color_999999));
            attentionText.setBackgroundResource(R.drawable.topic_bg_solid_f3f5f7_radius_15);
        }
    }

    public void setAvatarUrls(List<String> avatarUrlList) {
        avatarList.setAvatarUrlList(avatarUrlList);
    }

    public void loadAvatar(String avatarUrl) {
        GlideImageLoader.loadWithOptions(context, avatarUrl,
                avatarImage, ImageOptions.circleHeadCacheOptions());
    }

    public void setActionListener(TopicClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored. All registered views share this one handler,
        // so the listener tells them apart by the View it receives.
        if (actionListener != null) {
            actionListener.onTopicClick(view);
        }
    }

    public void destroy() {
        // Delegates to the subclass release; the base class frees nothing of its own.
        release();
    }

    public abstract void release();

    public abstract View createContentView();

    /**
     * Empty by default; DebateTopicView overrides it to size its content box from the reported
     * height.
     */
    public void onHeightChanged(int webContentHeight) {

    }

    /**
     * Does nothing here, so a vote bound to a WebTopicView is ignored.
     */
    public void bindDebateVote(DebateVoteInfoDto debateVoteInfoDto) {

    }

    /**
     * The subclasses here use the view made by createContentView, so call attachContentView before
     * this method.
     */
    public abstract void loadContent(String topicContent, WebViewCallback topicListener);

    public LikeAnimView getLikeView() {
        return likeView;
    }

    public interface TopicClickListener {
        void onTopicClick(View view);
    }
}
