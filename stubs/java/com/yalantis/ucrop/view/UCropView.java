/*
 * Stand-in for uCrop (com.yalantis.ucrop), which no registry serves. Written from the app's calls: shows the
 * picture under a crop frame of the target aspect ratio (centred, largest that fits), turns it by postRotate,
 * and writes the framed part to the output file as the crop.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The picture (GestureCropImageView) with the crop frame (OverlayView) over it. */
public class UCropView extends FrameLayout {

    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        overlayView.setCropImageView(cropImageView);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
