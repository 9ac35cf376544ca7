/*
 * Runs the video picker end to end under Robolectric. A media store subclass serves the inserted
 * video rows, MediaUtils.openVideoSelector records the request a caller would start, and each test
 * builds VideoSelectorsAct from that recorded intent. The first test checks that just the clip
 * under the caller's maximum length is listed, taps it, and checks the path, folder and bytes of
 * the copy returned in the result. The second test denies the storage request and checks that it
 * is not made again at once. The video and waitFor helpers create rows backed by real files and
 * drive the main looper while background work finishes.
 */
package com.elbevik.app.library.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.klxt.student.homework.FakeMediaStore;
import com.elbevik.app.library.video.activity.VideoSelectorsAct;
import com.elbevik.app.library.video.model.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.data.MediaUtils;
import app.storage.StoragePaths;

/**
 * The video picker as a mission opens it: the store's videos within the length limit are listed,
 * the tapped one is copied into the given folder and its path comes back in the result.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPickerTest {

    /** The media store with the video table's title column and no thumbnails. */
    public static class VideoStore extends FakeMediaStore {
        /**
         * Rewrites a requested title column as an alias of the display name, so a query asking for
         * the title reads the file name instead, e.g. clip.mp4. The projection is cloned first, so
         * the array the caller passed is left as it was.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            String[] columns = projection.clone();
            for (int i = 0; i < columns.length; i++) {
                if (MediaStore.Video.Media.TITLE.equals(columns[i])) {
                    columns[i] = "_display_name AS title";
                }
            }
            return super.query(uri, columns, args, signal);
        }

        /**
         * Any URI whose path contains "thumbnails" gets a null cursor, so the picker finds no
         * thumbnail rows. Every other query goes to the base store unchanged.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return uri.getPath().contains("thumbnails") ? null : super.query(uri, projection, selection, args, sortOrder);
        }
    }

    @Test
    public void pickedVideoComesBackToTheCaller() throws Exception {
        // The provider is registered under the media authority before any row is inserted, so both
        // the inserts and the picker's later queries reach VideoStore.
        Robolectric.buildContentProvider(VideoStore.class).create(MediaStore.AUTHORITY);
        // At 30 000 ms the clip is within the 180 000 ms maximum passed below, while the lecture
        // at 240 000 ms is over it. The different fill bytes, 7 and 9, let the final byte
        // comparison tell the two files apart.
        File clip = video("clip.mp4", 30_000, 1000, 7);
        video("lecture.mp4", 240_000, 2000, 9); // longer than the caller's 3 minutes: not offered
        // Storage is granted before the picker is built. The second test shows that without the
        // grant the picker asks for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String folder = StoragePaths.getStoragePath(caller, "medias/video/temp/");
        // Here the request code is 1004, the target is the temp folder, and the maximum is
        // 180*1000 ms. The 60*1000 value is the one the recorder test reads back as
        // maxRecordDuration.
        MediaUtils.openVideoSelector(caller, 1004, folder, 0, 180 * 1000, 60 * 1000, false, true);
        // openVideoSelector only records the start on the caller's shadow. The picker is therefore
        // built by hand from that intent, so it receives the caller's extras.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1004, request.requestCode);
        VideoSelectorsAct picker = Robolectric.buildActivity(VideoSelectorsAct.class, request.intent).setup().get();

        // The adapter is set only after the videos are loaded, so the test polls for it instead of
        // asserting straight after setup.
        waitFor(() -> picker.videoAdapter != null);
        assertEquals(1, picker.videoList.size());
        assertEquals(clip.getPath(), picker.videoList.get(0).getPath());

        // cell 0 is the camera, cell 1 the clip
        RecyclerView.ViewHolder cell = picker.videoAdapter.createViewHolder(picker.recyclerView, picker.videoAdapter.getItemViewType(1));
        // Binding position 1 gives the holder the clip's data, so the click below selects that
        // clip without laying out the list.
        picker.videoAdapter.bindViewHolder(cell, 1);
        cell.itemView.performClick();
        // The picker finishes only after it has produced the result, so the test waits for
        // finishing before reading the result code and extras.
        waitFor(picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The extra holds the list of selected VideoInfo, and its first entry must point at the
        // copy.
        ArrayList<VideoInfo> result = (ArrayList<VideoInfo>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("extra.output.select.video");
        File copy = new File(result.get(0).getPath());
        // The copy must be a different file, inside the caller's folder, with identical content.
        // Comparing all 4096 bytes of fill 7 shows the whole file was copied.
        assertNotEquals(clip.getPath(), copy.getPath());
        assertTrue(copy.getPath().startsWith(new File(folder).getPath()));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(copy.toPath()));
    }

    /** Storage refused: the picker takes the answer and does not put the request straight back. */
    @Test
    public void deniedStorageIsNotAskedAgainAtOnce() {
        // No permission is granted in this test, so setting up the picker makes it request
        // storage.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaUtils.openVideoSelector(caller, 1004, StoragePaths.getStoragePath(caller, "medias/video/temp/"), 0, 180 * 1000, 60 * 1000, false, true);
        VideoSelectorsAct picker = Robolectric.buildActivity(VideoSelectorsAct.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every permission is answered as denied, with the same count and order as the request.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // assertSame compares the request objects themselves. Any new request made after the
        // denial would replace the last one and fail this check.
        assertSame(asked, shadowOf(picker).getLastRequestedPermission());
    }

    /**
     * Writes a 4096-byte file of one repeated byte under DCIM/Camera in the app's external files
     * folder. It then inserts a video row pointing at that file, with its duration in ms and its
     * date added, and returns the file so tests can compare paths and bytes.
     */
    private static File video(String name, long duration, long dateAdded, int fill) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        byte[] bytes = new byte[4096];
        java.util.Arrays.fill(bytes, (byte) fill);
        Files.write(file.toPath(), bytes);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DURATION, duration);
        // The row goes into the files table, where MEDIA_TYPE is what marks it as a video.
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        return file;
    }

    /**
     * Polls for up to 10 seconds (10 000 000 000 ns), running pending main-looper tasks and
     * sleeping 20 ms between checks, so work posted back from other threads gets to run. It fails
     * with "timed out" once the deadline passes and the condition is still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
