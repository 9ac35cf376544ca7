/*
 * Checks the start-up guest path. A device id is saved in preferences, and the account service
 * found through ARouter is told to initialise. The test then collects the Boolean posted on RxBus
 * code 23 and reads the stored user back. The device id is saved first because the stored user
 * name is asserted to equal it.
 */
package com.elbevik.app.klxt.student.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.ThreadMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.data.AppPrefs;
import app.data.UserStore;

/** Guest login at start: AccountService.initAccount registers this device's guest account and logs it in. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest extends AccountTestSupport {

    @Test
    public void deviceLogsInAsGuest() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.saveDeviceId(app, "device-guest-1");
        List<Boolean> results = new ArrayList<>();
        // This is registered before initAccount so a result posted right away is still caught.
        // results::add keeps every Boolean on code 23, and only the first one is checked.
        RxBus.getInstance().register(this, 23, ThreadMode.MAIN, Boolean.class, results::add);

        ARouter.getInstance().navigation(AccountService.class).initAccount(app);
        waitFor("the guest login result", () -> !results.isEmpty());
        RxBus.getInstance().unRegister(this);

        assertEquals(true, results.get(0));
        UserInfo user = UserStore.getUserInfo(app);
        assertEquals("device-guest-1", user.getUserName());
        assertEquals("游客用户", user.getWhereFrom());
        assertTrue(UserStore.isLoginValid(app));
    }
}
