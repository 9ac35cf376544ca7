/*
 * Shows a RecyclerView list of users with avatar, name, level badge, role icon, follow button and
 * an optional select checkbox. The adapter keeps the list type, the multi-select flag and one
 * listener, and bindItem reads all of them on each bind. setMultiSelect rebinds every row so a
 * change of the flag takes effect at once. Clicks on the checkbox and on the follow button are
 * passed to FollowFansItemClickListener with the row's current adapter position.
 */
package com.elbevik.app.klxt.student.happyhouses.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevik.app.klxt.student.happyhouses.R;
import com.elbevik.app.klxt.student.happyhouses.model.DrameTorFollowFans;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;
import com.elbevik.app.library.support.widget.CircleImageView;

import follow.FollowStateText;
import follow.FansStateStyle;

import app.constant.FollowType;

import java.util.List;

import app.data.ImageOptions;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.ClickUtils;

import app.glide.util.GlideImageLoader;

public class FollowFansAdapter extends BaseRecyclerViewAdapter<DrameTorFollowFans, FollowFansAdapter.ViewHolder> {

    /**
     * Compared with FollowType.ATTENTION's value in bindItem; when they are equal, the select
     * checkbox stays hidden even in multi-select mode.
     */
    public int listType;
    public boolean multiSelect;
    public Context context;
    /**
     * May stay null; both click handlers then do nothing.
     */
    public FollowFansItemClickListener followFansItemClickListener;

    public FollowFansAdapter(Context context, List<DrameTorFollowFans> dataList, int listType) {
        super(dataList);
        this.context = context;
        this.listType = listType;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        // Every bound row must be rebound, because checkbox visibility is only decided inside
        // bindItem.
        notifyDataSetChanged();
    }

    public void setFollowFansItemClickListener(FollowFansItemClickListener followFansItemClickListener) {
        this.followFansItemClickListener = followFansItemClickListener;
    }

    @Override
    public void bindItem(final ViewHolder holder, final DrameTorFollowFans item) {
        GlideImageLoader.loadWithOptions(context, item.getUserAvatar(), holder.avatarView,
                ImageOptions.circleHeadCacheOptions());
        holder.nameView.setText(item.getTrueName());
        boolean isAttention = listType == FollowType.ATTENTION.getValue();
        // The follow button's background drawable and its text color are both picked from the
        // item's follow state, and a new drawable is built on every bind, so a recycled row never
        // keeps the previous user's style.
        GradientDrawable followDrawable = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 17.0F),
                R.color.transparent, FansStateStyle.getFollowColorRes(item.getFollowState()));
        ResourceUtils.setBackground(holder.followView, followDrawable);
        holder.followView.setText(FollowStateText.getName(item.getFollowState()));
        holder.followView.setTextColor(ResourceUtils.getColor(context, FansStateStyle.getFollowTextColorRes(item.getFollowState())));
        int levelDrawableId = FansStateStyle.getLevelDrawableRes(item.getLevel());
        // A drawable id that is not positive hides the badge; the else branch sets it GONE so a
        // recycled row does not show the previous user's level.
        if (levelDrawableId > 0) {
            holder.levelLayout.setVisibility(View.VISIBLE);
            holder.levelView.setText(context.getString(R.string.happyhouses_level, item.getLevelStr(item.getLevel())));
            holder.levelLayout.setBackground(ResourceUtils.getDrawable(context, levelDrawableId));
        } else {
            holder.levelLayout.setVisibility(View.GONE);
        }
        int roleDrawablId = FansStateStyle.getRoleDrawableRes(item.getRoleType());
        // The role icon follows the same rule: a positive id shows it, anything else hides it.
        if (roleDrawablId > 0) {
            holder.roleView.setVisibility(View.VISIBLE);
            holder.roleView.setImageDrawable(ResourceUtils.getDrawable(context,
                    FansStateStyle.getRoleDrawableRes(item.getRoleType())));
        } else {
            holder.roleView.setVisibility(View.GONE);
        }
        // the select box is only shown in multi-select mode outside the attention list
        if (!isAttention && multiSelect) {
            holder.selectBox.setVisibility(View.VISIBLE);
        } else {
            holder.selectBox.setVisibility(View.GONE);
        }
        // The checked state is copied from the model on every bind, even when the box is hidden;
        // this adapter never writes the item's checked flag, so keeping it current is left to the
        // listener.
        holder.selectBox.setChecked(item.isChecked());
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemClick(view, holder, item);
            }
        });
        holder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followFansItemClickListener != null) {
                    // The position is read at click time rather than bind time, so rows shifted by
                    // later inserts or removals report where they are now.
                    followFansItemClickListener.onFollowClick(view, item, holder.getAdapterPosition());
                }
            }
        });
    }

    public final void notifyItemClick(View view, ViewHolder holder, DrameTorFollowFans model) {
        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the row is being
        // removed, and that value is passed on unchanged.
        int position = holder.getAdapterPosition();
        if (followFansItemClickListener != null) {
            followFansItemClickListener.onItemSelected(view, model, position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the XML layout params apply, while
        // RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.happyhouses_follow_fans_item, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {
        public CircleImageView avatarView;
        public ImageView roleView;
        public TextView nameView;
        public TextView levelView;
        public CheckBox selectBox;
        public TextView followView;
        public LinearLayout levelLayout;

        /**
         * Each child view is looked up once, when the holder is created, and reused by every later
         * bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            avatarView = getView(R.id.iv_avatar);
            roleView = getView(R.id.iv_role);
            nameView = getView(R.id.tv_name);
            levelView = getView(R.id.tv_level);
            selectBox = getView(R.id.cb_select);
            followView = getView(R.id.tv_follow);
            levelLayout = getView(R.id.ll_level);
        }
    }

    /**
     * onItemSelected comes from the select checkbox and onFollowClick from the follow button; both
     * carry the clicked view, its model and the adapter position.
     */
    public interface FollowFansItemClickListener {

        void onItemSelected(View view, DrameTorFollowFans item, int position);

        void onFollowClick(View view, DrameTorFollowFans item, int position);
    }
}
