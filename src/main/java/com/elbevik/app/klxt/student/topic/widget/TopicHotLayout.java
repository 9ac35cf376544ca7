/*
 * Builds a row of equally sized hot-topic cards, one per topic, each showing the topic title and a
 * formatted view count. Cards are sized from the screen width, and each card forwards its tap,
 * with its own topic, to the listener held in a field.
 */
package com.elbevik.app.klxt.student.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicList;

import java.util.List;

import app.ui.util.DensityUtils;

public class TopicHotLayout extends LinearLayout {

    private Context mContext;
    private OnTopicClickListener listener;

    public TopicHotLayout(Context context) {
        this(context, null);
    }

    public TopicHotLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicHotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Inflates one card and sets its inner container to a third of the screen width and four
     * ninths of it in height, a 3:4 shape; on a 1080-pixel screen that gives 360 by 480, using
     * integer division.
     */
    public View getChildView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.topic_recycler_item_hot_topic_item, null);
        ConstraintLayout cl = view.findViewById(R.id.cl);
        ViewGroup.LayoutParams params = cl.getLayoutParams();
        int w = DensityUtils.getScreenWidth(mContext);
        params.height = w * 4 / 9;
        params.width = w / 3;
        cl.setLayoutParams(params);
        return view;
    }

    public void setOnClickChildViewListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    public void setTopics(List<TopicList> topics) {
        // Cards from an earlier call are removed first; the list must not be null.
        removeAllViews();
        for (final TopicList topic : topics) {
            View childView = getChildView();
            // The listener is looked up when the card is tapped, so it may be set after setTopics;
            // each click passes the topic captured for that card.
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTopicClick(topic);
                    }
                }
            });
            ImageView img_topic_sign = childView.findViewById(R.id.img_topic_sign);
            TextView tv_topic_title = childView.findViewById(R.id.tv_topic_title);
            TextView tv_borwse_count = childView.findViewById(R.id.tv_borwse_count);
            tv_topic_title.setText(topic.getTopicTitle());
            tv_borwse_count.setText(mContext.getString(R.string.topic_browse_count, topic.getViewCount()));
            addView(childView);
        }
    }

    public interface OnTopicClickListener {
        void onTopicClick(TopicList thisTopic);
    }
}
