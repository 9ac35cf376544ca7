package flowtag;

import android.view.View;

import com.elbevik.app.library.support.widget.tag.FlowTagLayout;

/**
 * Told which tag of a FlowTagLayout was tapped.
 */
public interface OnTagClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
