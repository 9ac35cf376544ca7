package com.elbevik.app.klxt.student.main;

import static com.elbevik.app.klxt.student.main.MainTestSupport.await;
import static com.elbevik.app.klxt.student.main.MainTestSupport.dialogView;
import static com.elbevik.app.klxt.student.main.MainTestSupport.findText;
import static com.elbevik.app.klxt.student.main.MainTestSupport.signIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.account.view.activity.SettingAct;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.main.view.activity.MainFrameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The main frame starts the Umeng SDK (UMConfigure.init, once a process, so this class runs on its own fork): with its
 * companion asms library on the class path no toast asks for it, and the share SDK's UMShareAPI passes its version
 * check, so no toast says it is too old, on the main frame or on the screens that follow.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFrameStartToastTest {

    private static final String ASMS_TOAST = "SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。";
    private static final String SHARE_VERSION_TOAST = "基础组件库9.3.x版本仅支持6.2.0及更高版本推送SDK、7.1.0及更高版本分享SDK。";

    @Test
    public void startingTheMainFrameShowsNoUmengToast() throws Exception {
        StandInServer.ensureStarted();
        signIn();
        final MainFrameAct activity = Robolectric.buildActivity(MainFrameAct.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFrameAct.class)).setup().get();
        // the SDK shows its toast from a thread of its own: the day tasks' server round trip gives it the time
        ARouter.getInstance().navigation(MainService.class).selectMainTab(1);
        final String signRow = activity.getString(R.string.main_daily_sign_task_content);
        assertTrue(await(() -> findText(dialogView(activity), signRow) != null));
        assertFalse(ShadowToast.showedToast(ASMS_TOAST));
        assertFalse(ShadowToast.showedToast(SHARE_VERSION_TOAST));

        // a later screen: the Me tab's settings
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        assertTrue(await(() -> ((TextView) settings.findViewById(R.id.tv_clear_cache)).length() > 0));
        assertFalse(ShadowToast.showedToast(ASMS_TOAST));
        assertFalse(ShadowToast.showedToast(SHARE_VERSION_TOAST));
    }
}
