/*
 * Drives the after-class homework H5 screen under Robolectric, signed in as user 100001. One test
 * waits for the bridge WebView to load a local index.html from the unpacked bundle and reads that
 * file. The other feeds the bridge two appHttpApi messages and checks that each one is answered
 * through its own success callback. Both tests watch only the last URL that Robolectric's WebView
 * shadow records.
 */
package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.homework.view.activity.KeHouHomeworkH5Act;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * After-class homework is an H5 page shipped as a bundle: the screen asks the server for the
 * bundle's version (ver.txt), downloads that version's zip, unpacks it and shows its index.html.
 */
@RunWith(RobolectricTestRunner.class)
public class KeHouHomeworkTest extends HomeworkTestSupport {

    @Test
    public void downloadsTheBundleAndShowsItsPage() throws Exception {
        signIn("100001");
        KeHouHomeworkH5Act screen = open(KeHouHomeworkH5Act.class, null);
        WebView bridge = screen.findViewById(R.id.bridge_webview);
        waitFor("the bundle's page", () -> {
            String url = shadowOf(bridge).getLastLoadedUrl();
            return url != null && url.startsWith("file://") && url.endsWith("/index.html");
        });
        File page = new File(shadowOf(bridge).getLastLoadedUrl().substring("file://".length()));
        assertTrue(page.exists());
        String html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("课后作业"));
    }

    @Test
    public void pagesGetRequestSendsItsJson() {
        signIn("100001");
        KeHouHomeworkH5Act screen = open(KeHouHomeworkH5Act.class, null);
        BridgeWebView bridge = screen.findViewById(R.id.bridge_webview);
        // the second URL already holds a parameter of its own
        String[] urls = {"EventHandle", "EventHandle?ver=1"};
        for (int i = 0; i < urls.length; i++) {
            // Each round names its own callbacks, done0/failed0 and then done1/failed1. The second
            // round's answer can then be told apart from the first round's javascript: URL, which
            // is still the last one loaded.
            bridge.handleMessageFromPage("{\"handlerName\":\"appHttpApi\",\"data\":{\"url\":"
                    + "\"https://interface.school-api.example/api/Transport/" + urls[i] + "\",\"method\":0,\"tag\":\"ads\","
                    + "\"succeedFuc\":\"done" + i + "\",\"failedFuc\":\"failed" + i + "\","
                    + "\"params\":{\"json\":\"{\\\"Cmd\\\":\\\"GetTopicADList\\\",\\\"JsonParts\\\":{}}\"}}}");
            String answered = "javascript:done" + i + "(", failed = "javascript:failed" + i + "(";
            // A failure callback also ends the wait, so the assertion below reports the failed URL
            // instead of the wait running out.
            waitFor("the page's answer", () -> {
                String last = shadowOf(bridge).getLastLoadedUrl();
                return last != null && (last.startsWith(answered) || last.startsWith(failed));
            });
            String last = shadowOf(bridge).getLastLoadedUrl();
            assertTrue(last, last.startsWith(answered));
        }
    }
}
