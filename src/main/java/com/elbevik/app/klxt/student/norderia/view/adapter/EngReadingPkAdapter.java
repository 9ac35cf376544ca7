/*
 * Binds a two-sided dialogue in which rows alternate between a left speaker and a right speaker.
 * The left side shows a bundled avatar and the right side shows the current user's avatar from
 * UserStore. Which side a row uses depends on whether its layout position is even or odd, and
 * roleExchange flips that. The row whose layout position equals position gets the "_g" bubble and
 * white text, while the others get the "_w" bubble and dark text. Both setters only store values,
 * so changes appear when rows are rebound.
 */
package com.elbevik.app.klxt.student.norderia.view.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import app.data.ImageOptions;
import app.data.UserStore;
import app.glide.util.GlideImageLoader;
import app.ui.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.widget.HeadImageProgressView;
import com.elbevik.app.library.support.widget.CircleImageView;

import java.util.List;

public class EngReadingPkAdapter extends BaseQuickAdapter<EnglishWorkQuestionTextResultInfo, BaseViewHolder> {
    /**
     * When false, even rows are on the left. When true, even rows are on the right.
     */
    public boolean roleExchange;
    public Context context;
    /**
     * Layout position of the highlighted line. It is compared with getLayoutPosition, not
     * getAdapterPosition.
     */
    public int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public EngReadingPkAdapter(Context context, @Nullable List<EnglishWorkQuestionTextResultInfo> data, boolean roleExchange, int position) {
        super(R.layout.norderia_recycler_item_pk_type_one, data);
        this.context = context;
        this.roleExchange = roleExchange;
        this.position = position;
    }

    @Override
    public void convert(BaseViewHolder helper, EnglishWorkQuestionTextResultInfo item) {
        if (!roleExchange) {
            // For example, with roleExchange false, rows 0 and 2 use the left bubble and rows 1
            // and 3 the right. With it true, the sides are swapped.
            if (helper.getLayoutPosition() % 2 == 0) {
                // Each branch sets both sides' visibility, so a recycled row never shows the
                // bubble from its previous binding.
                helper.setVisible(R.id.ll_left, true);
                helper.setVisible(R.id.ll_right, false);
                HeadImageProgressView headView = (HeadImageProgressView) helper.getView(R.id.img_left_head);
                headView.setImageResource(R.drawable.norderia_avatar_lele);
                helper.setText(R.id.tv_left_content, item.getText());
                if (helper.getLayoutPosition() == position) {
                    helper.setBackgroundRes(R.id.tv_left_content, R.drawable.norderia_dialog_left_g);
                    helper.setTextColor(R.id.tv_left_content, ResourceUtils.getColor(context, R.color.white));
                } else {
                    helper.setBackgroundRes(R.id.tv_left_content, R.drawable.norderia_dialog_left_w);
                    helper.setTextColor(R.id.tv_left_content, ResourceUtils.getColor(context, R.color.norderia_color_4b4b4b));
                }
            } else {
                helper.setVisible(R.id.ll_left, false);
                helper.setVisible(R.id.ll_right, true);
                CircleImageView headView = (CircleImageView) helper.getView(R.id.img_right_head);
                //加载网络图片
                UserInfo userInfo = UserStore.getUserInfo(context);
                GlideImageLoader.loadWithOptions(context, userInfo.getAvatar(), headView, ImageOptions.circleHeadCacheOptions());
                helper.setText(R.id.tv_right_content, item.getText());
                // Right-side rows use the same highlight rule as the left side, with the
                // right-hand bubble drawables.
                if (helper.getLayoutPosition() == position) {
                    helper.setBackgroundRes(R.id.tv_right_content, R.drawable.norderia_dialog_right_g);
                    helper.setTextColor(R.id.tv_right_content, ResourceUtils.getColor(context, R.color.white));
                } else {
                    helper.setBackgroundRes(R.id.tv_right_content, R.drawable.norderia_dialog_right_w);
                    helper.setTextColor(R.id.tv_right_content, ResourceUtils.getColor(context, R.color.norderia_color_4b4b4b));
                }
            }
        } else {
            //角色交换
            if (helper.getLayoutPosition() % 2 == 0) {
                helper.setVisible(R.id.ll_left, false);
                helper.setVisible(R.id.ll_right, true);
                CircleImageView headView = (CircleImageView) helper.getView(R.id.img_right_head);
                //加载网络图片
                UserInfo userInfo = UserStore.getUserInfo(context);
                GlideImageLoader.loadWithOptions(context, userInfo.getAvatar(), headView, ImageOptions.circleHeadCacheOptions());
                helper.setText(R.id.tv_right_content, item.getText());
                helper.setTextColor(R.id.tv_right_content, ResourceUtils.getColor(context, R.color.white));
                if (helper.getLayoutPosition() == position) {
                    helper.setBackgroundRes(R.id.tv_right_content, R.drawable.norderia_dialog_right_g);
                    helper.setTextColor(R.id.tv_right_content, ResourceUtils.getColor(context, R.color.white));
                } else {
                    helper.setBackgroundRes(R.id.tv_right_content, R.drawable.norderia_dialog_right_w);
                    helper.setTextColor(R.id.tv_right_content, ResourceUtils.getColor(context, R.color.norderia_color_4b4b4b));
                }
            } else {
                // When roles are exchanged, odd rows take the left side with the bundled avatar.
                helper.setVisible(R.id.ll_left, true);
                helper.setVisible(R.id.ll_right, false);
                HeadImageProgressView headView = (HeadImageProgressView) helper.getView(R.id.img_left_head);
                headView.setImageResource(R.drawable.norderia_avatar_lele);
                helper.setText(R.id.tv_left_content, item.getText());
                helper.setTextColor(R.id.tv_left_content, ResourceUtils.getColor(context, R.color.norderia_color_4b4b4b));
                // Whichever side a row is on, it is highlighted only when its layout position
                // equals position.
                if (helper.getLayoutPosition() == position) {
                    helper.setBackgroundRes(R.id.tv_left_content, R.drawable.norderia_dialog_left_g);
                    helper.setTextColor(R.id.tv_left_content, ResourceUtils.getColor(context, R.color.white));
                } else {
                    helper.setBackgroundRes(R.id.tv_left_content, R.drawable.norderia_dialog_left_w);
                    helper.setTextColor(R.id.tv_left_content, ResourceUtils.getColor(context, R.color.norderia_color_4b4b4b));
                }
            }
        }
    }

    /**
     * Only stores the flag. Rows switch sides when they are rebound.
     */
    public void setRoleExchange(boolean roleExchange) {
        this.roleExchange = roleExchange;
    }

}
