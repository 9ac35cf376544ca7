/*
 * Pairs an order number with a display name for one topic menu entry, and createMenus builds the
 * fixed set of entries from string resources.
 */
package com.elbevik.app.klxt.student.topic.model;

import android.content.Context;

import com.elbevik.app.klxt.student.topic.R;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicMenu implements Serializable {

    private int topicOrder;
    private String topicName;

    public TopicMenu(int topicOrder, String topicName) {
        this.topicOrder = topicOrder;
        this.topicName = topicName;
    }

    /**
     * Returns a new list on each call, holding two entries in this order: order 2 with the
     * new-topic label and order 3 with the mine-topic label. The context must be non-null, because
     * its resources supply both names.
     */
    public static ArrayList<TopicMenu> createMenus(Context context) {
        ArrayList<TopicMenu> menus = new ArrayList<>();
        menus.add(new TopicMenu(2, context.getResources().getString(R.string.topic_new_topic)));
        menus.add(new TopicMenu(3, context.getResources().getString(R.string.topic_mine_topic)));
        return menus;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getTopicOrder() {
        return topicOrder;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicOrder(int topicOrder) {
        this.topicOrder = topicOrder;
    }
}
