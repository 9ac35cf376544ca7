/*
 * Stand-in for the JPush client SDK (cn.jpush.android), a push service that no registry serves and that is not
 * rebuilt: a plain stand-in that lets the app run. No push server is reached; pushes arrive only as broadcasts
 * that a test (or adb) sends to the app's receiver (see JPushMessageReceiver).
 */
package cn.jpush.android.api;

/** The result of a command sent to the push service. */
public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
