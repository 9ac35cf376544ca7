/*
 * Stand-in for zxing-lite's CaptureHelper (the served zxing-lite 3.x no longer has it). Written from the scan
 * screen's calls: it opens the preview of the camera stand-in (camera.FrameCamera) while the screen is resumed,
 * decodes each frame with the served ZXing core, and hands the text to the screen's callback on the main
 * thread, with a beep and a vibration when they are switched on. The flash view toggles the torch.
 */
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.camera.FrameCamera;

import java.util.EnumMap;
import java.util.Map;

import scan.OnScanResultCallback;

public class CaptureHelper implements FrameCamera.PreviewCallback {

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final View flashView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();

    private OnScanResultCallback callback;
    private boolean playBeep;
    private boolean vibrate;
    private boolean fullScreenScan;
    private boolean continuousScan;
    private boolean autoRestartPreviewAndDecode;
    private volatile boolean decoding;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View flashView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        this.flashView = flashView;
    }

    public CaptureHelper setOnCaptureCallback(OnScanResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** Looks for codes in the whole frame instead of the viewfinder's centre square. */
    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    /** Keeps decoding after a result instead of stopping at the first one. */
    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    /** Starts decoding again when the callback takes a result over and returns true. */
    public CaptureHelper autoRestartPreviewAndDecode(boolean autoRestartPreviewAndDecode) {
        this.autoRestartPreviewAndDecode = autoRestartPreviewAndDecode;
        return this;
    }

    public void onCreate() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        if (flashView != null) {
            flashView.setOnClickListener(v -> {
                FrameCamera.setTorch(!FrameCamera.isTorchOn());
                v.setSelected(FrameCamera.isTorchOn());
            });
        }
    }

    public void onResume() {
        decoding = true;
        FrameCamera.startPreview(this);
    }

    public void onPause() {
        decoding = false;
        FrameCamera.stopPreview(this);
        if (flashView != null) {
            flashView.setSelected(false);
        }
    }

    public void onDestroy() {
        onPause();
        callback = null;
    }

    /** The camera stand-in has no zoom, so touches are left to the screen. */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!decoding) {
            return;
        }
        int size = Math.min(width, height) * 2 / 3;
        PlanarYUVLuminanceSource source = fullScreenScan
                ? new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
                : new PlanarYUVLuminanceSource(data, width, height, (width - size) / 2, (height - size) / 2,
                size, size, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        if (!continuousScan) {
            decoding = false;
        }
        final String text = result.getText();
        mainHandler.post(() -> {
            signal();
            OnScanResultCallback target = callback;
            if (target != null && target.onScanResult(text) && autoRestartPreviewAndDecode) {
                decoding = true;
            }
        });
    }

    private void signal() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        if (playBeep) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            tone.release();
        }
    }
}
