/*
 * Stand-in for the uuzuche ZXing library (com.uuzuche.lib_zxing), which no registry serves. Written from the
 * app's calls. Scanning needs a camera, a device that is not rebuilt: the capture fragment shows the layout the
 * app gives it and never reports a scan.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ZXingLibrary {
    private static int screenWidth;
    private static int screenHeight;

    private ZXingLibrary() {
    }

    /** Reads the screen size that the scan frame is sized from. */
    public static void initDisplayOpinion(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
