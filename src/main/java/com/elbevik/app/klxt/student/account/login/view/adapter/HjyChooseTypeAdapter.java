/*
 * Adapter that lists HjyInfo entries, each shown with its name and an icon, and hands clicks on an
 * item's layout to the OnClickUserTypeListener given to the constructor. onCreateViewHolder
 * inflates the item layout, the ViewHolder looks up its three views once, and bindItem fills them
 * for each item.
 */
package com.elbevik.app.klxt.student.account.login.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.HjyInfo;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;

import java.util.List;

import app.glide.util.GlideImageLoader;
import app.ui.util.StringUtils;

public class HjyChooseTypeAdapter extends BaseRecyclerViewAdapter<HjyInfo, HjyChooseTypeAdapter.ViewHolder> {
    public Context context;
    public OnClickUserTypeListener clickListener;

    public HjyChooseTypeAdapter(Context context, List<HjyInfo> datas, OnClickUserTypeListener listener) {
        super(datas);
        this.context = context;
        this.clickListener = listener;
    }


    @Override
    public void bindItem(HjyChooseTypeAdapter.ViewHolder vh, final HjyInfo item) {
        vh.tvName.setText(item.getName());
        // Without an icon URL the image view gets the layout's default icon back, and no
        // placeholder load is started.
        if (!StringUtils.isEmpty(item.getIconUrl())) {
            GlideImageLoader.loadPlaceholder(context, item.getIconUrl(), vh.ivIcon);
        } else {
            vh.ivIcon.setImageResource(R.drawable.account_ic_hjy);
        }
        vh.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; clicks are then ignored. The item is captured on
                // each bind, so a recycled row reports the item it was last bound to.
                if (clickListener != null) {
                    clickListener.onClickUserType(v, item);
                }
            }
        });
    }

    @Override
    public HjyChooseTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the row the parent's layout
        // params without adding it, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.account_recycler_item_choose_user_type, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {

        public TextView tvName;
        public ImageView ivIcon;
        public View layoutItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = getView(R.id.tv_hjy_name);
            ivIcon = getView(R.id.iv_hjy_icon);
            layoutItem = getView(R.id.layout_hjy);
        }

    }

    /**
     * Receives the clicked view and the HjyInfo bound to that row.
     */
    public interface OnClickUserTypeListener {
        void onClickUserType(View v, HjyInfo data);
    }
}
