/*
 * Connects TopicDebateAct's two input fields and two counter labels to the views with matching
 * ids, searching the window's decor view when only the activity is given. unbind nulls all four.
 * The views must exist in the inflated layout with these types or the lookup fails, and a second
 * unbind throws because the target is already cleared.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.topic.R;

public class TopicDebateAct_ViewBinding implements Unbinder 
{
	public TopicDebateAct target;

	@UiThread
	public TopicDebateAct_ViewBinding(TopicDebateAct target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@Override
	@CallSuper
	public void unbind() 
	{
		TopicDebateAct target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The target reference is cleared first so that a repeated unbind hits the check above.
		this.target = null;
		target.etAffirmative = null;
		target.etNegative = null;
		target.tvAffirmativeCount = null;
		target.tvNegativeCount = null;
	}

	@UiThread
	public TopicDebateAct_ViewBinding(TopicDebateAct target, View source) 
	{
		this.target = target;
		target.etAffirmative = Utils.findRequiredViewAsType(source, R.id.et_affirmative, "field 'etAffirmative'", EditText.class);
		target.etNegative = Utils.findRequiredViewAsType(source, R.id.et_negative, "field 'etNegative'", EditText.class);
		target.tvAffirmativeCount = Utils.findRequiredViewAsType(source, R.id.tv_affirmative_count, "field 'tvAffirmativeCount'", TextView.class);
		target.tvNegativeCount = Utils.findRequiredViewAsType(source, R.id.tv_negative_count, "field 'tvNegativeCount'", TextView.class);
	}
}
