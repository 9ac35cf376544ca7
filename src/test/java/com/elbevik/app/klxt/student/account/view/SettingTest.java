/*
 * Covers two settings flows. The cache case writes a 64 KB file under the caches/ storage path and
 * waits for a non-zero size on the settings screen. It then clears through the list dialog and
 * checks that the file is gone and the shown size changed. The logout case confirms the dialog,
 * then checks that the main screen starts and the stored user id is no longer 100001.
 */
package com.elbevik.app.klxt.student.account.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.view.activity.SettingAct;
import com.elbevik.app.klxt.student.main.view.activity.MainFrameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.constants.AppConstants;
import app.data.UserStore;
import app.storage.StoragePaths;

/** Settings: clearing the cache empties it; logging out continues as a guest on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends MeTestSupport {

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Granted before the screen opens so storage access is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.STORAGE_PERMISSIONS);
        File cached = new File(StoragePaths.getStoragePath(context, "caches/"), "lesson.dat");
        cached.getParentFile().mkdirs();
        // 64 * 1024 zero bytes, enough that the shown size cannot read 0KB.
        Files.write(cached.toPath(), new byte[64 * 1024]);

        SettingAct screen = open(SettingAct.class, null);
        TextView size = screen.findViewById(R.id.tv_clear_cache);
        // The size label fills in later, so the wait needs both some text and a value other than
        // 0KB before the text is recorded.
        waitFor("the cache size", () -> size.length() > 0 && !"0KB".contentEquals(size.getText()));
        String before = size.getText().toString();
        tap(screen, R.id.layout_cache);
        tapInDialog(screen, R.id.dialog_list);

        waitForToast(screen.getString(R.string.account_already_clear_cache));
        assertFalse(cached.exists());
        // Compares with the text read before clearing rather than a fixed value, so the check does
        // not depend on how sizes are formatted.
        waitFor("the smaller cache size", () -> !before.contentEquals(size.getText()));
    }

    @Test
    public void logOutContinuesAsGuest() {
        Context context = RuntimeEnvironment.getApplication();
        logIn("zhangxiaoming", "123456");
        SettingAct screen = open(SettingAct.class, null);
        tap(screen, R.id.tv_exit_login);
        tapInDialog(screen, R.id.confirm_btn);

        // getNextStartedActivity removes an entry each call, so this polls through started
        // activities until one targets MainFrameAct.
        waitFor("the main screen", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && MainFrameAct.class.getName().equals(started.getComponent().getClassName());
        });
        assertNotEquals("100001", UserStore.getUserId(context));
    }
}
