/*
 * Owns one named TCP connection. connectToServer opens a blocking socket, records it, notifies the
 * connect listener and starts a SocketReadThread once. close releases the socket and notifies the
 * listener with a reason code. readBytes returns raw bytes, and read hands them to the native
 * side. MyHandler fans a Packet out to every registered packet listener on a given looper. I/O
 * failures in reading or sending end in close(-1).
 */
package com.belmevo.framework.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belmevo.framework.util.ByteArray;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class SocketConnection {
    private String mName;

    private IConnectListener mConnectListener;
    private List<IPacketListener> mPacketListenerList = new ArrayList<IPacketListener>();

    private ByteArray mReadBuffer = new ByteArray();
    private SocketReadThread mReadThread;
    /**
     * A 100 KiB receive buffer reused by every readBytes call; each read copies only the filled
     * part out.
     */
    private byte[] mReadStream = new byte[1024 * 100];
    private Socket mSocket;

    public SocketConnection(String name) {
        mName = name;
    }

    private Boolean isServerClose(Socket socket) {
        try {
            return false;
        } catch (Exception se) {
            return true;
        }
    }

    public void addPacketListener(IPacketListener l) {
        if (l != null) {
            if (!mPacketListenerList.contains(l)) {
                mPacketListenerList.add(l);
            }
        }
    }

    public void close(int reason) throws IOException {
        Log.d("SocketConnection", "close" + reason);
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }

        if (mReadThread != null) {
            mReadThread = null;
        }

        if (mConnectListener != null) {
            mConnectListener.onDisconnected(this, reason);
            // Clearing the listener makes a second close silent, and means a reconnect needs
            // setConnectListener again to be reported.
            mConnectListener = null;
        }
    }

    /**
     * connect to server
     *
     * @param remoteAddress server ip
     * @param port          server port
     * @return is connected success
     * @throws IOException
     */
    public boolean connectToServer(String remoteAddress, int port) throws IOException {
        // An existing socket means the connection is already open, so the attempt is refused
        // without notifying anyone.
        if (mSocket != null) {
            return false;
        }

        Socket s = null;
        try {
            InetAddress address = InetAddress.getByName(remoteAddress);
            Log.d("SocketConnection", "Start connect to server " + remoteAddress + ":" + port + ".");
            s = new Socket(address, port);
            s.setSoTimeout(0);
            s.setTcpNoDelay(true);
        } catch (UnknownHostException e) {
            Log.d("SocketConnection", "Don't know about host: " + remoteAddress + ".");
            // mSocket is still null here, so close only reports -1 to the listener and clears it.
            close(-1);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("SocketConnection", "Couldn't get I/O for the connection to: " + remoteAddress
                    + ".");
            close(-1);
            return false;
        }

        Log.d("SocketConnection", "Connect to server done.");
        // The socket is stored before onConnected runs, so the listener can send packets from
        // within the callback.
        mSocket = s;

        IConnectListener listener = mConnectListener;
        if (listener != null) {
            listener.onConnected(this);
        }

        // Guards against starting a second reader; close drops the reference, so the next connect
        // starts a new one.
        if (mReadThread == null) {
            Log.d("SocketConnection", "Thread id is :" + Thread.currentThread().getId());
            mReadThread = new SocketReadThread(this);
            mReadThread.start();
        }
        return true;
    }

    public String getName() {
        return mName;
    }

    public boolean read() throws Exception {
        byte[] data = readBytes();
        if (data == null) {
            return false;
        }

        // A zero-length read still counts as success but is not forwarded.
        if (data.length > 0) {
            NetworkHelper.nativeOnDataArrived(mName, data);
        }
        return true;
    }

    public byte[] readBytes() throws IOException {
        byte[] data;
        if (mSocket == null || isServerClose(mSocket)) {
            return null;
        }
        try {
            InputStream is = mSocket.getInputStream();
            DataInputStream dis = new DataInputStream(is);
            // With a zero timeout this blocks until data arrives, the stream ends or the socket
            // fails.
            int size = dis.read(mReadStream);

            if (size > 0) {
                data = new byte[size];
                System.arraycopy(mReadStream, 0, data, 0, size);
                return data;
            } else if (size < 0) {
                close(-1);
                return null;
            } else {
                data = new byte[0];
                return data;
            }
        } catch (IOException ie) {
            ie.printStackTrace();
            close(-1);
            return null;
        }
    }

    public boolean removePacketListener(IPacketListener l) {
        if (mPacketListenerList.contains(l)) {
            return mPacketListenerList.remove(l);
        } else {
            return false;
        }
    }

    public void sendBytes(byte[] pData) throws IOException {
        sendBytes(pData, 0, pData.length);
    }

    public void sendPacket(Packet ar) throws IOException {
        // Packets sent before connecting or after close are dropped silently.
        if (mSocket != null) {
            Log.d("SocketConnection", "op:" + Integer.toHexString(ar.getOpcode()));
            sendBytes(ar.serialize().get());
        }
    }

    // set connect event listener.
    public void setConnectListener(IConnectListener l) {
        mConnectListener = l;
    }

    public void sendBytes(byte[] buffer, int off, int len) throws IOException {

        if (len < 0) {
            throw new IllegalArgumentException("Negative length not allowed");
        }
        // Because off must be below buffer.length, an empty array is rejected here even with len
        // 0.
        if (off < 0 || off >= buffer.length) {
            throw new IndexOutOfBoundsException("Out of bounds: " + off);
        }

        if (len > 0) {
            OutputStream os = mSocket.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(os);

            try {
                dataOutputStream.write(buffer, off, len);
                dataOutputStream.flush();
                Log.d("SocketConnection", "sent  " + buffer.length);
            } catch (IOException ie) {
                // A write failure is not rethrown; the caller learns of it only through
                // onDisconnected with -1.
                close(-1);
            }
        }
    }

    public class MyHandler extends Handler {
        private SocketConnection mConnection;

        public MyHandler() {
            super();
        }

        /**
         * The looper decides which thread runs handleMessage and so every listener callback.
         */
        public MyHandler(SocketConnection conn, Looper looper) {
            super(looper);
            mConnection = conn;
        }

        @Override
        public void handleMessage(Message msg) {

            Packet ar = (Packet) msg.obj;
            Log.d("SocketConnection", "opcode:" + Integer.toHexString(ar.getOpcode()));

            // msg.obj must be a Packet. Each listener of the enclosing connection gets it in
            // registration order, and the return values are ignored.
            for (int i = 0; i < mPacketListenerList.size(); i++) {
                IPacketListener lst = mPacketListenerList.get(i);
                if (lst != null) {
                    lst.onPacketArrieved(mConnection, ar);
                }
            }
        }
    }
}
