package com.elbevik.app.library.h5container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elbevik.app.klxt.student.common.BaseAppContext;
import com.elbevik.app.library.h5container.listener.OnPluginLoadListener;
import com.elbevik.app.library.h5container.model.PluginInfo;
import com.elbevik.app.library.h5container.model.PluginParams;
import com.elbevik.app.library.h5container.utils.PluginLoader;
import com.elbevik.app.library.h5container.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.StandInServer;

/**
 * An offline H5 bundle loaded as the browser screens load it (PluginLoader.load): the version is asked of the
 * server, the bundle of that version downloaded and unpacked, and its index.html handed on and remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

    @Test
    public void bundleIsDownloadedAndUnpacked() throws Exception {
        StandInServer.ensureStarted();
        ((BaseAppContext) RuntimeEnvironment.getApplication()).initialize();
        PluginInfo loaded = load();
        File index = new File(loaded.getFilePath());
        assertEquals("index.html", index.getName());
        assertEquals("<html><body>reading 2</body></html>", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        assertEquals(2, PluginUtil.getPluginInfo("reading").getVersoinCode());
        assertTrue(!new File(loaded.getZipPath()).exists());
    }

    @Test
    public void bundleLoadedAgainReportsNoFailure() throws Exception {
        StandInServer.ensureStarted();
        ((BaseAppContext) RuntimeEnvironment.getApplication()).initialize();
        load();
        // the version is unchanged and the unpacked zip is gone: it is fetched again, with no failure first
        assertEquals(2, load().getVersoinCode());
    }

    /** Loads the reading bundle as the browser screens do and waits for its result; a failure fails the test. */
    private static PluginInfo load() throws Exception {
        PluginParams params = PluginParams.newInstance()
                .setPluginId("reading")
                .setPluginDesc("Reading")
                .setMD5("secret")
                .setUpdateUrl("https://interface.school-api.example/plugins/reading/version%s")
                .setOfflineUrl("https://interface.school-api.example/plugins/reading/%d.zip");
        final PluginInfo[] loaded = {null};
        final String[] error = {null};
        PluginLoader.getInstance(RuntimeEnvironment.getApplication()).load(params, new OnPluginLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PluginInfo pluginInfo) {
                loaded[0] = pluginInfo;
            }

            @Override
            public void onFailure(String msg, int code) {
                error[0] = code + " " + msg;
            }

            @Override
            public void onProgres(long progress, long total, boolean isChanged) {
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (loaded[0] == null && error[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (loaded[0] == null) {
            fail("plugin not loaded: " + error[0]);
        }
        return loaded[0];
    }
}
