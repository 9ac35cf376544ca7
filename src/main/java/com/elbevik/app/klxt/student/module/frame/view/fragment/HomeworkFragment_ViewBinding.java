/*
 * Connects the homework fragment's three view fields to views of the inflated layout by id, and
 * clears them again on unbind. The constructor looks each view up with findRequiredViewAsType,
 * which throws if a view is missing or has the wrong type, so all three fields are non-null once
 * binding succeeds. unbind nulls the target first, so a second call throws instead of clearing
 * twice.
 */
package com.elbevik.app.klxt.student.module.frame.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeworkFragment_ViewBinding implements Unbinder {
	private HomeworkFragment target;

	@UiThread
	public HomeworkFragment_ViewBinding(HomeworkFragment target, View source) {
		this.target = target;

		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeworkFragment target = this.target;
		// A null target means unbind already ran, so a repeated call fails here rather than
		// passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRefreshLayout = null;
		target.mProgressLayout = null;
		target.mRecyclerView = null;
	}
}
