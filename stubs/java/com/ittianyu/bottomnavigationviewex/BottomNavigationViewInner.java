/*
 * Stand-in for the BottomNavigationViewEx library's BottomNavigationViewInner (not served by a
 * registry). Called members only, built on the served material BottomNavigationView.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewInner extends BottomNavigationView {

    public BottomNavigationViewInner(Context context) {
        super(context);
    }

    public BottomNavigationViewInner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewInner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shifting mode moves and hides the labels of unselected items. */
    public BottomNavigationViewInner enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_SELECTED : LABEL_VISIBILITY_LABELED);
        return this;
    }

    public BottomNavigationViewInner enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /** Without the animation the selected label keeps the unselected label's size. */
    public BottomNavigationViewInner enableAnimation(boolean enable) {
        // Disabling only copies the small label's text size onto the large label of each item
        // present now, unlike BottomNavigationViewEx, which also removes the item's shift and
        // scale factors.
        if (!enable) {
            for (int i = 0; i < getItemCount(); i++) {
                TextView small = label(i, true);
                TextView large = label(i, false);
                if (small != null && large != null) {
                    large.setTextSize(TypedValue.COMPLEX_UNIT_PX, small.getTextSize());
                }
            }
        }
        return this;
    }

    public BottomNavigationViewInner setTextVisibility(boolean visibility) {
        setLabelVisibilityMode(visibility ? LABEL_VISIBILITY_LABELED : LABEL_VISIBILITY_UNLABELED);
        return this;
    }

    public BottomNavigationViewInner setSmallTextSize(float sp) {
        for (int i = 0; i < getItemCount(); i++) {
            TextView small = label(i, true);
            if (small != null) {
                small.setTextSize(sp);
            }
        }
        return this;
    }

    public BottomNavigationViewInner setLargeTextSize(float sp) {
        for (int i = 0; i < getItemCount(); i++) {
            TextView large = label(i, false);
            if (large != null) {
                large.setTextSize(sp);
            }
        }
        return this;
    }

    public BottomNavigationViewInner setIconSize(float width, float height) {
        // Width and height become one square size, the larger of the two, for every item's icon,
        // unlike BottomNavigationViewEx, which sets each icon's width and height apart.
        setItemIconSize(dp2px(getContext(), Math.max(width, height)));
        return this;
    }

    public BottomNavigationViewInner setIconSize(float dpSize) {
        return setIconSize(dpSize, dpSize);
    }

    public BottomNavigationViewInner setIconSizeAt(int position, float width, float height) {
        View icon = icon(position);
        if (icon != null) {
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.width = dp2px(getContext(), width);
            params.height = dp2px(getContext(), height);
            icon.setLayoutParams(params);
        }
        return this;
    }

    public BottomNavigationViewInner setIconMarginTop(int position, int marginTop) {
        View icon = icon(position);
        if (icon != null && icon.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) icon.getLayoutParams();
            params.topMargin = marginTop;
            icon.setLayoutParams(params);
        }
        return this;
    }

    public int getItemCount() {
        return getMenu().size();
    }

    public int getCurrentItem() {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        return -1;
    }

    public BottomNavigationViewInner setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
        return this;
    }

    public int getMenuItemPosition(MenuItem item) {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == item.getItemId()) {
                return i;
            }
        }
        return -1;
    }

    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        ViewGroup menuView = (ViewGroup) getChildAt(0);
        return (BottomNavigationItemView) menuView.getChildAt(position);
    }

    private View icon(int position) {
        View item = getBottomNavigationItemView(position);
        return item == null ? null : item.findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view);
    }

    private TextView label(int position, boolean small) {
        View item = getBottomNavigationItemView(position);
        return item == null ? null : (TextView) item.findViewById(small
                ? com.google.android.material.R.id.navigation_bar_item_small_label_view
                : com.google.android.material.R.id.navigation_bar_item_large_label_view);
    }
}
