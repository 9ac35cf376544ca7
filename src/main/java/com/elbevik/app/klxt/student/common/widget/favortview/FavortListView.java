package com.elbevik.app.klxt.student.common.widget.favortview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "liked by" line of a post: a text view that shows the names its FavortListAdapter writes.
 */
public class FavortListView extends AppCompatTextView {

    public FavortListView(Context context) {
        super(context);
    }

    public FavortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FavortListAdapter adapter) {
        adapter.bindListView(this);
        adapter.notifyDataSetChanged();
    }
}
