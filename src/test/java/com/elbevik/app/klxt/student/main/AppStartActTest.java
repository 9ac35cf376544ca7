/*
 * Checks where the launch activity leads on a first launch and on a later one. Every test except
 * the last builds the activity through launch, which waits for the agreement dialog and keeps it
 * in the dialog field for the taps that follow. The last test signs in and stores the current
 * version first, so no dialog appears. Each path's destination is read from the next started
 * intent.
 */
package com.elbevik.app.klxt.student.main;

import static com.elbevik.app.klxt.student.main.MainTestSupport.await;
import static com.elbevik.app.klxt.student.main.MainTestSupport.dialogView;
import static com.elbevik.app.klxt.student.main.MainTestSupport.nextStarted;
import static com.elbevik.app.klxt.student.main.MainTestSupport.signIn;
import static com.elbevik.app.klxt.student.main.MainTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.elbevik.app.klxt.student.main.view.activity.AppStartAct;
import com.elbevik.app.klxt.student.main.view.activity.MainFrameAct;
import com.elbevik.app.klxt.student.main.view.activity.SimulationMainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api2.ApiManager;
import app.data.UserStore;
import standin.server.StandInServer;

/**
 * The launch screen: on a fresh install the agreement dialog and where agreeing or declining leads; for a returning
 * student the way straight on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartActTest {

    /**
     * Set by launch or directly by a test; dialog holds the agreement dialog's view as launch
     * found it.
     */
    private AppStartAct activity;
    private View dialog;

    @Before
    public void startServer() {
        // Runs before each test so the server is up before the activity makes any request.
        StandInServer.ensureStarted();
    }

    private void launch() throws Exception {
        // setup drives the activity through create, start and resume, but the dialog may appear
        // later, hence the await.
        activity = Robolectric.buildActivity(AppStartAct.class).setup().get();
        await(() -> dialogView(activity) != null);
        dialog = dialogView(activity);
    }

    @Test
    public void firstLaunchShowsTheAgreementWithItsPolicyLinks() throws Exception {
        launch();
        assertNotNull(dialog);
        TextView tip = dialog.findViewById(R.id.tv_tip);
        TextView agreement = dialog.findViewById(R.id.tv_agreement);
        assertEquals(activity.getString(R.string.main_user_agreement_tip), tip.getText().toString());
        Spanned links = (Spanned) agreement.getText();
        // The agreement text must carry three clickable links.
        assertEquals(3, links.getSpans(0, links.length(), ClickableSpan.class).length);
        assertTrue(agreement.getText().toString().contains("《" + activity.getString(R.string.common_kid_policy) + "》"));
        // Showing the dialog does not by itself mark the agreement as given.
        assertFalse(UserStore.isMainDialogAgreed());
    }

    @Test
    public void agreeingNeedsTheTickThenStoresItRunsTheStartTasksAndGuestLoginOpensTheMainFrame() throws Exception {
        launch();
        // This first tap comes before the tick box is checked, so it only shows a toast and stores
        // nothing.
        tap(dialog.findViewById(R.id.btn_agree));
        assertEquals(activity.getString(R.string.main_choose_agreement_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(UserStore.isMainDialogAgreed());
        tap(dialog.findViewById(R.id.cb_choose));
        tap(dialog.findViewById(R.id.btn_agree));
        assertTrue(UserStore.isMainDialogAgreed());
        // A set application on ApiManager shows that the start tasks ran after agreeing.
        assertNotNull(ApiManager.getInstance().application);

        Intent next = nextStarted();
        assertEquals(MainFrameAct.class.getName(), next.getComponent().getClassName());
        // A valid login with no sign-in step shows that the guest login took place.
        assertTrue(UserStore.isLoginValid(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningOpensTheDemoModeWithoutStoringTheChoice() throws Exception {
        launch();
        tap(dialog.findViewById(R.id.btn_disagree));
        // Declining opens the demo screen and closes the dialog, but the choice is not stored, so
        // the next launch asks again.
        Intent next = nextStarted();
        assertEquals(SimulationMainAct.class.getName(), next.getComponent().getClassName());
        assertFalse(UserStore.isMainDialogAgreed());
        assertNull(dialogView(activity));
    }

    @Test
    public void aReturningStudentGoesStraightToTheMainFrame() throws Exception {
        signIn();
        // Together with the sign-in, storing the current version lets this launch skip the dialog,
        // as the assertion below checks.
        UserStore.saveNewVersion(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppStartAct.class).setup().get();
        Intent next = nextStarted();
        assertEquals(MainFrameAct.class.getName(), next.getComponent().getClassName());
        assertNull(dialogView(activity));
        assertEquals("100001", UserStore.getUserId(activity));
    }
}
