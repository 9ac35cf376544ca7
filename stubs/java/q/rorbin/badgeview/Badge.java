/*
 * Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves. Written from the app's calls.
 */
package q.rorbin.badgeview;

import android.view.View;

/** A red badge drawn on a target view: a number, a short text, or a dot (empty text). */
public interface Badge {

    /** Shows the number; 0 hides the badge and a negative number shows a dot. */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    /** Shows the text; an empty text shows a dot and null hides the badge. */
    Badge setBadgeText(String badgeText);

    String getBadgeText();

    /** Offsets of the badge from the target's top-right corner, in dp when isDpValue. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge bindTarget(View targetView);

    View getTargetView();

    void hide(boolean animate);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    interface OnDragStateChangedListener {
        int STATE_START = 1;
        int STATE_DRAGGING = 2;
        int STATE_DRAGGING_OUT_OF_RANGE = 3;
        int STATE_CANCELED = 4;
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
