/*
 * Saves and reads the topic user type as an int under "topic.user.type" in the shared key-value
 * store, defaulting to 0.
 */
package app.topic2;

import android.content.Context;

import app.data.AppPrefs;

public class TopicPrefs {

    public static void setUserType(Context context, int type){
        AppPrefs.getMmkv().encode("topic.user.type", type);
    }

    public static int getUserType(Context context){
        return AppPrefs.getMmkv().decodeInt("topic.user.type", 0);
    }
}
