/*
 * Covers the photo picker reached from a photo mission. Images are registered in the media store
 * that FakeMediaStore.install sets up, through addToMediaStore. The main test checks which
 * pictures the grid offers and in what order, the camera cell's output URI and its hand-off to the
 * editor, ticking and confirming a picture, and the copy the mission receives. Other tests check
 * paging past a picture missing from disk, and that a storage refusal in the picker or in the
 * editor is not followed at once by a new request.
 */
package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoSelectorAct;
import com.elbevik.app.klxt.student.homework.view.activity.MissionSubmitAct;
import com.elbevik.app.klxt.student.homework.view.activity.PublishedMissionDetailAct;
import com.elbevik.app.library.image.activity.ImageSelectorAct;
import com.elbevik.app.library.image.activity.ImageSelectorEditAct;
import com.elbevik.app.library.image.model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/**
 * The photo picker as a student uses it from a photo mission: the add cell opens AppPhotoSelectorAct,
 * which lists the pictures of the device's media store and takes a photo with the camera app; the picked one comes back
 * to the mission.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest extends HomeworkTestSupport {

    @Test
    public void pickedPhotoComesBackToTheMission() throws IOException {
        FakeMediaStore.install();
        // Different seeds give the two pictures different bytes.
        File kite = picture("kite.png", 11);
        File boat = picture("boat.png", 22);
        // A 4×4 PNG in the same folder, far too small to be offered, so the grid must leave it
        // out.
        File tiny = new File(kite.getParentFile(), "tiny.png");
        try (FileOutputStream out = new FileOutputStream(tiny)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // dateAdded decides the order: boat at 2000 comes before kite at 1000, and tiny at 3000
        // would come first if it were offered.
        addToMediaStore(kite, 1000);
        addToMediaStore(boat, 2000);
        addToMediaStore(tiny, 3000);
        // Granting camera and both storage permissions up front keeps the picker from stopping at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        signIn("100001");
        PublishedMissionDetailAct detail = open(PublishedMissionDetailAct.class, new Intent(RuntimeEnvironment.getApplication(),
                PublishedMissionDetailAct.class).putExtra("missionId", "2001").putExtra("userMissionId", "2001_100001"));
        waitFor("the mission", () -> detail.getPresenter().getStudentDetail() != null);
        tap(detail, R.id.tv_mission_upload);
        MissionSubmitAct submit = next(detail, MissionSubmitAct.class);

        // the add cell of the photo grid opens the picker
        GridView photos = submit.findViewById(R.id.gv_images);
        // The add cell is the adapter's last item, so with no photos picked it sits at count - 1 =
        // 0.
        int add = photos.getAdapter().getCount() - 1;
        photos.performItemClick(photos.getAdapter().getView(add, null, photos), add, 0);
        // Robolectric only records the started activity, so the test opens the picker itself with
        // the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(submit).getNextStartedActivityForResult();
        assertNotNull("the picker was started", request);
        assertEquals(AppPhotoSelectorAct.class.getName(), request.intent.getComponent().getClassName());
        AppPhotoSelectorAct picker = open(AppPhotoSelectorAct.class, request.intent);

        // the grid lists the store's pictures, newest first; the 4-pixel one is too small to offer
        waitFor("the pictures", () -> picker.imageAdapter.getImages().size() == 2);
        assertEquals(boat.getPath(), picker.imageAdapter.getImages().get(0).getPath());
        assertEquals(kite.getPath(), picker.imageAdapter.getImages().get(1).getPath());

        // the camera cell hands the phone's camera app a file of the app's own provider; the photo it writes
        // there goes on to the editor
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        // Grid position 0 is the camera cell.
        click(picker, picker.imageAdapter.getView(0, null, picker.gridView));
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output authority is the package name plus .appfileprovider, so the camera receives a
        // content URI of the app's own provider.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".appfileprovider", output.getAuthority());
        // The test plays the camera app's part by writing kite's bytes to the URI it was handed.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(kite.toPath()));
        }
        // The result carries no data, so the picker has to read the photo from the URI it handed
        // out.
        picker.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        // The editor receives the taken photo under KEY_IMAGE, and its file must hold exactly the
        // bytes written.
        Image taken = (Image) shadowOf(picker).getNextStartedActivityForResult().intent.getSerializableExtra(ImageSelectorEditAct.KEY_IMAGE);
        assertArrayEquals(Files.readAllBytes(kite.toPath()), Files.readAllBytes(new File(taken.getPath()).toPath()));

        // tick the kite (grid cell 2, after the camera cell and the boat) and confirm
        View cell = picker.imageAdapter.getView(2, null, picker.gridView);
        click(picker, cell.findViewById(R.id.ly_checkmark));
        assertEquals(1, picker.selectedImages.size());
        // The button shows the picked count over the maximum: one of 9.
        assertEquals("完成(1/9)", picker.okButton.getText().toString());
        tap(picker, R.id.btn_ok);
        waitFor("the picker to close", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // the mission gets the picture, copied into the app's own folder
        submit.onActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("one photo and the add cell", 2, photos.getAdapter().getCount());
        File copy = new File(((Image) photos.getAdapter().getItem(0)).getPath());
        assertTrue(copy.exists());
        // A different path with identical bytes means the mission keeps its own copy.
        assertNotEquals(kite.getPath(), copy.getPath());
        assertArrayEquals(Files.readAllBytes(kite.toPath()), Files.readAllBytes(copy.toPath()));
    }

    /** A picture gone from the disk is skipped but still counted, so the next page starts after it. */
    @Test
    public void loadingMoreShowsEachPictureOnce() throws IOException {
        FakeMediaStore.install();
        File first = picture("p0.png", 1);
        // Creates p0 to p21, where p1 onward are copies of p0. dateAdded is 1000 + i, so p21 is
        // the newest.
        for (int i = 0; i < 22; i++) {
            File file = new File(first.getParentFile(), "p" + i + ".png");
            if (i > 0) {
                Files.copy(first.toPath(), file.toPath());
            }
            addToMediaStore(file, 1000 + i);
        }
        // the newest, on the first page of 20, is deleted
        new File(first.getParentFile(), "p21.png").delete();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        signIn("100001");
        AppPhotoSelectorAct picker = open(AppPhotoSelectorAct.class, new Intent(RuntimeEnvironment.getApplication(),
                AppPhotoSelectorAct.class).putExtra(ImageSelectorAct.KEY_IMAGE_ROOT_DIR, "picked"));
        waitFor("the first page", () -> picker.imageAdapter.getImages().size() == 19);
        // onLoadMore is called directly rather than through a pull gesture.
        picker.onLoadMore(picker.refreshLayout);
        waitFor("the second page", () -> picker.imageAdapter.getImages().size() > 19);
        assertEquals(21, picker.imageAdapter.getImages().size());
        assertEquals(first.getPath(), picker.imageAdapter.getImages().get(20).getPath());
    }

    /** Storage refused: the picker takes the answer and does not put the request straight back. */
    @Test
    public void deniedStorageIsNotAskedAgainAtOnce() {
        signIn("100001");
        AppPhotoSelectorAct picker = open(AppPhotoSelectorAct.class, new Intent(RuntimeEnvironment.getApplication(),
                AppPhotoSelectorAct.class).putExtra(ImageSelectorAct.KEY_IMAGE_ROOT_DIR, "picked"));
        // The picker requests storage as it opens, and the test denies every permission in that
        // request.
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // A new request would replace the last recorded one, so assertSame holds only if none was
        // made after the denial.
        assertSame(asked, shadowOf(picker).getLastRequestedPermission());
    }

    /** Storage refused in the editor that a picked photo opens: the request is not put straight back either. */
    @Test
    public void deniedStorageIsNotAskedAgainByTheEditor() throws IOException {
        File kite = picture("kite.png", 11);
        // A plain Activity acts as the caller, so start() records the editor's intent on it.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelectorEditAct.start(picker, "picked", new Image(kite.getPath(), kite.getPath(), kite.getName(), 1000),
                true, false, 1, 1, 35);
        ImageSelectorEditAct editor = open(ImageSelectorEditAct.class, shadowOf(picker).getNextStartedActivityForResult().intent);
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertSame(asked, shadowOf(editor).getLastRequestedPermission());
    }

    /** A noisy picture big enough (over 20 KB) for the picker to offer it. */
    private static File picture(String name, long seed) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        Random random = new Random(seed);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                // 0xFF000000 sets full alpha, and nextInt(0xFFFFFF) supplies the RGB bits beneath
                // it.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Registers a file by path, name, date added, PNG type and size, and dateAdded is what orders
     * the picker's grid.
     */
    private static void addToMediaStore(File file, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The size is read when the record is added, so p21's record keeps its size after its file
        // is deleted.
        values.put(MediaStore.Images.Media.SIZE, file.length());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
