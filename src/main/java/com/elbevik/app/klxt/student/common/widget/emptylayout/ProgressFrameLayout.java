/*
 * Swaps a frame's content for a state page. Each show call removes the previous page, adds the new
 * one filling the frame and hides every other child. showContent removes the page and makes every
 * other child visible again. Only the page view is tracked, so a content child that was gone
 * before a page was shown comes back visible.
 */
package com.elbevik.app.klxt.student.common.widget.emptylayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame whose own children are the content; in place of the content it can show a loading
 * spinner, an empty page (picture and texts) or an error page (picture, texts and a button).
 */
public class ProgressFrameLayout extends FrameLayout {
    /**
     * The page added by the last show call, or null while content is shown. It is the one child
     * setContentVisible leaves alone.
     */
    private View stateView;

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setContentVisible(boolean visible) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            children.add(getChildAt(i));
        }
        for (View child : children) {
            if (child != stateView) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    private void showState(View view) {
        // Removing the old page first keeps at most one page among the children, so repeated
        // showLoading calls never stack spinners.
        if (stateView != null) {
            removeView(stateView);
        }
        stateView = view;
        if (view != null) {
            // MATCH_PARENT lets the page cover the whole frame, on top of the content since it is
            // added last.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Null means showContent: content turns visible. Any page hides all content instead.
        setContentVisible(view == null);
    }

    public void showContent() {
        showState(null);
    }

    public void showLoading() {
        showState(StatePages.loading(getContext()));
    }

    public void showEmpty(int drawableRes, String title, String description) {
        showState(StatePages.page(getContext(), drawableRes, title, description, null, null));
    }

    public void showError(int drawableRes, String title, String description, String buttonText, OnClickListener onClick) {
        showState(StatePages.page(getContext(), drawableRes, title, description, buttonText, onClick));
    }
}
