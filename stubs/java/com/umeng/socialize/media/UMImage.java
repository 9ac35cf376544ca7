/*
 * Stand-in for Umeng Share (com.umeng.socialize), a sign-in and share service that no registry serves and that
 * is not rebuilt: a plain stand-in that lets the app run. No QQ, WeChat or Weibo client is on this machine, so a
 * sign-in through one ends in onError, as it does on a device without that client.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share: a drawable resource or a bitmap. */
public class UMImage {
    private final Context context;
    private final int resId;
    private final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.resId = 0;
        this.bitmap = bitmap;
    }
}
