/*
 * Stand-in for uCrop (com.yalantis.ucrop), which no registry serves. Written from the app's calls: shows the
 * picture under a crop frame of the target aspect ratio (centred, largest that fits), turns it by postRotate,
 * and writes the framed part to the output file as the crop.
 */
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
