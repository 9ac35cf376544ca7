/*
 * Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), a camera video recorder that no
 * registry serves; a device, not rebuilt. Only the set-up the app calls: where recordings and logs go.
 */
package com.mabeijianxi.smallvideorecord2;

import java.io.File;

public final class JianXiCamera {
    private static String videoCachePath;
    private static boolean debug;
    private static String logPath;

    private JianXiCamera() {
    }

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
        if (path != null) {
            new File(path).mkdirs();
        }
    }

    public static void initialize(boolean isDebug, String logFolder) {
        debug = isDebug;
        logPath = logFolder;
    }
}
