/*
 * Opens a video URL with the given extras in the TBS video player, and does nothing when that
 * player cannot be used on the device.
 */
package com.elbevik.app.library.h5container.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.smtt.sdk.TbsVideo;

public final class H5VideoUtil {


    public static void openVideo(Context context, String url, Bundle bundle) {
        if (TbsVideo.canUseTbsPlayer(context.getApplicationContext())) {
            TbsVideo.openVideo(context.getApplicationContext(), url, bundle);
        }
    }
}
