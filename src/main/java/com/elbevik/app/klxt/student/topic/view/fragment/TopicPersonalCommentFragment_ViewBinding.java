/*
 * Binds the progress layout and recycler view of TopicPersonalCommentFragment's layout into its
 * fields and clears them again in unbind; no click handlers are wired.
 */
package com.elbevik.app.klxt.student.topic.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.topic.R;

public class TopicPersonalCommentFragment_ViewBinding implements Unbinder {
    public TopicPersonalCommentFragment target;

    @UiThread
    public TopicPersonalCommentFragment_ViewBinding(TopicPersonalCommentFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given type, and the
        // quoted text names the field in that message.
        target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicPersonalCommentFragment target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mProgressFrameLayout = null;
            target.mRecyclerView = null;
        }
    }
}
