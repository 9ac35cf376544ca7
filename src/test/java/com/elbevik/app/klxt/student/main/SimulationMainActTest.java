/*
 * Drives the demo-mode main screen through two taps that each raise the agreement dialog, using
 * MainTestSupport's tap, await, dialogView and nextStarted on the main looper. One test ticks the
 * box and agrees, then expects the agreement flag stored, the phone login screen started and the
 * demo screen finishing; the other declines and expects the dialog gone, the flag still unset and
 * the screen left open.
 */
package com.elbevik.app.klxt.student.main;

import static com.elbevik.app.klxt.student.main.MainTestSupport.await;
import static com.elbevik.app.klxt.student.main.MainTestSupport.dialogView;
import static com.elbevik.app.klxt.student.main.MainTestSupport.nextStarted;
import static com.elbevik.app.klxt.student.main.MainTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elbevik.app.klxt.student.main.view.activity.SimulationMainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.UserStore;

/** Demo mode: every tap asks for the agreement again, and agreeing there opens registration. */
@RunWith(RobolectricTestRunner.class)
public class SimulationMainActTest {

    @Test
    public void aTabTapAsksForTheAgreementAndAgreeingOpensRegistration() throws Exception {
        final SimulationMainAct activity = Robolectric.buildActivity(SimulationMainAct.class).setup().get();
        // The pager's adapter count is checked before any tap, so a change in the number of demo
        // pages fails here first.
        assertEquals(4, activity.mViewPager.getAdapter().getCount());
        tap(activity.navigationView.findViewById(R.id.i_tab_fx));
        assertTrue(await(() -> dialogView(activity) != null));
        View dialog = dialogView(activity);
        // The checkbox is ticked before agree; each tap first lets 600 ms pass, since the app
        // ignores taps in quick succession.
        tap(dialog.findViewById(R.id.cb_choose));
        tap(dialog.findViewById(R.id.btn_agree));

        assertTrue(UserStore.isMainDialogAgreed());
        // nextStarted polls the shadow application until a started activity is recorded, so the
        // login launch may land after later looper work.
        Intent next = nextStarted();
        assertEquals("com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct",
                next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningOnlyClosesTheAgreement() throws Exception {
        final SimulationMainAct activity = Robolectric.buildActivity(SimulationMainAct.class).setup().get();
        // A tap on the first page's guide icon, not a tab, must raise the same agreement dialog.
        tap(activity.mViewPager.getChildAt(0).findViewById(R.id.iv_guide_icon));
        assertTrue(await(() -> dialogView(activity) != null));
        tap(dialogView(activity).findViewById(R.id.btn_disagree));
        assertTrue(await(() -> dialogView(activity) == null));
        assertFalse(UserStore.isMainDialogAgreed());
        assertFalse(activity.isFinishing());
    }
}
