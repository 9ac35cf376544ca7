/*
 * Runs the photo editor with native graphics so that saved bitmaps hold real pixels. The first
 * test writes a white JPEG, opens the editor with PhotoEditParams in the intent, and waits for
 * doodle mode. It then picks blue, draws a horizontal stroke with touch events, confirms the save,
 * and checks the result intent and the saved file's pixels. The second test leaves storage
 * ungranted. It checks that the permission request asks only for what the manifest declares, and
 * that a denial starts the settings holder screen with the app's message. The local waitFor idles
 * the main looper between checks and fails the test if the condition never holds.
 */
package com.elbevik.app.library.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elbevik.app.library.image.activity.PhotoEditAct;
import com.elbevik.app.library.image.model.PhotoEditParams;

import app.ui.util.ClickUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import editor.EditMode;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/**
 * Editing a photo: a stroke drawn in the chosen colour ends up in the saved image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditTest {

    @Test
    public void doodleIsSavedIntoTheImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is granted here so that saving goes ahead at once; the second test leaves it
        // ungranted to reach the permission path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File source = new File(app.getCacheDir(), "page.jpg");
        // A 200×100 white image saved at JPEG quality 100 keeps its white near 255, which the >230
        // check at the end relies on.
        Bitmap white = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            white.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        File saveDir = new File(app.getCacheDir(), "edited");
        saveDir.mkdirs();
        PhotoEditParams params = PhotoEditParams.newInstance();
        params.mImagePath = source.getPath();
        params.mSavePath = saveDir.getPath();
        // With a directory save path, the result is written under the source's file name, so the
        // expected path is edited/page.jpg.
        params.mSavePathIsDir = true;
        params.mPaintUnitSize = 8;
        // The image index is handed back unchanged in the result, as the check for 2 shows.
        params.imageIndex = 2;
        PhotoEditAct act = Robolectric.buildActivity(PhotoEditAct.class,
                new Intent(app, PhotoEditAct.class).putExtra(PhotoEditParams.KEY_PARAMS, params)).setup().get();
        // Drawing starts only after the canvas has reached doodle mode.
        waitFor(() -> act.canvasView.getMode() == EditMode.DOODLE);

        // pick blue, then draw a line across the middle of the picture
        act.findViewById(R.id.cr_blue).performClick();
        View canvas = act.canvasView;
        // The stroke runs from 10% to 90% of the width at half height, so it crosses the centre.
        // The centre of the 200×100 image is pixel (100, 50), which is the one checked.
        float y = canvas.getHeight() / 2f;
        touch(canvas, MotionEvent.ACTION_DOWN, canvas.getWidth() * 0.1f, y);
        touch(canvas, MotionEvent.ACTION_MOVE, canvas.getWidth() * 0.5f, y);
        touch(canvas, MotionEvent.ACTION_UP, canvas.getWidth() * 0.9f, y);

        act.findViewById(R.id.btn_done).performClick();
        // Idling the looper lets the done tap show the confirm dialog before the test looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the save is confirmed first", act.saveConfirmDialog.isShowing());
        act.saveConfirmDialog.findViewById(R.id.btn_dialog_sure).performClick();
        waitFor(act::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        Intent result = shadowOf(act).getResultIntent();
        assertEquals(new File(saveDir, "page.jpg").getAbsolutePath(), result.getStringExtra(PhotoEditParams.KEY_IMAGE_PATH));
        assertEquals(2, result.getIntExtra(PhotoEditParams.KEY_IMAGE_INDEX, -1));
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(result.getStringExtra(PhotoEditParams.KEY_IMAGE_PATH))) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertNotNull(saved);
        assertEquals(200, saved.getWidth());
        assertEquals(100, saved.getHeight());
        // The colour checks use thresholds to allow for JPEG compression and antialiasing. Row 10
        // is 40 px above the stroke and should stay white.
        int stroke = saved.getPixel(100, 50);
        assertTrue("the line is blue: " + Integer.toHexString(stroke), Color.blue(stroke) > 180 && Color.red(stroke) < 120);
        int untouched = saved.getPixel(100, 10);
        assertTrue("the rest stays white: " + Integer.toHexString(untouched), Color.red(untouched) > 230 && Color.blue(untouched) > 230);
    }

    /**
     * Saving without the storage permission asks the system for it; the manifest declares what is asked (a device
     * grants nothing else), and a permission denied for good opens EasyPermissions' settings dialog, whose holder
     * screen a device starts only when the manifest declares it.
     */
    @Test
    public void storageDeniedForGoodOpensTheSettingsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The picture's content does not matter here; it only has to be a decodable file for the
        // editor to open.
        File source = new File(app.getCacheDir(), "page.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        PhotoEditParams params = PhotoEditParams.newInstance();
        params.mImagePath = source.getPath();
        params.mSavePath = app.getCacheDir().getPath();
        params.mSavePathIsDir = true;
        PhotoEditAct act = Robolectric.buildActivity(PhotoEditAct.class,
                new Intent(app, PhotoEditAct.class).putExtra(PhotoEditParams.KEY_PARAMS, params)).setup().get();

        // a tap within the fast-click interval of the previous test's last tap would be dropped
        ClickUtils.release();
        // With no storage permission granted, the done tap asks the system for it instead of
        // saving.
        act.findViewById(R.id.btn_done).performClick();
        String[] asked = shadowOf(act).getLastRequestedPermission().requestedPermissions;
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Every permission asked for must be declared in the manifest, because a device grants
        // nothing that is undeclared.
        assertTrue(Arrays.asList(declared).containsAll(Arrays.asList(asked)));

        // Robolectric now refuses to start any activity the manifest does not declare, so the
        // start checked below also proves that the holder screen is declared.
        shadowOf(app).checkActivities(true);
        // Feeds the editor a denial for exactly the permissions it asked for, under the same
        // request code.
        act.onRequestPermissionsResult(shadowOf(act).getLastRequestedPermission().requestCode, asked, new int[] {PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(act).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        // Setting up the holder activity shows its dialog, whose message must be the app's
        // not-ask-again text.
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.permission_not_ask_again), message.getText().toString());
    }

    /**
     * Builds an event whose down time and event time are both now, dispatches it, and then
     * recycles it back to the MotionEvent pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds plus idling. The final
        // assert fails the test if the condition is still false.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
