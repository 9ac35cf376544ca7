/*
 * Binds comment records into rows, choosing the avatar and name source by the tab the adapter was
 * built for. It renders the body through the emoticon text helper and shortens the creation time
 * for display.
 */
package com.elbevik.app.klxt.student.mmzy.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.CommentInfo;

import java.util.List;

import emoticon.EmoticonTextWatcher;

import app.ui.util.DateUtils;

import app.welveno.QuestionTab;

import app.glide.util.GlideImageLoader;

/**
 * 评论列表适配器
 *
 */
public class CommentListAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

    /**
     * Fixed at construction. Only USER_QUESTIONS picks the user's picture and real name; any other
     * tab, including null, picks the system fields.
     */
    public QuestionTab type;

    public CommentListAdapter(List<CommentInfo> dataList, QuestionTab itemEnum) {
        super(R.layout.mmzy_recycler_item_comment, dataList);
        type = itemEnum;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommentInfo item) {
        String pic = type == QuestionTab.USER_QUESTIONS ? item.getUserPic() : item.getSysPic();
        GlideImageLoader.loadPlaceholder(mContext, pic, (ImageView) helper.getView(R.id.iv_user_avatar));
        String name = type == QuestionTab.USER_QUESTIONS ? item.getTrueName() : item.getSysName();
        helper.setText(R.id.tv_user_name, name);
        EmoticonTextWatcher.setEmoticonText((TextView) helper.getView(R.id.tv_comment_content), item.getContents());
        String seconds = item.getCreateTime();
        // Shortens a timestamp in year-month-day hour:minute:second form to month-day hour:minute.
        // If parsing or formatting throws, the raw string is shown unchanged.
        try {
            seconds = DateUtils.formatDate(DateUtils.parseDate(seconds, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm");
        } catch (Exception e) {
        }
        helper.setText(R.id.tv_comment_time, seconds);
    }

}
