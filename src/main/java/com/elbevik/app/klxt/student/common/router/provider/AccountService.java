/*
 * An ARouter provider contract for the account component. Other modules can get its fragment, open
 * its screens, initialise it and log in without depending on its classes.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import app.network.ApiCallback;

/**
 * 账号服务
 */
public interface AccountService extends IProvider {

    Fragment getAccountFragment();

    void openAccountHome(Activity activity);

    void openUserInfo(Activity activity);

    void initAccount(Context context);

    void openSecurity(Activity activity);

    void openRegister(Activity activity);

    /**
     * The login result arrives through onSyncListener, as an ApiResponseInfo wrapping a UserInfo,
     * not as a return value.
     */
    void login(String tag, String userId, ApiCallback<ApiResponseInfo<UserInfo>> onSyncListener);
}
