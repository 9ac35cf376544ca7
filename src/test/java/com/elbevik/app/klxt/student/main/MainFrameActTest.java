/*
 * Opens the main activity for student 100001 and drives it through pushes, scans, dialogs and
 * network changes, reading the outcomes from started intents, broadcasts, the presenter and the
 * StandInServer's seed data. That seed is shared by every test, so tests that change the version,
 * a VIP end or the poster rely on close to set them back. close also tears down the activity
 * through the controller that open keeps. nextStartedOf and the shared helpers poll until the
 * expected screen, dialog or value appears.
 */
package com.elbevik.app.klxt.student.main;

import static com.elbevik.app.klxt.student.main.MainTestSupport.await;
import static com.elbevik.app.klxt.student.main.MainTestSupport.dialogView;
import static com.elbevik.app.klxt.student.main.MainTestSupport.findText;
import static com.elbevik.app.klxt.student.main.MainTestSupport.nextStarted;
import static com.elbevik.app.klxt.student.main.MainTestSupport.signIn;
import static com.elbevik.app.klxt.student.main.MainTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.view.activity.AppQrCodeScanAct;
import com.elbevik.app.klxt.student.homework.view.activity.PublishedMissionDetailAct;
import com.elbevik.app.klxt.student.homework.view.activity.RecodeVoiceWebViewAct;
import com.elbevik.app.klxt.student.main.view.activity.MainFrameAct;
import com.elbevik.app.library.baseui.view.QRCodeScanAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import badge.BadgeUtil;
import cn.jpush.android.api.JPushInterface;
import standin.server.StandInServer;

