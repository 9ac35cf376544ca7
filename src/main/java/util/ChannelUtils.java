/*
 * Reads the app's channel name from its own manifest meta-data.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道工具类
 */
public class ChannelUtils {

    /**
     * The channel the manifest names in the UMENG_CHANNEL meta-data, or null.
     */
    public static String getChannel(Context context) {
        try {
            // Without GET_META_DATA the returned info carries no meta-data bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the manifest has no meta-data or no UMENG_CHANNEL string.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
