/*
 * Binds each topic to one RecyclerView row through the BaseQuickAdapter convert callback. The
 * title gets its leading placeholder replaced by a label icon chosen from the topic type by
 * getLabelDrawable. The avatar, description, author, view count and time are filled in. A status
 * badge is then shown for topics that did not pass, are pending review or are hidden by check, and
 * removed otherwise.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicList;
import com.elbevik.app.library.support.widget.CircleImageView;

import java.util.List;

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;
import app.topic2.TopicTimeFormatter;
import app.ui.util.StringUtils;
import topicspan.TopicLabelSpan;

public class TopicAdapter extends BaseQuickAdapter<TopicList, BaseViewHolder> {

    /**
     * Used for the title label span, for Glide avatar loading and for the rounded image options.
     */
    public Context context;

    public TopicAdapter(Context context, List<TopicList> data) {
        super(R.layout.topic_recycler_item_topic, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final TopicList item) {
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvTopicTitle = helper.getView(R.id.tv_topic_title);
        TextView tvTopicConent = helper.getView(R.id.tv_topic_content);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvPayNum = helper.getView(R.id.tv_brower_num);
        TextView tvLastTime = helper.getView(R.id.tv_time);
        // The leading "*" is one placeholder character; the span over range 0 to 1 draws the type
        // icon in its place, so the real title text starts at index 1.
        SpannableString spannableString = new SpannableString("*" + item.getTopicTitle());
        // 用话题类型图标替换标题前的占位字符
        spannableString.setSpan(new TopicLabelSpan(context, getLabelDrawable(item)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTopicTitle.setText(spannableString);

        GlideImageLoader.loadWithOptions(context, item.getUserAvatar(), ivAvatar, ImageOptions.roundedOptions(context));
        tvTopicConent.setText(item.getDescription());
        tvUserName.setText(item.getUserName());
        tvPayNum.setText(StringUtils.formatCount(item.getViewCount()));
        tvLastTime.setText(TopicTimeFormatter.formatTopicTime(item.getCreateDateTime()));

        TextView tvtopicstate = helper.getView(R.id.tv_topic_state);
        // The checks run in order, so a topic reporting several states gets the first matching
        // badge. The not-passed and hidden-by-check states share the same text and orange
        // background. Each branch sets visibility because rows are recycled, and a reused row
        // would otherwise keep the previous badge.
        if (item.isUnPassTopic()) {
            tvtopicstate.setVisibility(View.VISIBLE);
            tvtopicstate.setText(R.string.topic_un_pass);
            tvtopicstate.setBackgroundResource(R.drawable.topic_bg_solid_ccff7b12_radius_13);
        } else if (item.isPendingCheckTopic()) {
            tvtopicstate.setVisibility(View.VISIBLE);
            tvtopicstate.setText(R.string.topic_reviewing);
            tvtopicstate.setBackgroundResource(R.drawable.topic_bg_solid_cc02affe_radius_13);
        } else if (item.isHideChecktopic()) {
            tvtopicstate.setVisibility(View.VISIBLE);
            tvtopicstate.setText(R.string.topic_un_pass);
            tvtopicstate.setBackgroundResource(R.drawable.topic_bg_solid_ccff7b12_radius_13);
        } else {
            tvtopicstate.setVisibility(View.GONE);
        }
    }

    /**
     * 根据话题类型返回标签图标
     *
     * @param item item
     */
    public final int getLabelDrawable(TopicList item) {
        // The discuss check wins over the argue check, and a topic that is neither gets the tp
        // icon.
        if (item.isDiscussTopic()) {
            return R.drawable.topic_label_tl;
        } else if (item.isArgueTopic()) {
            return R.drawable.topic_label_bl;
        } else {
            return R.drawable.topic_label_tp;
        }

    }

}
