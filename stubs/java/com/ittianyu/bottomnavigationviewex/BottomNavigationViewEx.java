/*
 * Stand-in for the BottomNavigationViewEx library's BottomNavigationViewEx (not served by a
 * registry). Called members only: it links the menu items to a ViewPager's pages.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class BottomNavigationViewEx extends BottomNavigationViewInner {

    private OnNavigationItemSelectedListener userListener;
    private ViewPager viewPager;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        userListener = listener;
        if (viewPager == null) {
            super.setOnNavigationItemSelectedListener(listener);
        }
    }

    /**
     * A tapped item shows the page of the same position, and a page change selects its item.
     * Items past the pager's last page only select themselves.
     */
    @SuppressWarnings("deprecation")
    public BottomNavigationViewEx setupWithViewPager(final ViewPager pager) {
        viewPager = pager;
        super.setOnNavigationItemSelectedListener(new OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (userListener != null && !userListener.onNavigationItemSelected(item)) {
                    return false;
                }
                int position = getMenuItemPosition(item);
                if (pager.getAdapter() != null && position >= 0 && position < pager.getAdapter().getCount()
                        && pager.getCurrentItem() != position) {
                    pager.setCurrentItem(position, false);
                }
                return true;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < getItemCount() && getCurrentItem() != position) {
                    setCurrentItem(position);
                }
            }
        });
        return this;
    }
}
