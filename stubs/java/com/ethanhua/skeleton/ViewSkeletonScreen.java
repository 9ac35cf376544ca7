/*
 * Stand-in for Skeleton (com.ethanhua.skeleton), which no registry serves. Written from the app's calls: while
 * shown, a placeholder layout takes the place of the real view; hide() puts the real view back.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Swaps the real view for the placeholder layout at the same place in its parent, and back. */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View actualView;
    private final int layoutRes;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        layoutRes = builder.layoutRes;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) actualView.getParent();
        if (parent == null || layoutRes == 0 || skeletonView != null) {
            return;
        }
        skeletonView = LayoutInflater.from(actualView.getContext()).inflate(layoutRes, parent, false);
        int index = parent.indexOfChild(actualView);
        parent.removeView(actualView);
        parent.addView(skeletonView, index, actualView.getLayoutParams());
    }

    @Override
    public void hide() {
        if (skeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeView(skeletonView);
            parent.addView(actualView, index, actualView.getLayoutParams());
        }
        skeletonView = null;
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private boolean shimmer = true;
        private int duration = 1000;
        private int angle = 20;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** The placeholder is shown still; shimmer, duration and angle are kept for it. */
        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
