/*
 * Lays out up to a chosen number of image URLs as fixed 96dp squares, three to a horizontal row
 * inside a vertical layout. Each call to setList clears and rebuilds every view, and Glide loads
 * each picture. Each image has a click listener that reports its own index to the listener set at
 * the time of the tap.
 */
package com.elbevik.app.klxt.student.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's pictures in rows of three; a tap reports the picture's position.
 */
public class MultiImageView extends LinearLayout {

    private static final int COLUMNS = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;
    /**
     * Holds a copy of the shown slice of the caller's list, not the list itself.
     */
    private final List<String> images = new ArrayList<>();

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the first count pictures of the list.
     */
    public void setList(List<String> list, int count) {
        images.clear();
        if (list != null) {
            // Math.min keeps the slice within the list. For example, 7 URLs with count 5 show 5
            // pictures, in a row of 3 and a row of 2.
            images.addAll(list.subList(0, Math.min(count, list.size())));
        }
        // Old rows are removed so a new list never adds to the previous pictures.
        removeAllViews();
        // Converts 96dp to pixels; at density 2 that is 192px.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < images.size(); i++) {
            // Starts a new row at indices 0, 3, 6 and so on. This also sets row before its first
            // use.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            // The margins are raw pixels, not dp, so the gaps shrink on dense screens.
            params.setMargins(4, 4, 4, 4);
            // A final copy of i, so each click reports its own index.
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, position);
                    }
                }
            });
            row.addView(image, params);
            // Glide loads the picture asynchronously after the view is already in place.
            Glide.with(getContext()).load(images.get(i)).into(image);
        }
    }
}
