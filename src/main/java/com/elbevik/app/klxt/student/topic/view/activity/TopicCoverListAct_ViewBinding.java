/*
 * Fills TopicCoverListAct's recycler view and progress layout fields from the views with matching
 * ids and nulls them again on unbind. The one-argument form searches the activity window's decor
 * view, so the layout must already be set, and a missing or wrongly typed view makes the lookup
 * fail.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.topic.R;

public class TopicCoverListAct_ViewBinding implements Unbinder 
{
	public TopicCoverListAct target;

	@UiThread
	public TopicCoverListAct_ViewBinding(TopicCoverListAct target) 
	{
		this(target, target.getWindow().getDecorView());
	}

	@Override
	@CallSuper
	public void unbind() 
	{
		TopicCoverListAct target = this.target;
		// A second unbind throws instead of silently clearing nothing.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mRecyclerView = null;
		target.mProgressFrameLayout = null;
	}

	@UiThread
	public TopicCoverListAct_ViewBinding(TopicCoverListAct target, View source) 
	{
		this.target = target;
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
		target.mProgressFrameLayout = Utils.findRequiredViewAsType(source,R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
	}
}
