/*
 * Binds debate vote options in one of two states chosen by the voted flag. Before voting, each
 * option shows as a choice row whose check icon, background and text color follow its checked
 * flag. After voting, each shows as a result row with its count and a progress bar for its share
 * of voteNum. setVoted and increaseVoteNum only update fields, so rows show the change only after
 * the caller rebinds them.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoAtom;

import java.util.List;

public class TopicVoteOptionAdapter extends BaseQuickAdapter<DebateVoteInfoAtom, BaseViewHolder> {

    public Context context;
    public boolean voted;
    public int voteNum;
    public GradientDrawable checkedBackground;
    public GradientDrawable uncheckedBackground;

    public TopicVoteOptionAdapter(Context context, @Nullable List<DebateVoteInfoAtom> data, boolean voted, int voteNum) {
        super(R.layout.topic_recycler_item_vote, data);
        this.context = context;
        this.voted = voted;
        this.voteNum = voteNum;

        // Both backgrounds are built once with a 10 dp value and reused by every row instead of
        // being made on each bind.
        checkedBackground = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 10.0F), R.color.common_color_1a00cd86, R.color.common_color_1a00cd86);
        uncheckedBackground = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 10.0F), R.color.common_color_f3f5f7, R.color.common_color_f3f5f7);
    }

    public void increaseVoteNum() {
        voteNum++;
    }

    @Override
    public void convert(BaseViewHolder helper, final DebateVoteInfoAtom item) {
        // setGone(id, true) makes a view visible and false makes it gone, so exactly one of
        // ll_root and ll_voted shows per row.
        if (voted) {
            helper.setGone(R.id.ll_root, false);
            helper.setGone(R.id.ll_voted, true);
            helper.setText(R.id.tv_vote_desc, item.getContent());
            helper.setText(R.id.tv_vote_count, context.getString(R.string.topic_vote_option_count, item.getCount()));
            ProgressBar progressBar = helper.getView(R.id.pb);
            try {
                // The share is count / voteNum * 100, truncated toward zero by the cast: 3 of 12
                // votes gives 25, and 1 of 3 gives 33.33, shown as 33.
                progressBar.setProgress((int) (item.getCount() / (float) voteNum * 100f));
            } catch (Exception e) {
                progressBar.setProgress(0);
            }
        } else {
            helper.setGone(R.id.ll_root, true);
            helper.setGone(R.id.ll_voted, false);
            ImageView ivCheck = helper.getView(R.id.iv_check);
            LinearLayout llDesc = helper.getView(R.id.ll_root);
            TextView tvContent = helper.getView(R.id.tv_content);
            // Both branches set the icon, background and text color so a recycled row does not
            // keep the checked look of an earlier option.
            if (item.isChecked()) {
                ivCheck.setBackgroundResource(R.drawable.topic_checkbox_y);
                llDesc.setBackground(checkedBackground);
                tvContent.setTextColor(ResourceUtils.getColor(context, R.color.common_color_00cd86));
            } else {
                ivCheck.setBackgroundResource(R.drawable.topic_checkbox_un);
                llDesc.setBackground(uncheckedBackground);
                tvContent.setTextColor(ResourceUtils.getColor(context, R.color.common_color_333333));
            }

            tvContent.setText(item.getContent());
        }
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }
}
