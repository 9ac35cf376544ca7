/*
 * Wraps a root view and looks up its children by id, caching each hit in a SparseArray of weak
 * references. findView checks the cache first, falls back to findViewById on a miss or a cleared
 * reference, and caches the new result; setText and setOnClickListener build on findView and do
 * nothing when the id is absent. rootView must be set, by the inflating constructor or
 * setContentView, before any lookup.
 */
package ui.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.lang.ref.WeakReference;

public class ViewHelper {
    public final SparseArray<WeakReference<View>> views;
    public View rootView;

    public ViewHelper() {
        views = new SparseArray<>();
    }

    public ViewHelper(Context context, @LayoutRes int layoutId) {
        this();

        // Inflated with a null parent, so the root is not attached anywhere and has no
        // parent-derived layout params until the dialog adopts it.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void setContentView(View view) {
        rootView = view;
    }

    public void setText(@IdRes int viewId, CharSequence text) {
        TextView view = findView(viewId);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result.
     */
    public <T extends View> T findView(@IdRes int viewId) {
        View view = null;
        WeakReference<View> viewRef = views.get(viewId);
        if (viewRef != null) {
            view = viewRef.get();
        }

        // Also reached when the garbage collector has cleared a cached reference, in which case
        // the view is looked up again and re-cached.
        if (view == null) {
            view = rootView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, new WeakReference<>(view));
            }
        }

        return (T) view;
    }

}
