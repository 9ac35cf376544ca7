/*
 * Opens the H5 container by calling HomeworkService.publishHomework from a bare activity, then
 * drives its web view bridge with messages that carry a handler name, data and callback id.
 * Answers are read from the web view's last loaded URL. Replies under a callback id go through
 * _handleMessageFromNative, while handlers given a function name call it as javascript:name(...).
 * Other effects are checked through shadows of the application, DownloadManager and toasts, and
 * through the button's views.
 */
package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.homework.view.activity.RecodeVoiceWebViewAct;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.constant.GameEnum;

import app.constants.AppConstants;
import app.data.UserStore;

/**
 * The H5 container as HomeworkService opens it: a page's call through the bridge reaches the handler the
 * container registered, and the handler's answer goes back to the page under the call's id.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest extends AccountTestSupport {

    /**
     * Stores user 100002 with the given whereFrom and vip 0 before opening, so handlers answer
     * with this user.
     */
    private RecodeVoiceWebViewAct openContainer(String whereFrom) {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserId("100002");
        user.setWhereFrom(whereFrom);
        user.setVip(0);
        UserStore.saveUserInfo(app, user);
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ARouter.getInstance().navigation(HomeworkService.class)
                .publishHomework(home, "https://www.portal.example/proj/task.html", "", "", true, false, "", "");
        // publishHomework starts the container from home, and next() returns that activity.
        return next(home, RecodeVoiceWebViewAct.class);
    }

    /**
     * Builds the bridge message with data spliced in raw, idles the main looper so the handler
     * runs, and returns the last URL loaded afterwards.
     */
    private static String pageCalls(RecodeVoiceWebViewAct container, String handler, String data, String callbackId) {
        container.webView.handleMessageFromPage("{\"handlerName\":\"" + handler + "\",\"data\":" + data
                + ",\"callbackId\":\"" + callbackId + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(container.webView).getLastLoadedUrl();
    }

    @Test
    public void visitorsIdAnswersThePage() {
        RecodeVoiceWebViewAct container = openContainer("游客用户");
        // The reply must carry both the callback id cb_7 and the stored user id.
        String answer = pageCalls(container, "obtainLastTimeUserId", "\"\"", "cb_7");
        assertTrue(answer, answer.contains("_handleMessageFromNative") && answer.contains("cb_7")
                && answer.contains("100002"));

        pageCalls(container, "cleanLastTimeUserId", "\"\"", "cb_8");
        // After cleanLastTimeUserId, the next request is answered under its own id without the
        // user id.
        answer = pageCalls(container, "obtainLastTimeUserId", "\"\"", "cb_9");
        assertTrue(answer, answer.contains("cb_9") && !answer.contains("100002"));
    }

    @Test
    public void recordingThatReachesItsMaximumTimeTellsThePage() {
        // Audio and storage permissions are granted first so startRecord can record. maxTime is 1
        // second.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.STORAGE_AUDIO_PERMISSIONS);
        RecodeVoiceWebViewAct container = openContainer("");
        pageCalls(container, "startRecord", "\"{\\\"maxTime\\\":1,\\\"minTime\\\":0,"
                + "\\\"maxTimeStopRecordCompletion\\\":\\\"timeUp\\\",\\\"cannotRecordCompletion\\\":\\\"noMic\\\"}\"", "cb_4");
        // Advancing the clock 2 seconds passes maxTime, so the container calls the function named
        // in maxTimeStopRecordCompletion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("javascript:timeUp()", shadowOf(container.webView).getLastLoadedUrl());
        container.finish();
    }

    @Test
    public void pagesGetRequestSendsItsJson() {
        RecodeVoiceWebViewAct container = openContainer("");
        // the second URL already holds a parameter of its own
        String[] urls = {"EventHandle", "EventHandle?ver=1"};
        for (int i = 0; i < urls.length; i++) {
            // Here data is a JSON object rather than an encoded string. params.json holds the
            // request body.
            pageCalls(container, "appHttpApi", "{\"url\":\"https://interface.school-api.example/api/Transport/" + urls[i] + "\","
                    + "\"method\":0,\"tag\":\"ads\",\"succeedFuc\":\"done" + i + "\",\"failedFuc\":\"failed" + i + "\","
                    + "\"params\":{\"json\":\"{\\\"Cmd\\\":\\\"GetTopicADList\\\",\\\"JsonParts\\\":{}}\"}}", "cb_1" + i);
            // Each pass names its own success and failure functions, so an answer from the
            // previous pass cannot end this wait.
            String answered = "javascript:done" + i + "(", failed = "javascript:failed" + i + "(";
            waitFor("the page's answer", () -> {
                String last = shadowOf(container.webView).getLastLoadedUrl();
                return last.startsWith(answered) || last.startsWith(failed);
            });
            String last = shadowOf(container.webView).getLastLoadedUrl();
            // The wait ends on either answer; this assertion then requires the success one.
            assertTrue(last, last.startsWith(answered));
        }
    }

    @Test
    public void pagesDownloadIsAllowedOnWifi() {
        RecodeVoiceWebViewAct container = openContainer("");
        pageCalls(container, "downloadFile", "{\"fileName\":\"sheet.pdf\",\"fileType\":\"url\","
                + "\"fileSrc\":\"https://www.portal.example/files/sheet.pdf\"}", "cb_12");
        DownloadManager downloads = (DownloadManager) container.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must have been enqueued with the download manager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        int allowed = shadowOf(shadowOf(downloads).getRequest(0)).getAllowedNetworkTypes();
        // Allowed network types is a bit mask, so only the Wi-Fi bit is checked.
        assertTrue((allowed & DownloadManager.Request.NETWORK_WIFI) != 0);
    }

    @Test
    public void openVipStaysUnpaid() {
        RecodeVoiceWebViewAct container = openContainer("");
        pageCalls(container, "openVip",
                "\"{\\\"payPats\\\":\\\"VIP12\\\",\\\"payTypeCode\\\":\\\"alipay\\\",\\\"moduleType\\\":\\\"20\\\"}\"", "cb_3");
        waitForToast(container.getString(R.string.pay_cancle));

        String last = shadowOf(container.webView).getLastLoadedUrl();
        // A cancelled payment sends no answer under cb_3 and leaves the stored VIP state inactive.
        assertFalse(last, last != null && last.contains("cb_3"));
        assertFalse(UserStore.isVipActive(container));
    }

    @Test
    public void gameCallOpensTheGameScreen() {
        RecodeVoiceWebViewAct container = openContainer("");
        pageCalls(container, "jumpToGame", "\"\"", "cb_5");
        // The game is started through the application, so its shadow records the intent.
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        // The param is pipe-separated, starting with the game name and the user id.
        assertTrue(game.getStringExtra("param"), game.getStringExtra("param").startsWith("Manor|100002|"));

        // a synchronous-classroom lesson's game
        pageCalls(container, "jumpSynchronousClassroomDetail", "\"{\\\"subjectType\\\":\\\"数学\\\",\\\"gameId\\\":7}\"", "cb_9");
        game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        // With the math subject and gameId 7, the param becomes math|100002|...|levelId|7 and
        // gameEnum is the synchronous-classroom math value.
        assertTrue(game.getStringExtra("param"), game.getStringExtra("param").matches("math\\|100002\\|.*\\|levelId\\|7"));
        assertEquals(GameEnum.INCLASS_TBKT_SX.getValue(), game.getIntExtra("gameEnum", 0));
    }

    @Test
    public void pageButtonShowsTheGreenTheCodeGivesIt() {
        RecodeVoiceWebViewAct container = openContainer("");
        pageCalls(container, "updateNavRightBtn",
                "{\"title\":\"回放\",\"fuc\":\"replay\",\"tag\":1,\"type\":1,\"retainFun\":0}", "cb_6");
        assertEquals(View.VISIBLE, container.rightButton.getVisibility());
        // the theme tints no button over the background its code sets
        assertNull(container.rightButton.getBackgroundTintList());
        // A null tint list means nothing recolours the GradientDrawable. Its colour must be the
        // opaque green 0xFF00CD86 that the code sets.
        assertEquals(0xFF00CD86, ((GradientDrawable) container.rightButton.getBackground()).getColor().getDefaultColor());
    }
}
