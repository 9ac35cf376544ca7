/*
 * Shows a list of SSTUserInfo accounts in a RecyclerView, one row each with avatar, role badge,
 * name, class, school and a selection mark. onCreateViewHolder inflates a row and
 * FindPwdViewHolder looks up its child views once; bindItem then fills those views from one
 * SSTUserInfo and wires the row click to ItemClickListener. The adapter only reads each item's
 * isChecked flag and never changes it, so the listener's owner decides which account is selected,
 * sets the flags and refreshes the list.
 */
package com.elbevik.app.klxt.student.account.findpwd.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.SSTUserInfo;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;
import com.elbevik.app.library.support.widget.CircleImageView;

import account.util.AccountHelper;

import app.data.ImageOptions;

import app.glide.util.GlideImageLoader;

import app.ui.util.StringUtils;

import java.util.List;

public class SSTFindPwdListAdapter extends BaseRecyclerViewAdapter<SSTUserInfo, SSTFindPwdListAdapter.FindPwdViewHolder> {

    public Context context;
    /**
     * The same list reference is passed to the base adapter; getItemCount reads this field, so
     * list changes appear once the adapter is notified.
     */
    public List<SSTUserInfo> accountList;
    /**
     * May be null, in which case row clicks are ignored.
     */
    public ItemClickListener accountClickListener;

    public SSTFindPwdListAdapter(Context context, List<SSTUserInfo> mAccountLists, ItemClickListener mOnMyClickListener) {
        super(mAccountLists);

        this.accountList = mAccountLists;
        this.context = context;
        this.accountClickListener = mOnMyClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn instead of an exception being thrown.
        return accountList == null ? 0 : accountList.size();
    }

    @Override
    public void bindItem(final FindPwdViewHolder holder, SSTUserInfo data) {

        // The avatar URL is loaded into the circular head view with the shared circle-head cache
        // options.
        GlideImageLoader.loadWithOptions(context, data.getAvatar(), holder.getHeadImage(), ImageOptions.circleHeadCacheOptions());
        // equals is called on the school type, so it must be non-null here; a row with school type
        // "幼" and a non-empty relationship hides the role badge, and every other row shows one.
        if (data.getSchoolType().equals("幼") && !StringUtils.isEmpty(data.getRelationship())) {
            // Both branches set visibility, so a rebound holder never keeps the badge state of the
            // item it showed before.
            holder.getIdentityImage().setVisibility(View.GONE);
        } else {
            int identityImgResource = AccountHelper.roleDotResource(data.getUserType());
            holder.getIdentityImage().setImageResource(identityImgResource);
            holder.getIdentityImage().setVisibility(View.VISIBLE);
        }

        holder.getNameText().setText(data.getTrueName());
        holder.getClassText().setText(data.getClassName());
        holder.getSchoolText().setText(data.getSchoolName());
        // INVISIBLE rather than GONE keeps the check mark's space, so selected and unselected rows
        // have the same layout.
        holder.getSelectImage().setVisibility(data.isChecked() ? View.VISIBLE : View.INVISIBLE);
        holder.getLayoutRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountClickListener != null) {
                    // The position is read when the click happens rather than at bind time, so it
                    // follows later moves; it can be RecyclerView.NO_POSITION (-1) while the
                    // holder is being removed.
                    accountClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public FindPwdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is not attached here; RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.account_recycler_item_user_new, null);
        return new FindPwdViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so viewType in onCreateViewHolder equals the
        // position and a holder is only reused for that same position.
        return position;
    }

    /**
     * Resolves each child view by id once in the constructor; the casts need the layout's views
     * with these ids to be of the matching types.
     */
    public static class FindPwdViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {

        public View layoutRoot;
        public CircleImageView headImage;
        public ImageView selectImage;
        public ImageView identityImage;
        public TextView nameText;
        public TextView classText;
        public TextView schoolText;

        public FindPwdViewHolder(View itemView) {
            super(itemView);

            layoutRoot = itemView.findViewById(R.id.layout_root);
            headImage = (CircleImageView) itemView.findViewById(R.id.iv_head);
            selectImage = (ImageView) itemView.findViewById(R.id.iv_select);
            identityImage = (ImageView) itemView.findViewById(R.id.iv_identity);

            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            classText = (TextView) itemView.findViewById(R.id.tv_class);
            schoolText = (TextView) itemView.findViewById(R.id.tv_school);

        }

        public CircleImageView getHeadImage() {
            return headImage;
        }

        public ImageView getIdentityImage() {
            return identityImage;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getClassText() {
            return classText;
        }

        public TextView getSchoolText() {
            return schoolText;
        }

        public ImageView getSelectImage() {
            return selectImage;
        }

        public View getLayoutRoot() {
            return layoutRoot;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }
}
