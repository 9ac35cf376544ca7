/*
 * Keeps a static registry of SocketConnection objects by name, creating one on first lookup so
 * callers never receive null.
 */
package com.belmevo.framework.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class SocketMgrSingleton {
    static private Map<String, SocketConnection> mMap = new HashMap<String, SocketConnection>();

    public static void delSocketConnection(String name) {
        // Removal does not close the connection.
        mMap.remove(name);
    }

    public static SocketConnection getSocketConnection() {
        return getSocketConnection("default");
    }

    public static SocketConnection getSocketConnection(String name) {
        SocketConnection res = mMap.get(name);
        if (res == null) {
            res = new SocketConnection(name);
            mMap.put(name, res);
        }
        return res;
    }

    /**
     * Closes every connection with reason 0, continuing past failures, then empties the registry
     * and rethrows only the first IOException.
     */
    public void reset() throws IOException {
        Iterator<Entry<String, SocketConnection>> itor = mMap.entrySet().iterator();
        IOException first = null;
        while (itor.hasNext()) {
            SocketConnection conn = itor.next().getValue();
            if (conn != null) {
                try {
                    conn.close(0);
                } catch (IOException e) {
                    if (first == null) {
                        first = e;
                    }
                }
            }
        }
        // The map is replaced even when a close failed, so the registry is empty before the
        // exception propagates.
        mMap = new HashMap<String, SocketConnection>();
        if (first != null) {
            throw first;
        }
    }
}
