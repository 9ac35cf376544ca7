/*
 * Exercises login through the regional platforms the server lists: the phone screen's platform
 * dialog, the separate list screen, and a web page that returns a signed account through its
 * JavaScript bridge. The scan test fetches the platform's login URL with OkHttp to get the QR
 * text, then returns it as the scanner's activity result. The last test writes an old-schema
 * database file with raw SQL. For that, the Room singleton is closed and cleared both before and
 * after.
 */
package com.elbevik.app.klxt.student.account.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.AccountDatabase;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.account.login.view.activity.HJYListTypeAct;
import com.elbevik.app.klxt.student.account.login.view.activity.HJYLoginAct;
import com.elbevik.app.klxt.student.account.login.view.activity.HjyLoginWebAct;
import com.elbevik.app.klxt.student.account.login.model.HjyInfo;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.view.activity.AppQrCodeScanAct;
import com.elbevik.app.library.baseui.view.QRCodeScanAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.Executors;

import app.data.UserStore;
import app.ui.util.CryptoUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * HJY (regional platform) login: the platform chosen from the phone screen's list, then the QR code that the
 * platform's web login shows is scanned, and its account logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class HjyLoginTest extends AccountTestSupport {

    @Test
    public void scannedPlatformCodeLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        // The dialog's rows come from the presenter's platform list, which fills in later. The
        // list must be non-empty before the dialog is opened.
        waitFor("the HJY platforms", () -> !phoneScreen.getPresenter().getHjyInfos().isEmpty());
        tap(phoneScreen, R.id.cb_choose_agument);
        tap(phoneScreen, R.id.layout_login_hjy);
        RecyclerView platforms = phoneScreen.hjyDialog.getDialog().findViewById(R.id.rv_select_hjy);
        // Row 0 is the platform whose login URL is fetched below. The web test taps row 1, which
        // opens the web login instead.
        tapRow(platforms, 0);
        HJYLoginAct hjyScreen = next(phoneScreen, HJYLoginAct.class);

        // the student signs in on the platform's web page, which then shows a QR code
        String loginUrl = phoneScreen.getPresenter().getHjyInfos().get(0).getLoginUrl();
        // A real HTTP call: the body returned for these credentials is the text the scanner would
        // read from the page's QR code.
        String qrText = new OkHttpClient().newCall(new Request.Builder()
                .url(loginUrl + "?username=lixiaohua&pass=abc12345").build()).execute().body().string();

        tap(hjyScreen, R.id.btn_scan);
        // The scan tap starts AppQrCodeScanAct for a result. That intent is checked, then answered
        // with RESULT_OK and the text under QRCodeScanAct.resultKey.
        Intent scan = shadowOf(hjyScreen).getNextStartedActivityForResult().intent;
        assertEquals(AppQrCodeScanAct.class.getName(), scan.getComponent().getClassName());
        shadowOf(hjyScreen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(QRCodeScanAct.resultKey, qrText));
        waitFor("the login", phoneScreen::isFinishing);
        waitForUser("100003");
    }

    /** The platform list screen loads the platforms from the server; a tap opens that platform's scan login. */
    @Test
    public void platformListOpensScanLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HJYListTypeAct list = open(HJYListTypeAct.class, null);
        // the user pulls the list down to refresh it
        list.onRefresh(list.mRefreshLayout);
        tapRow(list, R.id.recyclerview, 0);
        HJYLoginAct hjyScreen = next(list, HJYLoginAct.class);
        assertEquals("和教育用户", ((TextView) hjyScreen.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Guangdong's platform logs in on its web page, which hands the signed account to the app through "gotoApp". */
    @Test
    public void webLoginHandsAccountToApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KLXTLoginByPhoneAct phoneScreen = open(KLXTLoginByPhoneAct.class, null);
        waitFor("the HJY platforms", () -> !phoneScreen.getPresenter().getHjyInfos().isEmpty());
        tap(phoneScreen, R.id.cb_choose_agument);
        tap(phoneScreen, R.id.layout_login_hjy);
        tapRow((RecyclerView) phoneScreen.hjyDialog.getDialog().findViewById(R.id.rv_select_hjy), 1);
        HjyLoginWebAct web = next(phoneScreen, HjyLoginWebAct.class);

        String user = "{\"UserId\":\"100001\",\"UserName\":\"zhangxiaoming\",\"MailNum\":\"13800000001\"}";
        // Ticks are whole seconds, for example 12345678 ms gives 12345. The same number goes into
        // the data and into the signed text.
        long ticks = System.currentTimeMillis() / 1000;
        // Sign is the MD5 of the user JSON, then the ticks, then a fixed salt, joined in that
        // order.
        JSONObject data = new JSONObject().put("Ticks", ticks).put("Sign", CryptoUtils.md5(user + ticks + "SIGN_SALT_PLACEHOLDER"));
        // The raw user object is spliced in before the final brace, which is the only one }$
        // matches. User therefore arrives as a nested object inside the data text, not as an
        // escaped string.
        String message = new JSONObject().put("handlerName", "gotoApp")
                .put("data", data.toString().replaceFirst("}$", ",\"User\":" + user + "}")).toString();
        // Delivers the message as if the page had posted it to the bridge. The gotoApp handler
        // named in it is what leads to the login.
        web.webView.handleMessageFromPage(message);
        waitFor("the login", phoneScreen::isFinishing);
        waitForUser("100001");
    }

    /** A platform list stored by the 20190521 database is still there once the app opens (and upgrades) it. */
    @Test
    public void upgradedDatabaseKeepsStoredPlatforms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Closes and clears any open singleton so the next getInstance opens the file written
        // below instead of reusing an earlier connection.
        if (AccountDatabase.instance != null) {
            AccountDatabase.instance.close();
            AccountDatabase.instance = null;
        }
        // Builds the table in the older layout with one row and sets the old version, so that
        // opening through Room goes through its upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(CommonConfig.getDbPath(app, "klxt_student_accountdb.db"), null);
        old.execSQL("CREATE TABLE klxt_hjy (hjy_id INTEGER NOT NULL, hjy_name TEXT, hjy_login_url TEXT, PRIMARY KEY(hjy_id))");
        old.execSQL("INSERT INTO klxt_hjy VALUES (?, ?, ?)", new Object[] {7, "和教育", "https://hjy.example/login"});
        old.setVersion(20190521);
        old.close();

        // Room does not read on the main thread
        List<HjyInfo> stored = Executors.newSingleThreadExecutor()
                .submit(() -> AccountDatabase.getInstance(app).getAccountDao().getAll()).get();
        assertEquals("和教育", stored.get(0).getName());
        // Cleared again so later tests get a fresh instance.
        AccountDatabase.instance.close();
        AccountDatabase.instance = null;
    }
}
