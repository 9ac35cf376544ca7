/*
 * Turns Android connectivity-change broadcasts into messages on the Handler passed in, so the code
 * that owns that Handler learns when the network comes up or goes down without polling it.
 */
package com.elbevik.app.klxt.student.main.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

public class NetworkRecevier extends BroadcastReceiver {
  public ConnectivityManager connectivityManager;
  public Handler networkHandler;

  public NetworkRecevier(Handler networkHandler) {
    this.networkHandler = networkHandler;
  }

  @SuppressLint("LongLogTag")
  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d("ConnectionChangeReceiver", "网络状态改变");
    String action = intent.getAction();
    // Any other action delivered to this receiver is ignored.
    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
      connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // A null result means there is no active network, and the check below treats it like an
      // unavailable one, so both cases send -100.
      NetworkInfo info = connectivityManager.getActiveNetworkInfo();
      // 100：网络可用；-100：网络不可用
      if (info != null && info.isAvailable()) {
        networkHandler.sendEmptyMessage(100);
      } else {
        networkHandler.sendEmptyMessage(-100);
      }
    }
  }
}
