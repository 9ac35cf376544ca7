/*
 * Static entry points keyed by connection name that connect, read, send, close and forget sockets,
 * while the native methods carry events back. Each call looks the connection up in
 * SocketMgrSingleton, which creates a new unconnected one for an unknown name. Failures are
 * printed rather than thrown.
 */
package com.belmevo.framework.network;

import java.io.IOException;

public class NetworkHelper {

    public static void close(String name) {
        try {
            SocketConnection conn = SocketMgrSingleton.getSocketConnection(name);
            if (conn != null) {
                conn.close(0);
                // When the adapter is the connect listener, close(0) has already unsubscribed it
                // through onDisconnected, so this second removal just returns false.
                conn.removePacketListener(ListenerAdapter.getInstance());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void connect(String name, String server, int port) {
        try {
            SocketConnection conn = SocketMgrSingleton.getSocketConnection(name);
            if (conn != null) {
                // The listener must be set before connecting so that onConnected fires and packet
                // forwarding starts.
                conn.setConnectListener(ListenerAdapter.getInstance());
                conn.connectToServer(server, port);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static native void nativeOnConnect(String name);

    public static native void nativeOnDataArrived(String name, byte[] data);

    public static native void nativeOnDisconnect(String name, int code);

    public static native void nativeOnPacketArrieved(String name, int opcode, int param, byte[] data);

    public static void recv(String name) {
        try {
            SocketConnection conn = SocketMgrSingleton.getSocketConnection(name);
            if (conn != null) {
                conn.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void remove(String name) {
        // Drops the map entry without closing the socket; a later lookup by the same name creates
        // a fresh connection.
        SocketMgrSingleton.delSocketConnection(name);
    }

    public static void sendPacket(String name, int opcode, int param, byte[] data) {
        try {
            SocketConnection conn = SocketMgrSingleton.getSocketConnection(name);
            if (conn != null) {
                Packet ar = new Packet(opcode, param);
                ar.getBody().writeBytes(data);
                conn.sendPacket(ar);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
