/*
 * Registers the app with WeChat on every broadcast it receives, using the WeChat app id from
 * ShareConfig.
 */
package com.elbevik.magiccube.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.data.ShareConfig;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The API is created without an app id, because the id is passed to registerApp on the
        // next line.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        api.registerApp(ShareConfig.getInstance().getWxAppId());
    }
}
