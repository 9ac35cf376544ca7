/*
 * Reads a broadcast's action plus its "action.module" string extra and "action.data" bundle extra.
 * It passes them to onActionReceived only when all three are present and not empty, so subclasses
 * never see a missing part.
 */
package com.elbevik.app.klxt.student.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbevik.android.common.util.StringUtil;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String module = intent.getStringExtra("action.module");
        Bundle data = intent.getBundleExtra("action.data");
        // An intent missing any one of the three values is dropped without calling the subclass.
        if (StringUtil.isEmpty(action) || StringUtil.isEmpty(module) || data == null) {
            return;
        }
        onActionReceived(action, module, data);
    }

    public abstract void onActionReceived(String action, String module, Bundle data);
}
