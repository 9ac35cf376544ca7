/*
 * Stand-in for the device camera behind the scan screen (a device is not rebuilt). It has no lens: whoever
 * stands in for the scene shows it a frame with showFrame (the luminance plane a camera preview starts with),
 * and it hands that frame to the one open preview, the way a camera calls its preview callback.
 */
package com.king.zxing.camera;

public final class FrameCamera {

    /** Receives each preview frame: width * height luminance bytes, row by row. */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private static PreviewCallback preview;
    private static boolean torchOn;

    private FrameCamera() {
    }

    public static synchronized void startPreview(PreviewCallback callback) {
        preview = callback;
    }

    public static synchronized void stopPreview(PreviewCallback callback) {
        if (preview == callback) {
            preview = null;
            torchOn = false;
        }
    }

    public static synchronized void setTorch(boolean on) {
        torchOn = on && preview != null;
    }

    public static synchronized boolean isTorchOn() {
        return torchOn;
    }

    /** Shows the camera one frame; returns false when no preview is open to receive it. */
    public static boolean showFrame(byte[] luminance, int width, int height) {
        PreviewCallback callback;
        synchronized (FrameCamera.class) {
            callback = preview;
        }
        if (callback == null) {
            return false;
        }
        callback.onPreviewFrame(luminance, width, height);
        return true;
    }
}
