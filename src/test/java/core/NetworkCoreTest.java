/*
 * Sends requests through the app's ApiClient to a local server started by StandInServer and checks
 * how each answer is routed to the callback. Before each test, the server is started, the
 * agreement flag is stored and the application's initialize runs again. Then post drives the main
 * looper until the callback has recorded either a response or an error.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elbevik.app.klxt.student.common.BaseAppContext;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.UserStore;
import app.network.ApiCallback;
import app.request.ApiClient;
import json.JsonParams;
import standin.server.StandInServer;

/**
 * The request envelope reaches the server and its answer comes back: ResultCode 1 as onResponse, any other code
 * as onError with the server's code and message.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {

    @Before
    public void start() {
        // The flag is stored before initialize, matching the order AppStartCoreTest shows the
        // network layer needs.
        StandInServer.ensureStarted();
        UserStore.saveAgreedMainDialog(true);
        ((BaseAppContext) RuntimeEnvironment.getApplication()).initialize();
    }

    /**
     * Records whichever callback fires. The errorDetail argument of onError is not kept.
     */
    private static final class Result extends ApiCallback<ApiResponseInfo<Object>> {
        ApiResponseInfo<Object> response;
        /**
         * Integer rather than int, so null means no error arrived and an error code of 0 stays
         * distinct from none.
         */
        Integer errorCode;
        String errorMessage;

        @Override
        public void onResponse(ApiResponseInfo<Object> response) {
            this.response = response;
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMessage = errorMsg;
        }

        boolean done() {
            return response != null || errorCode != null;
        }
    }

    /**
     * Starts the request and then polls. Each pass idles the main looper so callbacks posted to it
     * can run, then sleeps 20 ms. The test fails if no answer arrives within 20 seconds.
     */
    private static Result post(String cmd) {
        Result result = new Result();
        new ApiClient().postRequest("NetworkCoreTest", cmd, new JsonParams(), new TypeToken<ApiResponseInfo<Object>>() {
        }, result);
        long end = System.currentTimeMillis() + 20000;
        while (!result.done()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer to " + cmd);
            }
            // Callbacks posted to the main looper run only when it is idled here, because nothing
            // else drains it on the test thread.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is turned into a test failure rather than swallowed.
                throw new AssertionError(e);
            }
        }
        return result;
    }

    @Test
    public void answersReachTheCallbackByResultCode() {
        // A known command answered with ResultCode 1 goes to onResponse, so no error code is set
        // and a value is present.
        Result ok = post("GetAppVersion");
        assertNull(ok.errorCode);
        assertEquals(1, ok.response.getResultCode());
        assertNotNull(ok.response.getValue());

        // An unknown command is refused with code 0. That answer goes to onError and leaves
        // response null.
        Result refused = post("NoSuchAction");
        assertNull(refused.response);
        assertEquals(Integer.valueOf(0), refused.errorCode);
        assertNotNull(refused.errorMessage);
    }
}
