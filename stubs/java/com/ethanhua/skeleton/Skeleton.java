/*
 * Stand-in for Skeleton (com.ethanhua.skeleton), which no registry serves. Written from the app's calls: while
 * shown, a placeholder layout takes the place of the real view; hide() puts the real view back.
 */
package com.ethanhua.skeleton;

import android.view.View;

public final class Skeleton {
    private Skeleton() {
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
