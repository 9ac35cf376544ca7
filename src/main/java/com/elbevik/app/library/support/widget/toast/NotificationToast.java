package com.elbevik.app.library.support.widget.toast;

import android.content.Context;

/**
 * The toast used while the app may post notifications; shown as a {@link ToastCompat}.
 */
public class NotificationToast extends ToastCompat {

    protected NotificationToast(Context context, String message, int duration, int type) {
        super(context, message, duration, type);
    }

    public static IToast make(Context context, String message, int duration, int type) {
        return new NotificationToast(context, message, duration, type);
    }
}
