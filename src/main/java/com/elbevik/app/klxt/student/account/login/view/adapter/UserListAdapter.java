/*
 * Adapter that shows UserInfo accounts as rows with avatar, identity dot, name, class, school and
 * a check mark, and reports row clicks through OnItemClickListener. The check mark follows
 * UserInfo.isChecked. A caller therefore changes the selection by updating the items and calling
 * notifyDataSetChanged, as UserListSelectorAct does.
 */
package com.elbevik.app.klxt.student.account.login.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;
import com.elbevik.app.library.support.widget.CircleImageView;

import account.util.AccountHelper;
import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;

import java.util.List;

public class UserListAdapter extends BaseRecyclerViewAdapter<UserInfo, UserListAdapter.UserViewHolder> {

    public Context context;
    public OnItemClickListener itemClickListener;

    public UserListAdapter(Context context, List<UserInfo> datas) {
        super(datas);
        this.context = context;
    }


    @Override
    public void bindItem(UserListAdapter.UserViewHolder vh, final UserInfo item) {
        // The position is found by indexOf at bind time, not taken from the holder. With items
        // that compare equal it is the first match's index, and it is -1 if the item is not in
        // items.
        final int postion = items.indexOf(item);
        GlideImageLoader.loadWithOptions(context, item.getAvatar(), vh.ivHead, ImageOptions.circleHeadCacheOptions());
        int res = AccountHelper.identityDotResource(item.getUserType());
        // identityDotResource returns a drawable id for the user type; any value of 0 or below
        // falls back to the default dot drawable.
        if (res > 0) {
            vh.ivIdentity.setImageResource(res);
        } else {
            vh.ivIdentity.setImageResource(R.drawable.account_dot_xue);
        }
        vh.tvName.setText(item.getTrueName());
        vh.tvClass.setText(item.getUserClassRoom());
        vh.tvSchool.setText(item.getSchoolName());
        // INVISIBLE rather than GONE keeps the check mark's space, so rows do not change width
        // when the selection moves.
        vh.ivSelect.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
        vh.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, postion);
                }
            }
        });
    }

    @Override
    public UserListAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout params on the item layout's root are not applied, and
        // RecyclerView gives the row default params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.account_recycler_item_user_new, null);
        return new UserViewHolder(view);
    }


    /**
     * Can be set or replaced at any time; rows read the field when clicked, so clicks before it is
     * set do nothing.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static class UserViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {
        public View layoutRoot;
        public CircleImageView ivHead;
        public ImageView ivSelect, ivIdentity;
        public TextView tvName, tvClass, tvSchool;

        public UserViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivHead = (CircleImageView) itemView.findViewById(R.id.iv_head);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            ivIdentity = (ImageView) itemView.findViewById(R.id.iv_identity);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvClass = (TextView) itemView.findViewById(R.id.tv_class);
            tvSchool = (TextView) itemView.findViewById(R.id.tv_school);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(UserInfo data, int position);
    }
}
