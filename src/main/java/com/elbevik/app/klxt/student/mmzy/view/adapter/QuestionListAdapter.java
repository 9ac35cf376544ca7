/*
 * Shows questions in swipeable rows with title, body, avatar, author, time and an optional view
 * count, and marks unread replies with an icon. The swipe manager is bound per position and tracks
 * open rows. A row tap clears the reply flag and reports the item; a tap on the revealed menu
 * removes the row from the list and reports the deletion. The setters apply only on the next bind.
 */
package com.elbevik.app.klxt.student.mmzy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.QuestionItem;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;
import com.elbevik.app.library.support.widget.CircleImageView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

import java.util.List;

import app.glide.util.GlideImageLoader;

import app.data.UserStore;

import app.topic2.TopicTimeFormatter;

/**
 * 问题列表数据适配器
 *
 */
public class QuestionListAdapter extends RecyclerSwipeAdapter<QuestionListAdapter.ViewHolder> {

    /**
     * Tracks open swipe layouts for this adapter; rows are registered in onBindViewHolder and
     * closed before a delete.
     */
    public final SwipeItemRecyclerMangerImpl swipeManager;
    public Context context;
    /**
     * Kept by reference: rows are read from it on bind, a delete removes from it directly, and a
     * null list counts as empty.
     */
    public List<QuestionItem> dataList;
    public ItemClickListener listener;
    public boolean showViewNumber;
    public boolean swipeEnabled;
    /**
     * Read once when the adapter is created, and used for any row whose picture is null or empty.
     */
    public final String defaultAvatar;

    public QuestionListAdapter(Context context, List<QuestionItem> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.swipeManager = new SwipeItemRecyclerMangerImpl(this);
        defaultAvatar = UserStore.getAvatar();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        QuestionItem item = dataList.get(position);

        final SwipeLayout swipeLayout = viewHolder.swipeLayout;
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.setClickToClose(true);
        swipeLayout.setSwipeEnabled(swipeEnabled);
        TextView textView = viewHolder.getView(R.id.tv_quest_title);
        textView.setText(item.getTitle());
        // An isReply of exactly 1 puts the new-reply icon at the right of the title. Any other
        // value, or null, clears it, so a recycled row does not keep an old icon.
        if (item.getIsReply() != null && item.getIsReply() == 1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mmzy_ic_new, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        viewHolder.setText(R.id.tv_quest_content, item.getContents());
        CircleImageView view = viewHolder.getView(R.id.iv_user_avatar);
        String userPic = item.getUserPic();
        if (TextUtils.isEmpty(userPic)) {
            userPic = defaultAvatar;
        }
        GlideImageLoader.loadPlaceholder(context, userPic, view);
        viewHolder.setText(R.id.tv_question_author, item.getTrueName());
        viewHolder.setText(R.id.tv_question_time, TopicTimeFormatter.formatTopicTime(item.getCreateTime()));
        TextView tvViewNumber = viewHolder.getView(R.id.tv_question_view_number);
        if (showViewNumber) {
            tvViewNumber.setVisibility(View.VISIBLE);
            tvViewNumber.setText(String.valueOf(item.getViewNumber()));
        } else {
            tvViewNumber.setVisibility(View.GONE);
        }
        // Both listeners capture the position from this bind, so rows after a removal must be
        // rebound to get correct positions.
        viewHolder.getView(R.id.layout_swipe_menu).setOnClickListener(v -> onSwipeMenuClick(viewHolder, position, item, v));
        viewHolder.getView(R.id.item_root).setOnClickListener(v -> onRootClick(position, item, v));

        swipeManager.bind(viewHolder.itemView, position);
    }

    private void onRootClick(int position, QuestionItem item, View v) {
        if (listener != null) {
            // Clearing the flag and notifying the row drops the new-reply icon before the listener
            // opens the item. With no listener nothing changes.
            dataList.get(position).setIsReply(0);
            notifyItemChanged(position);
            listener.onItemClick(item);
        }
    }

    private void onSwipeMenuClick(ViewHolder viewHolder, int position, QuestionItem item, View v) {
        if (listener != null) {
            // 关闭侧滑菜单后移除该条目
            swipeManager.removeShownLayouts(viewHolder.swipeLayout);
            // Open menus are closed first, so the swipe manager does not keep the removed row as
            // shown.
            swipeManager.closeAllItems();
            dataList.remove(position);
            notifyItemRemoved(position);
            // Rebinding from the removed position to the end refreshes the positions captured by
            // the remaining rows' listeners. For example, removing row 2 of 5 rebinds the former
            // rows 3 and 4 as rows 2 and 3.
            notifyItemRangeChanged(position, getItemCount());
            listener.onItemDelete(item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mmzy_recycler_item_question_swipe, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Item click listener
     *
     */
    public interface ItemClickListener {

        void onItemClick(QuestionItem item);

        void onItemDelete(QuestionItem item);
    }

    public static class ViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {

        public final SwipeLayout swipeLayout;
        public final View menuView;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            menuView = itemView.findViewById(R.id.layout_swipe_menu);
        }
    }

    public void setOnItemClickListener(final ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public QuestionListAdapter setShowViewNumber(boolean show) {
        this.showViewNumber = show;
        return this;
    }

    public QuestionListAdapter setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
        return this;
    }
}
