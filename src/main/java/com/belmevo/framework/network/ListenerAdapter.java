/*
 * Forwards socket events to native code through one lazily created shared instance. On connect it
 * subscribes itself to that connection's packets and passes on each packet's name, opcode, param
 * and body bytes. On disconnect it unsubscribes and passes on the close code.
 */
package com.belmevo.framework.network;

import android.util.Log;

public class ListenerAdapter implements IPacketListener, IConnectListener {
    private static ListenerAdapter mInstance;

    public static ListenerAdapter getInstance() {
        if (mInstance == null) {
            mInstance = new ListenerAdapter();
        }
        return mInstance;
    }

    @Override
    public void onConnected(SocketConnection conn) {
        Log.d("ListenerAdapter", "onConnected : " + conn.getName());
        conn.addPacketListener(this);
        NetworkHelper.nativeOnConnect(conn.getName());
    }

    @Override
    public void onDisconnected(SocketConnection conn, int code) {
        Log.d("ListenerAdapter", "onDisconnected : " + conn.getName());
        conn.removePacketListener(this);
        NetworkHelper.nativeOnDisconnect(conn.getName(), code);
    }

    @Override
    public boolean onPacketArrieved(SocketConnection conn, Packet ar) {
        NetworkHelper.nativeOnPacketArrieved(conn.getName(), ar.getOpcode(), ar.getParam(), ar.getBody().get());
        // Always reports the packet as handled.
        return true;
    }
}
