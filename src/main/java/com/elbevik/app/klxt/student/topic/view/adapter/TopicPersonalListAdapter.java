/*
 * Binds a user's own topics to rows showing the title, participant avatars, a participation count,
 * and a day and month taken from the creation date. The connector lines are trimmed at both ends
 * of the list.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import app.ui.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.common.widget.AvatarListLayout;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicList;

import java.util.List;

public class TopicPersonalListAdapter extends BaseQuickAdapter<TopicList, BaseViewHolder> {

    public Context context;
    public List<TopicList> topicList;

    public TopicPersonalListAdapter(Context context, @Nullable List<TopicList> data) {
        super(R.layout.topic_recycler_item_persional_topic, data);
        this.context = context;
        // Same list reference as the base adapter's data at construction time.
        topicList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, TopicList item) {
        // setVisible uses INVISIBLE, so the lines keep their space. The first row has no top line
        // and the last row no bottom line: with three items, row 0 lacks the top line and row 2
        // the bottom one; a single item lacks both.
        helper.setVisible(R.id.view_first_line, helper.getLayoutPosition() != 0);
        helper.setVisible(R.id.view_second_line, helper.getLayoutPosition() != getData().size() - 1);

        helper.setText(R.id.tv_topic_title, item.getTopicTitle());
        AvatarListLayout avatarLayout = helper.getView(R.id.all_avatar);
        avatarLayout.setAvatarUrlList(item.getUserAvatarList());
        helper.setText(R.id.tv_participation_count, context.getString(R.string.topic_participation_count, item.getHotCount()));

        // The creation date string is parsed twice, once for the day of month and once for the
        // month placed into the topic_month format.
        helper.setText(R.id.tv_day, String.valueOf(DateUtils.getDayOfMonth(DateUtils.parseDate(item.getCreateDateTime()))));
        helper.setText(R.id.tv_month, context.getString(R.string.topic_month, DateUtils.getMonth(DateUtils.parseDate(item.getCreateDateTime()))));
    }
}
