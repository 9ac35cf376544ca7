/*
 * Stand-in for the JPush client SDK (cn.jpush.android), a push service that no registry serves and that is not
 * rebuilt: a plain stand-in that lets the app run. No push server is reached; pushes arrive only as broadcasts
 * that a test (or adb) sends to the app's receiver (see JPushMessageReceiver).
 */
package cn.jpush.android.api;

/** A custom (in-app) message push. */
public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', extra='" + extra + "'}";
    }
}
