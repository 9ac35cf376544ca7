/*
 * Routes each incoming packet to the one listener registered for its opcode; registering again for
 * the same opcode replaces the earlier listener.
 */
package com.belmevo.framework.network;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public class PacketHandler implements IPacketListener {

    @SuppressLint("UseSparseArrays")
    private Map<Integer, IPacketListener> mMap = new HashMap<Integer, IPacketListener>();

    public void addReceiveListener(int ptNo, IPacketListener fp) {
        mMap.put(ptNo, fp);
    }

    public void dispose() {
        mMap.clear();
    }

    @Override
    public boolean onPacketArrieved(SocketConnection sender, Packet ar) {
        IPacketListener listener = mMap.get(ar.getOpcode());
        if (listener != null) {
            try {
                listener.onPacketArrieved(sender, ar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A listener that throws still counts as handled; false only means no listener is
            // registered for the opcode.
            return true;
        } else {
            return false;
        }
    }

    public void removeReceiveListener(int ptNo) {
        mMap.remove(ptNo);
    }
}
