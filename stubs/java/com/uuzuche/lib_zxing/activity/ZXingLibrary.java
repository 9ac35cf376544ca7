/*
 * Stand-in for the uuzuche ZXing library (com.uuzuche.lib_zxing), which no registry serves. Written from the
 * app's calls. Scanning needs a camera, a device that is not rebuilt: the capture fragment shows the layout the
 * app gives it and never reports a scan.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public final class ZXingLibrary {
    private ZXingLibrary() {
    }

    /** Reads the screen size that sizes the camera's scan frame; the camera is not rebuilt, so nothing is kept. */
    public static void initDisplayOpinion(Context context) {
    }
}
