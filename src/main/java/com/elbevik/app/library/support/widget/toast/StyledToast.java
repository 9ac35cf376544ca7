package com.elbevik.app.library.support.widget.toast;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Helper for making Toasts, using NotificationToast or ToastCompat
 * depending on whether notifications are enabled and on the toast type
 */

public class StyledToast {

    /**
     * Show a standard Toast.
     */
    public static final int TYPE_NORMAL = 0;

    /**
     * Show a warning Toast.
     */
    public static final int TYPE_WARNING = 1;

    /**
     * Show an error Toast. Always shown through ToastCompat.
     */
    public static final int TYPE_ERROR = 2;

    /**
     * The value for the {@code duration} parameter that means the Toast is shown for a long time
     */
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    /**
     * The value for the {@code duration} parameter that means the Toast is shown for a short time
     */
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;


    /**
     * Cached notification state: -1 not yet checked, 1 enabled, 0 disabled.
     */
    public static int notificationState = -1;

    /**
     * Creates a Toast.
     *
     * @param context  The context to use.
     * @param message  The message to show in the Toast.
     * @param duration How long to display the message.
     * @return The newly created toast, wrapped into the IToast proxy.
     */
    public static IToast makeText(@NonNull Context context, @NonNull String message, @Duration int duration) {
        // Same as makeTypedText with TYPE_NORMAL.
        return makeTypedText(context, message, duration, TYPE_NORMAL);
    }

    /**
     * Creates a Toast with a style specified in a type.
     *
     * @param context  The context to use.
     * @param message  The message to show in the Toast.
     * @param duration How long to display the message.
     * @param type     The type/style of Toast to show.
     * @return The newly created toast, wrapped into the IToast proxy.
     */
    public static IToast makeTypedText(@NonNull Context context,
                                       @NonNull String message,
                                       @Duration int duration,
                                       @Type int type) {

        // Notifications are checked only on the first call. The result then stays cached in this
        // static for the life of the process, so a later change to the notification setting is not
        // picked up.
        if (notificationState < 0) {
            // Below KITKAT notifications are treated as disabled, so every toast goes through
            // ToastCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                NotificationManagerCompat manager = NotificationManagerCompat.from(context);
                notificationState = manager.areNotificationsEnabled() ? 1 : 0;
            } else {
                notificationState = 0;
            }
        }

        // Error toasts never use NotificationToast, even when notifications are enabled.
        if (notificationState > 0 && type != TYPE_ERROR) {
            return NotificationToast.make(context, message, duration, type);
        }

        return ToastCompat.make(context, message, duration, type);
    }


    /**
     * IntDef annotation for the toast length.
     */
    @IntDef(value = {
            LENGTH_SHORT,
            LENGTH_LONG
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {
    }

    /**
     * IntDef annotation for the toast type.
     */
    @IntDef({
            TYPE_NORMAL,
            TYPE_WARNING,
            TYPE_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
