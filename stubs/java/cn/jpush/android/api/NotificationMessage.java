/*
 * Stand-in for the JPush client SDK (cn.jpush.android), a push service that no registry serves and that is not
 * rebuilt: a plain stand-in that lets the app run. No push server is reached; pushes arrive only as broadcasts
 * that a test (or adb) sends to the app's receiver (see JPushMessageReceiver).
 */
package cn.jpush.android.api;

/** A notification push: its id, title, text and the extras (JSON) the sender attached. */
public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', title='" + notificationTitle + "', content='"
                + notificationContent + "', extras='" + notificationExtras + "'}";
    }
}
