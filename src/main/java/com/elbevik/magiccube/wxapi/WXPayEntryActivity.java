/*
 * Receives WeChat's callbacks by passing the intent to the WeChat API, both when the activity is
 * created and for each new intent. Pay responses are turned into a local broadcast that carries
 * the error code and message, and then the activity closes. Request callbacks and non-pay
 * responses are ignored.
 */
package com.elbevik.magiccube.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.order2.ActionType;
import app.constant.ModuleType;

import app.data.ShareConfig;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	/**
	 * The log tag is longer than Android's usual tag limit, which is why onResp suppresses the
	 * LongLogTag lint warning.
	 */
	public static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
    public IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The API instance is stored here before onNewIntent uses it, so onCreate must run first.
		api = WXAPIFactory.createWXAPI(this, ShareConfig.getInstance().getWxAppId());
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the latest callback rather than the
		// one that launched the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onResp(BaseResp resp) {
		// Logs every response at error level, whatever its type or result.
		Log.e(LOG_TAG, "onPayFinish, errCode = " + resp.errCode);
		// 5: pay response
		if(resp.getType() == 5){
			// Only type 5 builds a broadcast. For any other type the activity stays open.
			Bundle data = new Bundle();
			data.putInt("wxpayResultCode", resp.errCode);
			data.putString("wxpayResult", resp.errStr);
			Intent intent = new Intent();
			intent.setAction(ActionType.ACTION_WXPAY.getAction());
			// The module value is sent as a String, so receivers must compare it as text.
			intent.putExtra("action.module", String.valueOf(ModuleType.WXPAY_RECIVER.getValue()));
			intent.putExtra("action.data", data);
			// The broadcast stays inside this app's process, and only receivers registered for the
			// ACTION_WXPAY action get it.
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			finish();
		}
	}
}
