/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves. Written from the app's calls: a
 * guide of pages over the activity; each page dims the screen, highlights its views and shows its hint layout
 * beside them; a tap goes to the next page. A guide with a label shows once unless alwaysShow is set.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/** A view to highlight, with its shape, corner radius and padding, and the hint shown beside it. */
public class HighLight {
    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    public final View view;
    public final Shape shape;
    public final int round;
    public final int padding;
    public final RelativeGuide relativeGuide;

    public HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
    }

    /** The view's area in window coordinates, grown by the padding. */
    public RectF rectInWindow() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0] - padding, location[1] - padding,
                location[0] + view.getWidth() + padding, location[1] + view.getHeight() + padding);
    }
}
