/*
 * Stand-in for Skeleton (com.ethanhua.skeleton), which no registry serves. Written from the app's calls: while
 * shown, a placeholder layout takes the place of the real view; hide() puts the real view back.
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
