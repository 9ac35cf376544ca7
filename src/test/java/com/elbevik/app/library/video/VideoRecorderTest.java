/*
 * Drives the video recorder under Robolectric from two entries: the picker's camera cell, and a
 * direct CameraRecorderAct.launchFromActivity call. The first test grants camera, audio and
 * storage up front. It then checks that the recorder stays open, keeps the 60-second limit the
 * picker was given, and has its camera view bound. The second test grants nothing and denies the
 * request that the shoot button makes. It then checks that the button stays idle and that no new
 * request follows.
 */
package com.elbevik.app.library.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.library.video.activity.CameraRecorderAct;
import com.elbevik.app.library.video.activity.VideoSelectorsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.data.MediaUtils;
import app.storage.StoragePaths;
import app.ui.util.ClickUtils;

/** The video picker's camera cell opens the recorder with its camera view, for the caller's folder. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecorderTest {

    @Test
    public void cameraCellOpensTheRecorder() {
        // All the listed permissions are granted first, so neither the picker nor the recorder
        // stops to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePaths.CAMERA_AUDIO_STORAGE_PERMISSIONS);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String folder = StoragePaths.getStoragePath(caller, "medias/video/temp/");
        MediaUtils.openVideoSelector(caller, 1004, folder, 0, 180 * 1000, 60 * 1000, false, true);
        VideoSelectorsAct picker = Robolectric.buildActivity(VideoSelectorsAct.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // Runs the main-thread work posted during setup, so the picker's adapter and list are
        // ready before they are used.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 0 is the camera cell; clicking it starts the recorder for a result instead of
        // selecting a video.
        RecyclerView.ViewHolder camera = picker.videoAdapter.createViewHolder(picker.recyclerView, picker.videoAdapter.getItemViewType(0));
        picker.videoAdapter.bindViewHolder(camera, 0);
        camera.itemView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CameraRecorderAct.class.getName(), request.intent.getComponent().getClassName());

        // The recorder is built from the recorded intent, so it receives the extras the picker
        // set, including the 60*1000 limit.
        CameraRecorderAct recorder = Robolectric.buildActivity(CameraRecorderAct.class, request.intent).setup().get();
        assertFalse(recorder.isFinishing());
        assertEquals(60 * 1000, recorder.maxRecordDuration);
        assertEquals(recorder.cameraView, recorder.findViewById(com.elbevik.app.klxt.student.R.id.camera));
    }

    @Test
    public void deniedCameraLeavesTheShootButtonIdle() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Uses request code 33, a 60-second limit and the same temp folder. Nothing is granted, so
        // recording needs a permission request.
        CameraRecorderAct.launchFromActivity(caller, 33, 60 * 1000, StoragePaths.getStoragePath(caller, "medias/video/temp/"));
        CameraRecorderAct recorder = Robolectric.buildActivity(CameraRecorderAct.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();

        ClickUtils.release();
        recorder.shootButton.performClick();
        // Tapping the shoot button without the permissions makes the recorder ask. The request
        // object is kept here so it can be compared at the end.
        ShadowActivity.PermissionsRequest request = shadowOf(recorder).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The denial is answered under the recorder's own request code, with every asked
        // permission denied.
        recorder.onRequestPermissionsResult(CameraRecorderAct.REQUEST_CAMERA_PERMISSION, asked, denied);
        // nothing records, so the next tap starts a take again instead of stopping one
        assertEquals(0, recorder.shootButton.getCenterMode());
        // and the refusal is not put straight back to the user
        assertSame(request, shadowOf(recorder).getLastRequestedPermission());
    }
}
