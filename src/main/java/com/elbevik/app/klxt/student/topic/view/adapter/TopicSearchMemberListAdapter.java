/*
 * Binds member search results to rows with an avatar, a display name, a follower count and a
 * follow button. The button's text, text color and background follow the item's follow state. Taps
 * on the button and on the avatar are registered as child clicks for the screen's handler.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicAttentionMemberAtom;
import com.elbevik.app.library.support.widget.CircleImageView;
import app.constant.FollowState;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TopicSearchMemberListAdapter extends BaseQuickAdapter<TopicAttentionMemberAtom, BaseViewHolder> {

    public Context context;

    public TopicSearchMemberListAdapter(Context context, @Nullable List<TopicAttentionMemberAtom> data) {
        super(R.layout.topic_recycler_item_attention_member, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final TopicAttentionMemberAtom item) {
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);

        RequestOptions options = ImageOptions.circleHeadCacheOptions();
        GlideImageLoader.loadWithOptions(context, item.getUserAvatar(), ivAvatar, options);

        // The true name is shown unless StringUtils.isEmpty reports it empty, in which case the
        // nickname is used. The follower count goes through String.valueOf before it is formatted
        // into topic_fans_count.
        helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getTrueName()) ? item.getNickName() : item.getTrueName())
                .setText(R.id.tv_fans_count, context.getString(R.string.topic_fans_count, String.valueOf(item.getFollowerCount())))
                .addOnClickListener(R.id.tv_attention)
                .addOnClickListener(R.id.iv_avatar);

        TextView tvAttention = helper.getView(R.id.tv_attention);
        // Each branch sets the text, color and background together, since a recycled row keeps its
        // last values. NOFOLLOW gives white text on the solid highlight drawable, and FOLLOWED
        // gives gray text on the light drawable. Any other state value shows the mutual-follow
        // label in that same gray style.
        if (item.getFollowState() == FollowState.NOFOLLOW.getValue()) {
            tvAttention.setText(context.getString(R.string.topic_attention));
            tvAttention.setTextColor(ResourceUtils.getColor(context, R.color.white));
            tvAttention.setBackgroundResource(R.drawable.topic_bg_solid_33cc89_radius_15);
        } else if (item.getFollowState() == FollowState.FOLLOWED.getValue()) {
            tvAttention.setText(context.getString(R.string.topic_attentioned));
            tvAttention.setTextColor(ResourceUtils.getColor(context, R.color.common_color_999999));
            tvAttention.setBackgroundResource(R.drawable.topic_bg_solid_f3f5f7_radius_15);
        } else {
            tvAttention.setText(context.getString(R.string.topic_each_other_attention));
            tvAttention.setTextColor(ResourceUtils.getColor(context, R.color.common_color_999999));
            tvAttention.setBackgroundResource(R.drawable.topic_bg_solid_f3f5f7_radius_15);
        }
    }
}
