/*
 * Stand-in for uCrop (com.yalantis.ucrop), which no registry serves. Written from the app's calls: shows the
 * picture under a crop frame of the target aspect ratio (centred, largest that fits), turns it by postRotate,
 * and writes the framed part to the output file as the crop.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;

/** The crop image view the app configures; turning and zooming by gesture can be switched off. */
public class GestureCropImageView extends CropImageView {

    private boolean rotateEnabled = true;
    private boolean scaleEnabled = true;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }
}
