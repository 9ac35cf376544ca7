/*
 * Gets the cloud-study fragment through ARouter's HomeworkService, attaches it to a bare
 * AppCompatActivity, and feeds its web view bridge the messages a page would send. Results come
 * from Robolectric shadows: the web view's last loaded URL, which covers both the page load and
 * JavaScript sent back to the page, and the next activity the frame started. openTab stores the
 * user before the tab is created, since the tab's answers depend on that stored user.
 */
package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.homework.view.activity.RecodeVoiceWebViewAct;
import com.elbevik.app.klxt.student.homework.view.fragment.CloudLearnFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.UserStore;

/**
 * The cloud-study tab, as the main frame gets it from HomeworkService: it loads its page; once the page says
 * webReady it gets the signed-in user; its openUrl opens the H5 container and its openLogin sends a visitor to login.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLearnTest extends AccountTestSupport {

    /**
     * Stores user 100001 with the given whereFrom, then adds the tab. commitNow and the looper
     * idle run the fragment's creation and any posted work before the test reads the web view.
     */
    private CloudLearnFragment openTab(AppCompatActivity frame, String whereFrom) {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserId("100001");
        user.setWhereFrom(whereFrom);
        UserStore.saveUserInfo(app, user);
        CloudLearnFragment tab = (CloudLearnFragment) ARouter.getInstance().navigation(HomeworkService.class)
                .getHomeworkListFragment();
        frame.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    private static void pageCalls(CloudLearnFragment tab, String handler, String data) {
        // data is spliced in raw, so callers pass it already JSON-encoded. "\"\"" is an empty
        // string, and openUrl's data is a string holding escaped JSON.
        tab.webView.handleMessageFromPage("{\"handlerName\":\"" + handler + "\",\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabLoadsItsPageAndAnswersThePage() {
        AppCompatActivity frame = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CloudLearnFragment tab = openTab(frame, "");
        assertTrue(shadowOf(tab.webView).getLastLoadedUrl(), shadowOf(tab.webView).getLastLoadedUrl().endsWith("#/cloud"));

        pageCalls(tab, "webReady", "\"\"");
        // The answer to webReady is a JavaScript load, so the last loaded URL carries the
        // setUserInfo call with the stored id.
        String call = shadowOf(tab.webView).getLastLoadedUrl();
        assertTrue(call, call.contains("setUserInfo") && call.contains("100001"));

        pageCalls(tab, "openUrl", "\"{\\\"url\\\":\\\"https://www.portal.example/proj/task.html\\\"}\"");
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // what openLogin started.
        Intent opened = shadowOf(frame).getNextStartedActivity();
        assertEquals(RecodeVoiceWebViewAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.portal.example/proj/task.html", opened.getStringExtra("extra.webUrl"));

        // a signed-in user is not sent to login
        pageCalls(tab, "openLogin", "\"\"");
        // With an empty whereFrom, openLogin starts nothing.
        assertEquals(null, shadowOf(frame).getNextStartedActivity());
    }

    @Test
    public void visitorIsSentToLogin() {
        AppCompatActivity frame = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // This whereFrom value marks the stored user as a visitor, which is what makes openLogin
        // start the login screen.
        CloudLearnFragment tab = openTab(frame, "游客用户");
        pageCalls(tab, "openLogin", "\"\"");
        Intent opened = shadowOf(frame).getNextStartedActivity();
        assertEquals(KLXTLoginByPhoneAct.class.getName(), opened.getComponent().getClassName());
    }
}
