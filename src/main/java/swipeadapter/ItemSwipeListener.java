package swipeadapter;

/**
 * An adapter whose rows hold a SwipeLayout: names the id of the SwipeLayout of the row at a position.
 */
public interface ItemSwipeListener {
    int getSwipeLayoutResourceId(int position);
}
