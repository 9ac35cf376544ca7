/*
 * Stand-in for the JPush client SDK (cn.jpush.android), a push service that no registry serves and that is not
 * rebuilt: a plain stand-in that lets the app run. No push server is reached; pushes arrive only as broadcasts
 * that a test (or adb) sends to the app's receiver (see JPushMessageReceiver).
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's background service; it does nothing here. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
