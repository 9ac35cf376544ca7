/*
 * Drives the profile screens end to end under Robolectric for the seeded user 100001. The name
 * case goes from the Me tab to settings, then to the profile and the name entry screen. It hands
 * the entry screen's result back to the profile with returnResult, then checks the label the Me
 * tab showed before the edit. The avatar case skips the picker's own UI. It captures the picker
 * intent, writes a real JPEG and delivers a one-image list as the picker's result. It then
 * compares the stored avatar with the user record in StandInServer's account seed.
 */
package com.elbevik.app.klxt.student.account.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.register.view.activity.RegistInputTrueNameAct;
import com.elbevik.app.klxt.student.account.view.activity.MyInfoAct;
import com.elbevik.app.klxt.student.account.view.activity.SettingAct;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoSelectorAct;
import com.elbevik.app.library.image.model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.constants.AppConstants;
import app.data.UserStore;

/** Edit my profile: a name changed and saved on the profile screen shows on the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest extends MeTestSupport {

    @Test
    public void changedNameShowsOnMeTab() {
        logIn("zhangxiaoming", "123456");
        FragmentActivity main = openMeTab();
        TextView nameOnTab = main.findViewById(R.id.tv_user_name);
        // The same TextView reference is checked again at the end, so the final check passes only
        // if this very view is updated after the edit.
        waitFor("the name on the Me tab", () -> "张小明".contentEquals(nameOnTab.getText()));

        tap(main, R.id.tv_item_sz);
        SettingAct settings = next(main, SettingAct.class);
        tap(settings, R.id.tv_personal_info);
        MyInfoAct profile = next(settings, MyInfoAct.class);
        TextView name = profile.findViewById(R.id.tv_name);
        waitFor("the profile", () -> "张小明".contentEquals(name.getText()));

        tap(profile, R.id.layout_name);
        RegistInputTrueNameAct nameScreen = next(profile, RegistInputTrueNameAct.class);
        type(nameScreen, R.id.et_true_name, "张明明");
        tap(nameScreen, R.id.btn_next);
        // Robolectric does not route a finished activity's result back to its caller by itself, so
        // the profile receives the name screen's result here.
        returnResult(profile, nameScreen);

        waitFor("the saved name on the Me tab", () -> "张明明".contentEquals(nameOnTab.getText()));
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Granted before the profile opens, so tapping the avatar row starts the picker instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.CAMERA_STORAGE_PERMISSIONS);
        logIn("zhangxiaoming", "123456");
        MyInfoAct profile = open(MyInfoAct.class, null);
        tap(profile, R.id.layout_head);
        Intent picker = shadowOf(profile).getNextStartedActivity();
        assertEquals(AppPhotoSelectorAct.class.getName(), picker.getComponent().getClassName());

        // the picker hands back the cropped photo the user chose
        File photo = new File(context.getCacheDir(), "head.jpg");
        // A 64x64 solid blue bitmap, compressed at JPEG quality 90, gives a small real image file
        // for the upload to read.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // One path serves as both paths of the Image and as its compress path, so whichever one
        // the upload reads, it finds the JPEG.
        Image image = new Image(photo.getPath(), photo.getPath(), "head.jpg", System.currentTimeMillis());
        image.setCompressPath(photo.getPath());
        ArrayList<Image> images = new ArrayList<>();
        images.add(image);
        // The list goes under the extra key the profile reads picker results from, with RESULT_OK
        // so the profile treats it as a choice.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_result2", images));

        // The first wait shows the stored avatar became an uploaded file path. The second shows it
        // equals user 100001's Avatar in the account seed, so the profile save happened and not
        // only the upload.
        waitFor("the uploaded avatar", () -> UserStore.getAvatar().contains("/standin/files/"));
        // the profile that the server keeps names the uploaded picture
        waitFor("the saved profile", () -> UserStore.getAvatar().equals(serverUser("100001").getString("Avatar")));
    }

    /**
     * Scans the account seed's users array for a matching UserId and throws an AssertionError
     * naming the id instead of returning null.
     */
    private static com.alibaba.fastjson.JSONObject serverUser(String userId) {
        for (Object user : standin.server.StandInServer.get().seed("account").getJSONArray("users")) {
            if (userId.equals(((com.alibaba.fastjson.JSONObject) user).getString("UserId"))) {
                return (com.alibaba.fastjson.JSONObject) user;
            }
        }
        throw new AssertionError("no user " + userId);
    }
}
