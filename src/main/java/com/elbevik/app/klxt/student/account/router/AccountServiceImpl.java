/*
 * Gives other modules access to account features through the AccountService interface, registered
 * with the router under /account/service. It returns the mine fragment, opens the profile, QR-scan
 * and phone-login screens, and fetches user info through AccountApi. It also starts guest login,
 * either plainly or after wiping the stored user.
 */
package com.elbevik.app.klxt.student.account.router;

import account.login.GuestLoginPresenter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.account.api.AccountApi;

import app.data.UserStore;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.account.view.activity.MyInfoAct;
import com.elbevik.app.klxt.student.account.view.fragment.MineFragment;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.view.activity.AppQrCodeScanAct;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.network.ApiCallback;

/**
 * 账号相关服务
 *
 */
@Route(name = "账号服务", path = "/account/service")
public class AccountServiceImpl implements AccountService {
    /**
     * Needs no setup, so the router's initialization hook is left empty.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getAccountFragment() {
        return MineFragment.newInstance();
    }

    @Override
    public void openAccountHome(Activity activity) {
        MyInfoAct.start(activity);
    }

    @Override
    public void openUserInfo(Activity activity) {
        // Wipes the stored user info and guest id before a guest login, so this call resets the
        // app to a new guest session instead of showing any user info.
        UserStore.clearUserInfo(activity);
        UserStore.clearYoukeId();
        GuestLoginPresenter mGuestLoginPresenter = new GuestLoginPresenter(activity);
        mGuestLoginPresenter.loginAsGuest();
    }

    @Override
    public void initAccount(Context context) {
        // Starts a guest login without clearing stored data, unlike openUserInfo.
        GuestLoginPresenter mGuestLoginPresenter = new GuestLoginPresenter(context);
        mGuestLoginPresenter.loginAsGuest();
    }

    @Override
    public void openSecurity(Activity activity) {
        // 1025 is the request code that the calling activity receives the scan result under.
        AppQrCodeScanAct.start(activity, 1025);
    }

    @Override
    public void openRegister(Activity activity) {
        KLXTLoginByPhoneAct.start(activity);
    }

    @Override
    public void login(String tag, String userId, ApiCallback<ApiResponseInfo<UserInfo>> onSyncListener) {
        // The response goes to the supplied callback; this method returns nothing.
        final AccountApi api = new AccountApi();
        api.getUserInfo(tag, userId, onSyncListener);
    }
}