/**
 * The main frame of a signed-in student against the stand-in server: its tabs, an opened homework notice, the day tasks with
 * the sign-in and the score popup, the VIP tip, the activity poster, the update prompt and the network watch.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFrameActTest {

    /**
     * Kept by open so close can pause, stop and destroy the activity; null if a test never called
     * open.
     */
    private ActivityController<MainFrameAct> controller;

    @Before
    public void signInStudent() {
        // The server is started before the sign-in so that request and all later ones reach it.
        StandInServer.ensureStarted();
        signIn();
    }

    @After
    public void close() {
        // Sets back the seed values the version, VIP and poster tests change, so the next test
        // sees version code 1, no VIP end for 100001 and a closed poster.
        StandInServer.get().seed("main").getJSONObject("version").put("versionCode", 1);
        StandInServer.get().seed("main").getJSONObject("vip").remove("100001");
        poster().put("IsOpen", false);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The first entry of the configured activity list; its IsOpen flag decides whether the poster
     * is shown.
     */
    private static JSONObject poster() {
        return StandInServer.get().seed("main").getJSONObject("config").getJSONArray("ActivityConfigList").getJSONObject(0);
    }

    private MainFrameAct open(Intent intent) {
        // setup runs the lifecycle through resume before the activity is returned.
        controller = Robolectric.buildActivity(MainFrameAct.class, intent).setup();
        return controller.get();
    }

    @Test
    public void showsTheFourTabsAndTheMeTabOfTheAccountModule() {
        MainFrameAct activity = open(new Intent(RuntimeEnvironment.getApplication(), MainFrameAct.class));
        // Four bottom-menu items; the pager holds one page per fragment, and the last fragment is
        // the one the account module's service supplies.
        assertEquals(4, activity.bnve.getMenu().size());
        assertEquals(activity.fragments.size(), activity.vp.getAdapter().getCount());
        Class<?> me = ARouter.getInstance().navigation(AccountService.class).getAccountFragment().getClass();
        assertEquals(me, activity.fragments.get(activity.fragments.size() - 1).getClass());
    }

    @Test
    public void anOpenedHomeworkNoticeOpensItsHomework() throws Exception {
        // The extra holds a JSON object whose Custom field is itself JSON text, so its quotes are
        // escaped twice; it names module 1 and target 2002.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m1")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"Custom\":\"{\\\"Module\\\":1,\\\"TargetId\\\":\\\"2002\\\",\\\"WorkCategory\\\":4}\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Opening the notice starts the main frame with actionType 1 rather than the homework
        // screen itself.
        Intent next = nextStarted();
        assertEquals(MainFrameAct.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("actionType", 0));

        // on a fresh start, then again in the running main frame
        MainFrameAct activity = open(next);
        // Opened with that intent, the frame selects the homework tab and starts the detail screen
        // for mission 2002.
        assertEquals(R.id.i_tab_zy, activity.bnve.getSelectedItemId());
        assertEquals("2002", nextStartedOf(PublishedMissionDetailAct.class).getStringExtra("missionId"));
        // Delivering the same intent to the already running frame must start the detail screen
        // again.
        controller.newIntent(next);
        assertEquals("2002", nextStartedOf(PublishedMissionDetailAct.class).getStringExtra("missionId"));
    }

    @Test
    public void aScannedPageLinkGetsTheUserIdOnlyOnTheAppsOwnServer() throws Exception {
        MainFrameAct activity = open(new Intent(RuntimeEnvironment.getApplication(), MainFrameAct.class));
        // The last page is the account module's fragment, which holds the tapped h5 test item.
        activity.vp.setCurrentItem(activity.fragments.size() - 1, false);
        MainTestSupport.idle();
        // Only the second link's host gets its userid placeholder replaced with the signed-in id
        // 100001; the first keeps the placeholder as it is.
        String[][] scans = {
                {"https://elsewhere.example/s?action=goh5&url=https://elsewhere.example/p?u={userid}", "https://elsewhere.example/p?u={userid}"},
                {"https://portal.example/s?action=goh5&url=https://portal.example/p?u={userid}", "https://portal.example/p?u=100001"}};
        for (String[] scan : scans) {
            tap(activity.findViewById(R.id.tv_item_h5test));
            Intent scanner = nextStartedOf(AppQrCodeScanAct.class);
            // Feeds the scanned text back as the scanner's result, as if the scan had succeeded.
            shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(QRCodeScanAct.resultKey, scan[0]));
            assertEquals(scan[1], nextStartedOf(RecodeVoiceWebViewAct.class).getStringExtra("extra.webUrl"));
        }
    }

    /**
     * Skips started intents of other screens until one of the given class appears; a null from
     * nextStarted ends the loop and fails the assertion.
     */
    private static Intent nextStartedOf(Class<?> screen) throws Exception {
        Intent started;
        do {
            started = nextStarted();
        } while (started != null && !screen.getName().equals(started.getComponent().getClassName()));
        assertNotNull(screen.getSimpleName() + " started", started);
        return started;
    }

    @Test
    public void anArrivingInvitePushShowsItsCountOnTheAppIcon() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), MainFrameAct.class));
        // Module 8, with an aps badge of 3 inside the nested Custom text.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m2")
                .putExtra(JPushInterface.EXTRA_EXTRA,
                        "{\"PushTime\":\"2024-09-01 08:00:00\",\"Custom\":\"{\\\"Module\\\":8,\\\"aps\\\":{\\\"badge\\\":3}}\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        final Intent[] badge = new Intent[1];
        // Keeps the last badge-update broadcast seen, because the list also holds earlier
        // broadcasts of other actions.
        assertTrue(await(() -> {
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (BadgeUtil.ACTION_BADGE_COUNT_UPDATE.equals(sent.getAction())) {
                    badge[0] = sent;
                }
            }
            return badge[0] != null;
        }));
        assertEquals(3, badge[0].getIntExtra("badge_count", 0));
    }

    @Test
    public void signingInFromTheDayTasksIsStoredByTheServer() throws Exception {
        final MainFrameAct activity = open(new Intent(RuntimeEnvironment.getApplication(), MainFrameAct.class));
        MainService mainService = ARouter.getInstance().navigation(MainService.class);
        String signRow = activity.getString(R.string.main_daily_sign_task_content);

        // Tab 1 brings up the day-task dialog, whose sign-in row is awaited.
        mainService.selectMainTab(1);
        assertTrue(await(() -> findText(dialogView(activity), signRow) != null));
        assertNotNull(findText(dialogView(activity), activity.getString(R.string.main_day_task_text)));
        // The home tab's content load has fetched the sign-in scores, so the tap shows them.
        assertTrue(await(() -> activity.getPresenter().scoreMedal != null));
        tap(findText(dialogView(activity), activity.getString(R.string.main_sign)));
        assertTrue(await(() -> dialogView(activity) != null && dialogView(activity).findViewById(R.id.iv_sign_submit) != null));
        View sign = dialogView(activity);
        // Submitting the sign-in shows the close button at once, before the server's answer is
        // checked.
        tap(sign.findViewById(R.id.iv_sign_submit));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.iv_sign_close).getVisibility());

        // The presenter's score data reports the sign-in once the server has stored it.
        assertTrue(await(() -> activity.getPresenter().scoreMedal.getIsSign() == 1));
        tap(sign.findViewById(R.id.iv_sign_close));
        // Opening the tab again must show the sign-in row as done.
        mainService.selectMainTab(1);
        assertTrue(await(() -> findText(dialogView(activity), activity.getString(R.string.main_sign_done)) != null));
    }

    @Test
    public void claimingAFinishedTasksScoreShowsTheScoreGained() throws Exception {
        final MainFrameAct activity = open(new Intent(RuntimeEnvironment.getApplication(), MainFrameAct.class));
        ARouter.getInstance().navigation(MainService.class).selectMainTab(1);
        final String claim = activity.getString(R.string.main_receive);
        assertTrue(await(() -> findText(dialogView(activity), claim) != null));
        // Claims the score of the first claim button found; the award dialog then shows 10 points.
        tap(findText(dialogView(activity), claim));
        final String gained = activity.getString(R.string.main_medal_title_obtain_score);
        assertTrue(await(() -> findText(dialogView(activity), gained) != null));
        assertTrue(await(() -> "10".contentEquals(((TextView) dialogView(activity).findViewById(R.id.tv_medal_score)).getText())));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndDownloaded() throws Exception {
        // Version code 2 is above the 1 that close sets back, so the update prompt appears.
        StandInServer.get().seed("main").getJSONObject("version").fluentPut("versionCode", 2)
                .fluentPut("versionName", "1.1").fluentPut("content", "修复已知问题")
                .fluentPut("downloadUrl", "https://interface.school-api.example/app/student-1.1.apk");
        final MainFrameAct activity = open(new Intent(RuntimeEnvironment.getApplication(), MainFrameAct.class));
        assertTrue(await(() -> dialogView(activity) != null && dialogView(activity).findViewById(R.id.tv_version) != null));
        View prompt = dialogView(activity);
        assertEquals("版本号:1.1", ((TextView) prompt.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        tap(prompt.findViewById(R.id.tv_immediately));
        // Tapping the update button opens the download link with a view intent.
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://interface.school-api.example/app/student-1.1.apk", download.getDataString());
    }

    @Test
    public void losingTheNetworkShowsTheNetworkErrorAndItsReturnClearsIt() throws Exception {
        final MainFrameAct activity = open(new Intent(RuntimeEnvironment.getApplication(), MainFrameAct.class));
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored below.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The test sends CONNECTIVITY_ACTION itself after each change of the shadow's network, so
        // the frame's network watch reacts to it.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(await(() -> activity.popupHelper.dialog != null));
        assertNotNull(findText(activity.popupHelper.dialog.getWindow().getDecorView(),
                activity.getString(R.string.common_network_not_connected_tip)));

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The popup helper's dialog field goes back to null once the network returns.
        assertTrue(await(() -> activity.popupHelper.dialog == null));
    }

    @Test
    public void aVipEndingWithinAWeekIsRemindedOfIt() throws Exception {
        // An end three days from today falls within the week, so the tip is formatted with 3;
        // close removes the entry afterwards.
        StandInServer.get().seed("main").getJSONObject("vip").put("100001", LocalDate.now().plusDays(3).toString());
        final MainFrameAct activity = open(new Intent(RuntimeEnvironment.getApplication(), MainFrameAct.class));
        final String tip = activity.getString(R.string.main_vip_tip, 3);
        assertTrue(await(() -> findText(dialogView(activity), tip) != null));
        assertNotNull(findText(dialogView(activity), activity.getString(R.string.main_vip_renew)));
    }

    @Test
    public void anOpenActivityPosterIsShownAndATapOnItIsReported() throws Exception {
        // Opened in the seed before the frame starts, so the frame's config load sees it; close
        // sets it back.
        poster().put("IsOpen", true);
        final MainFrameAct activity = open(new Intent(RuntimeEnvironment.getApplication(), MainFrameAct.class));
        assertTrue(await(() -> dialogView(activity) != null && dialogView(activity).findViewById(R.id.iv_activity) != null));
        // the poster's art is served and shown
        assertTrue(await(() -> dialogView(activity).findViewById(R.id.iv_activity).getBackground() != null));
        tap(dialogView(activity).findViewById(R.id.iv_activity));
        final JSONObject main = StandInServer.get().seed("main");
        // The tap is reported to the server, which appends an entry to popClicks with the poster's
        // name and the student's id.
        assertTrue(await(() -> main.getJSONArray("popClicks") != null));
        assertEquals("读书月", main.getJSONArray("popClicks").getJSONObject(0).getString("name"));
        assertEquals("100001", main.getJSONArray("popClicks").getJSONObject(0).getString("userid"));
    }
}
