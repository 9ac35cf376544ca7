/*
 * Base for receivers whose broadcasts carry an action, a module tag in the string extra
 * action.module and a Bundle in the extra action.data. onReceive drops any broadcast whose action
 * or module is empty or whose Bundle is missing, and passes only complete ones to
 * onActionReceived.
 */
package com.elbevik.app.klxt.student.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.util.StringUtils;

@Deprecated
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    public abstract void onActionReceived(String action, String module, Bundle data);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String modelTag = intent.getStringExtra("action.module");
        Bundle data = intent.getBundleExtra("action.data");

        if(StringUtils.isEmpty(action)){
            return;
        }
        if(StringUtils.isEmpty(modelTag)){
            return;
        }
        if(data == null){
            return;
        }
        onActionReceived(action, modelTag, data);
    }
}
