/*
 * Binds the question detail screen's views to the activity's public fields, in the way Butter
 * Knife view bindings do. The constructor looks up each of the thirteen views by id inside source,
 * which by default is the window's decor view. findRequiredViewAsType fails with a message naming
 * the field when a view is missing or has the wrong type. unbind clears every field and the
 * target, and a second unbind throws.
 */
package com.elbevik.app.klxt.student.mmzy.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elbevik.app.klxt.student.common.widget.LikeAnimView;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressLinearLayout;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.widget.BlogContentView;
import com.elbevik.app.library.support.widget.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class QuestionDetailAct_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; the null check in unbind relies on this.
     */
    public QuestionDetailAct target;

    @UiThread
    public QuestionDetailAct_ViewBinding(QuestionDetailAct target) {
        // Searches the whole window, so the activity's layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionDetailAct_ViewBinding(QuestionDetailAct target, View source) {
        this.target = target;

        target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvBlogTime = Utils.findRequiredViewAsType(source, R.id.tv_blog_time, "field 'tvBlogTime'", TextView.class);
        target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.tv_view_number, "field 'tvViewNumber'", TextView.class);
        target.tvBlogTitle = Utils.findRequiredViewAsType(source, R.id.tv_blog_title, "field 'tvBlogTitle'", TextView.class);
        target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ProgressLinearLayout.class);
        target.mLikeAnimView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'mLikeAnimView'", LikeAnimView.class);
        target.mBlogContentView = Utils.findRequiredViewAsType(source, R.id.blog_webview, "field 'mBlogContentView'", BlogContentView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentView'", CommentView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionDetailAct target = this.target;
        // The target is nulled before the fields are cleared, so any second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the activity holds no view references, and any later use of these fields
        // sees null.
        target.ivUserAvatar = null;
        target.tvUserName = null;
        target.tvBlogTime = null;
        target.tvViewNumber = null;
        target.tvBlogTitle = null;
        target.scrollerLayout = null;
        target.mContentLayout = null;
        target.mLikeAnimView = null;
        target.mBlogContentView = null;
        target.mRefreshLayout = null;
        target.mProgressLayout = null;
        target.mRecyclerView = null;
        target.mCommentView = null;
    }
}
