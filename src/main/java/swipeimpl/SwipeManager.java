package swipeimpl;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

/**
 * Keeps track of the swiped-open rows of a list so that they can be closed together.
 */
public interface SwipeManager {
    void bindItemView(View itemView, int position);

    void closeItem(SwipeLayout layout);

    void closeAllItems();
}
