/*
 * Binds ten view fields of TopicDetailAct to views looked up by id and routes clicks on the
 * comment label to the activity's onClick. The fields include the refresh layout, the content
 * frame, the comment list, the comment input, two progress layouts and the scroll view. The
 * comment label is both a field and a click target, so it is looked up once, cast for the field
 * and kept separately for listener removal. unbind nulls every field, detaches that listener and
 * throws if called a second time.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.topic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicDetailAct_ViewBinding implements Unbinder
{
	public TopicDetailAct target;
	/**
	 * Holds the comment label only so unbind can remove its click listener after the field on the
	 * activity is cleared.
	 */
	public View tvCommentView;

	@UiThread
	public TopicDetailAct_ViewBinding(TopicDetailAct target) 
	{
		this(target, target.getWindow().getDecorView());
	}

	@Override
	@CallSuper
	public void unbind() 
	{
		TopicDetailAct target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mRefreshLayout = null;
		target.topicContentLayout = null;
		target.recyclerView = null;
		target.mCommentView = null;
		target.mProgressLayout = null;
		target.mProgressListLayout = null;
		target.tvHotCommonCount = null;
		target.mScrollView = null;
		target.tvComment = null;
		target.flComment = null;
		tvCommentView.setOnClickListener(null);
		tvCommentView = null;
	}

	@UiThread
	public TopicDetailAct_ViewBinding(final TopicDetailAct target, View source) 
	{
		this.target = target;
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout,"field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.topicContentLayout = Utils.findRequiredViewAsType(source,R.id.topic_content_layout, "field 'topicContentLayout'",FrameLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,"field 'recyclerView'", RecyclerView.class);
		target.mCommentView = Utils.findRequiredViewAsType(source, R.id.compose,"field 'mCommentView'", CommentView.class);

		target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout,"field 'mProgressLayout'", ProgressFrameLayout.class);
		target.mProgressListLayout = Utils.findRequiredViewAsType(source,R.id.progress_list_layout,"field 'mProgressListLayout'", ProgressFrameLayout.class);
		target.tvHotCommonCount = Utils.findRequiredViewAsType(source, R.id.tv_hot_common_count, "field 'tvHotCommonCount'", TextView.class);
		target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mScrollView'", NestedScrollView.class);
		View view;
		// Looked up once as a plain View, then castView checks that it is a TextView before
		// assigning it; the description text names both uses, so a missing view is reported for
		// both.
		view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
		target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
		tvCommentView = view;
		// The debouncing listener drops clicks that come in too quickly after one another before
		// forwarding to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() 
		{
			@Override
			public void doClick(View p0) 
			{
				target.onClick(p0);
			}
		});

		target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
	}
}
