/*
 * Toggles push switches and reads the stored flags back through AppPrefs after each tap. Turning
 * all on sets both the overall flag and flag 03. Turning item02 off clears flag 03 but leaves the
 * overall flag on. Freshly opened push and settings screens must then reflect the stored state, so
 * the checks read persisted preferences, not the first screen's views.
 */
package com.elbevik.app.klxt.student.account.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.view.activity.PushSettingAct;
import com.elbevik.app.klxt.student.account.view.activity.SettingAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.AppPrefs;

/** Push settings: the switches are stored, and the settings screen and a reopened screen show them. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingTest extends MeTestSupport {

    @Test
    public void switchesAreStored() {
        Context context = RuntimeEnvironment.getApplication();
        SettingAct settings = open(SettingAct.class, null);
        tap(settings, R.id.layout_msg);
        PushSettingAct screen = next(settings, PushSettingAct.class);

        tap(screen, R.id.cb_all_open);
        assertTrue(AppPrefs.getPushSetting(context));
        assertTrue(AppPrefs.getPushSetting03(context));
        // Switch item02 corresponds to the getter numbered 03, and clearing a single item does not
        // clear the overall flag.
        tap(screen, R.id.cb_item02);
        assertFalse(AppPrefs.getPushSetting03(context));
        assertTrue(AppPrefs.getPushSetting(context));

        // New activity instances can only know the state from stored preferences, so these checks
        // fail if the switches kept it only in the first screen.
        PushSettingAct reopened = open(PushSettingAct.class, null);
        assertTrue(reopened.findViewById(R.id.cb_item01).isSelected());
        assertFalse(reopened.findViewById(R.id.cb_item02).isSelected());
        SettingAct settingsAgain = open(SettingAct.class, null);
        // The settings row shows the enabled text because the overall flag stayed on after one
        // item was cleared.
        assertTrue("已开启".contentEquals(((android.widget.TextView) settingsAgain.findViewById(R.id.tv_msg_state)).getText()));
    }
}
