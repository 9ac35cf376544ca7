/*
 * Exercises the scan screen without a camera. holdBeforeCamera renders a QR code into a grayscale
 * frame and hands it to FrameCamera, and the scanner must decode it and finish with RESULT_OK and
 * the text. One case denies the camera request and checks that no fresh request follows. Another
 * scans from the Me tab and checks the URL the web screen receives for a foreign host and for the
 * app's host. Camera permissions are granted first in the cases that need a decode.
 */
package com.elbevik.app.klxt.student.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.common.view.activity.AppQrCodeScanAct;
import com.elbevik.app.klxt.student.homework.view.activity.RecodeVoiceWebViewAct;
import com.elbevik.app.library.baseui.view.QRCodeScanAct;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.camera.FrameCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.storage.StoragePaths;

/** Scan: the text of a QR code held before the camera comes back to the screen that asked for the scan. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeScanTest extends AccountTestSupport {

    @Test
    public void scannedTextComesBackToCaller() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePaths.CAMERA_STORAGE_PERMISSIONS);
        Activity caller = open(Activity.class, null);
        // 1025 is only the request code passed to start; the assertions read the scanner's own
        // result code and intent.
        AppQrCodeScanAct.start(caller, 1025);
        AppQrCodeScanAct scanner = next(caller, AppQrCodeScanAct.class);

        String text = "https://portal.example/lesson?id=7";
        holdBeforeCamera(text);

        waitFor("the scan to finish", scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(text, shadowOf(scanner).getResultIntent().getStringExtra(QRCodeScanAct.resultKey));
        // the scan screen signals a result with a vibration, which a device allows only to a package that declares it
        String[] declared = scanner.getPackageManager().getPackageInfo(scanner.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).contains(Manifest.permission.VIBRATE));
    }

    /** Camera refused: the scan screen takes the answer and does not put the request straight back. */
    @Test
    public void deniedCameraIsNotAskedAgainAtOnce() {
        Activity caller = open(Activity.class, null);
        AppQrCodeScanAct.start(caller, 1025);
        AppQrCodeScanAct scanner = next(caller, AppQrCodeScanAct.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        // Every requested permission is answered as denied, with an array sized to the request so
        // each permission has a matching result.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // assertSame compares the request object itself: a new request would replace Robolectric's
        // last recorded one and fail this identity check.
        assertSame(asked, shadowOf(scanner).getLastRequestedPermission());
    }

    /** The Me tab opens a scanned link in the web screen; the user id goes only to the app's own server. */
    @Test
    public void meTabOpensScannedLinkWithUserIdOnlyForAppServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePaths.CAMERA_STORAGE_PERMISSIONS);
        MeTestSupport.logIn("zhangxiaoming", "123456");
        FragmentActivity main = MeTestSupport.openMeTab();
        // Each row pairs the scanned text with the URL the web screen must get. A link on another
        // host passes through unchanged. A link on the app's host gains fromApp=1 and
        // userId=100001.
        String[][] scans = {
                {"https://elsewhere.example/page?id=7", "https://elsewhere.example/page?id=7"},
                {"https://portal.example/lesson?id=7", "https://portal.example/lesson?id=7&fromApp=1&userId=100001"}};
        for (String[] scan : scans) {
            // The Me tab starts the scanner for a result. Once it finishes, returnResult delivers
            // the result to the main activity, which then starts the web screen read from its
            // started-activity queue.
            tap(main, R.id.tv_item_scan);
            AppQrCodeScanAct scanner = next(main, AppQrCodeScanAct.class);
            holdBeforeCamera(scan[0]);
            waitFor("the scan to finish", scanner::isFinishing);
            MeTestSupport.returnResult(main, scanner);
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(RecodeVoiceWebViewAct.class.getName(), web.getComponent().getClassName());
            assertEquals(scan[1], web.getStringExtra("extra.webUrl"));
        }
    }

    /** Shows the camera a QR code that holds {@code text}. */
    private static void holdBeforeCamera(String text) throws Exception {
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // One byte per pixel in row-major order, so pixel (x=3, y=2) lands at index
                // 2*240+3 = 483. Dark modules become 0 and light ones 255.
                frame[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        FrameCamera.showFrame(frame, size, size);
        // Idling the main looper runs the work the frame posted there, so the scanner's handling
        // has happened before the caller waits.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
