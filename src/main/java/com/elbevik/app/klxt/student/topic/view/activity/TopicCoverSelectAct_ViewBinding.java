/*
 * Binds TopicCoverSelectAct's cover image field and wires the set-cover button to the activity's
 * onClick through ButterKnife's debouncing listener, which drops rapid repeated clicks. The button
 * is kept in a field only so unbind can detach its listener. unbind then clears both references
 * and throws if called twice.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.topic.R;

public class TopicCoverSelectAct_ViewBinding implements Unbinder 
{
	public TopicCoverSelectAct target;
	public View setCoverButton;

	@UiThread
	public TopicCoverSelectAct_ViewBinding(TopicCoverSelectAct target) 
	{
		this(target, target.getWindow().getDecorView());
	}

	@Override
	@CallSuper
	public void unbind() 
	{
		TopicCoverSelectAct target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.imgCover = null;
		setCoverButton.setOnClickListener(null);
		setCoverButton = null;
	}

	@UiThread
	public TopicCoverSelectAct_ViewBinding(final TopicCoverSelectAct target, View source) 
	{
		this.target = target;
		target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover,"field 'imgCover'", ImageView.class);
		View view;
		// The button is required in the layout but has no field on the activity, only the click
		// method it forwards to.
		view = Utils.findRequiredView(source, R.id.btn_set_cover, "method 'onClick'");
		setCoverButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() 
		{
			@Override
			public void doClick(View p0) 
			{
				target.onClick(p0);
			}
		});
	}
}
