/*
 * Starts CommonWebViewAct under Robolectric from an intent with its extras. It checks that the
 * title extra appears in the header and that the URL extra is loaded into the BridgeWebView. It
 * also checks that the page's web helper still completes a task after AsyncTasks.shutdownExecutor
 * is called.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.klxt.student.common.view.activity.CommonWebViewAct;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.concurrent.AsyncTasks;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen the start dialog opens for the agreements: it shows the title and loads the address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void showsTitleAndLoadsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewAct.class);
        // These keys must match the ones the activity reads. A wrong key would leave the title or
        // URL unset and fail the asserts below.
        intent.putExtra("extra.webUrl", "http://agreement.example/privacy.html");
        intent.putExtra("extra.webTitle", "隐私政策");
        CommonWebViewAct page = Robolectric.buildActivity(CommonWebViewAct.class, intent).setup().get();

        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_head_center_title)).getText().toString());
        BridgeWebView web = page.findViewById(R.id.bridge_webview);
        // getLastLoadedUrl comes from Robolectric's WebView shadow, which records the loadUrl call
        // instead of fetching the page.
        assertEquals("http://agreement.example/privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Another screen's teardown shuts the shared pool down; an open page's helper still runs its work. */
    @Test
    public void helperRunsAfterAnotherScreenShutsThePool() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewAct.class);
        intent.putExtra("extra.webUrl", "http://agreement.example/privacy.html");
        // No title extra is given here, since only the helper is exercised.
        CommonWebViewAct page = Robolectric.buildActivity(CommonWebViewAct.class, intent).setup().get();

        // The pool is shut down after setup, so the helper already exists when it goes away.
        // submitCallable must still return its value within five seconds.
        AsyncTasks.shutdownExecutor();
        assertEquals("done", page.webHelper.submitCallable(() -> "done").get(5, TimeUnit.SECONDS));
    }
}
