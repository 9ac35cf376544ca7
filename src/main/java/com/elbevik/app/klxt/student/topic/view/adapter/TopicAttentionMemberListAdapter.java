/*
 * Binds followed-member entries to rows showing an avatar, a name, a follower count and a follow
 * button whose text, color and background follow the member's follow state. Clicks on the follow
 * button and the avatar are registered with addOnClickListener. They therefore reach the
 * child-click listener the caller sets on the adapter instead of being handled here.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicAttentionMemberAtom;
import com.elbevik.app.library.support.widget.CircleImageView;

import app.constant.FollowState;

import java.util.List;

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;
import app.ui.util.ResourceUtils;
import com.bumptech.glide.request.RequestOptions;

public class TopicAttentionMemberListAdapter extends BaseQuickAdapter<TopicAttentionMemberAtom, BaseViewHolder> {

    public Context mContext;

    public TopicAttentionMemberListAdapter(Context context, @Nullable List<TopicAttentionMemberAtom> data) {
        super(R.layout.topic_recycler_item_attention_member, data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, TopicAttentionMemberAtom item) {
        CircleImageView avatarView = helper.getView(R.id.iv_avatar);
        // Circle-cropped head options with caching, shared by the avatar loads in the other topic
        // adapters.
        RequestOptions options = ImageOptions.circleHeadCacheOptions();
        GlideImageLoader.loadWithOptions(mContext, item.getUserAvatar(), avatarView, options);
        // The follower count is turned into a string before it fills the resource placeholder, so
        // 12 is passed as "12".
        helper.setText(R.id.tv_name, item.getTrueName())
                .setText(R.id.tv_fans_count, mContext.getString(R.string.topic_fans_count, String.valueOf(item.getFollowerCount())))
                .addOnClickListener(R.id.tv_attention)
                .addOnClickListener(R.id.iv_avatar);

        TextView tvFollow = helper.getView(R.id.tv_attention);
        // Only NOFOLLOW gets the filled button with white text. FOLLOWED and every other value get
        // grey text on the light background and differ only in label, and any unmatched value
        // shows the mutual-follow label.
        if (item.getFollowState() == FollowState.NOFOLLOW.getValue()) {
            tvFollow.setText(mContext.getString(R.string.topic_attention));
            tvFollow.setTextColor(ResourceUtils.getColor(mContext, R.color.white));
            tvFollow.setBackgroundResource(R.drawable.topic_bg_solid_33cc89_radius_15);
        } else if (item.getFollowState() == FollowState.FOLLOWED.getValue()) {
            tvFollow.setText(mContext.getString(R.string.topic_attentioned));
            tvFollow.setTextColor(ResourceUtils.getColor(mContext, R.color.common_color_999999));
            tvFollow.setBackgroundResource(R.drawable.topic_bg_solid_f3f5f7_radius_15);
        } else {
            tvFollow.setText(mContext.getString(R.string.topic_each_other_attention));
            tvFollow.setTextColor(ResourceUtils.getColor(mContext, R.color.common_color_999999));
            tvFollow.setBackgroundResource(R.drawable.topic_bg_solid_f3f5f7_radius_15);
        }
    }
}
