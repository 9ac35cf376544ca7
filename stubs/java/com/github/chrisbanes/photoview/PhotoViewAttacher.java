/*
 * Stand-in for PhotoView's attacher (com.github.chrisbanes:PhotoView), which no registry serves. Only what the
 * app calls: a long-press listener on the attached image view.
 */
package com.github.chrisbanes.photoview;

import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {

    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        imageView.setLongClickable(true);
        imageView.setOnLongClickListener(listener);
    }
}
