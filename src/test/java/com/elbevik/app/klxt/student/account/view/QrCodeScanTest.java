package com.elbevik.app.klxt.student.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.common.view.activity.AppQrCodeScanAct;
import com.elbevik.app.library.baseui.view.QRCodeScanAct;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.camera.FrameCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.storage.StoragePaths;

/** Scan: the text of a QR code held before the camera comes back to the screen that asked for the scan. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeScanTest extends AccountTestSupport {

    @Test
    public void scannedTextComesBackToCaller() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePaths.CAMERA_STORAGE_PERMISSIONS);
        Activity caller = open(Activity.class, null);
        AppQrCodeScanAct.start(caller, 1025);
        AppQrCodeScanAct scanner = next(caller, AppQrCodeScanAct.class);

        String text = "https://portal.example/lesson?id=7";
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                frame[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        FrameCamera.showFrame(frame, size, size);
        shadowOf(Looper.getMainLooper()).idle();

        waitFor("the scan to finish", scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(text, shadowOf(scanner).getResultIntent().getStringExtra(QRCodeScanAct.resultKey));
        // the scan screen signals a result with a vibration, which a device allows only to a package that declares it
        String[] declared = scanner.getPackageManager().getPackageInfo(scanner.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).contains(Manifest.permission.VIBRATE));
    }
}
