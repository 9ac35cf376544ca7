/*
 * Receives push SDK callbacks and logs each one, but only in the debug environment. When a
 * notification arrives, its message id and extras are handed to PushHelper. When a notification is
 * opened, the main frame is started with those same values in a bundle, and only while the login
 * is valid. A non-empty registration id is forwarded as a token broadcast through PushHelper.
 */
package com.elbevik.app.klxt.student.main.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

import com.elbevik.app.klxt.student.common.CommonConfig;
import app.data.UserStore;
import app.ui.dialog.PushHelper;
import com.elbevik.app.klxt.student.main.view.activity.MainFrameAct;

/**
 * BroadCast Receiver 接收分发自定义消息，通知打开。
 */
public class JPushMessageReceiver extends cn.jpush.android.service.JPushMessageReceiver {
	private static final String TAG = "JPush";

	/**
	 * Writes at warn level only in the debug environment.
	 */
	private void log(String msg) {
		if (CommonConfig.isDebugEnv()) {
			Log.w(TAG, msg);
		}
	}

	@Override
	public void onCommandResult(Context context, CmdMessage cmdMessage) {
		log("[onCommandResult] " + cmdMessage);
	}

	@Override
	public void onConnected(Context context, boolean online) {
		log("[onConnected] " + online);
	}

	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		log("[onMessage] " + customMessage);
	}

	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		log("[onMultiActionClicked] 用户点击了通知栏按钮");
	}

	@Override
	public void onNotificationSettingsCheck(Context context, boolean isOn,
											int source) {
		// The parent call runs before logging, so the SDK's own handling of the settings check is
		// kept.
		super.onNotificationSettingsCheck(context, isOn, source);
		log("[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
	}

	@Override
	public void onNotifyMessageArrived(Context context,
									   NotificationMessage message) {
		log("[onNotifyMessageArrived] " + message);
		// A null message returns early, before msgId or notificationExtras is read.
		if (message == null) {
			return;
		}
		String msgId = message.msgId;
		PushHelper.handlePushExtras(context, message.notificationExtras, msgId, 0);
	}

	@Override
	public void onNotifyMessageDismiss(Context context,
									   NotificationMessage message) {
		log("[onNotifyMessageDismiss] " + message);
	}

	@Override
	public void onNotifyMessageOpened(Context context,
									  NotificationMessage message) {
		log("[onNotifyMessageOpened] " + message);
		if (message == null) {
			return;
		}
		// Without a valid login the tap is ignored and no activity is started.
		if (UserStore.isLoginValid(context)) {
			Bundle bundle = new Bundle();
			// Keys are the SDK's own extra names, filled with this message's id and raw extras
			// string.
			bundle.putString("cn.jpush.android.MSG_ID", message.msgId);
			bundle.putString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA",
					message.notificationExtras);
			MainFrameAct.start(context, bundle, 1);
		}
	}

	@Override
	public void onRegister(Context context, String registrationId) {
		log("[onRegister] " + registrationId);
		// TextUtils.isEmpty covers both null and empty, so no broadcast goes out until a real
		// registration id exists.
		if (!TextUtils.isEmpty(registrationId)) {
			PushHelper.sendTokenBroadcast(context, registrationId);
		}
	}
}
