package com.elbevik.app.library.support.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A text toast. System text toasts carry no view, so the icon is kept but not drawn.
 */
public class ToastCompat implements IToast {
    protected final Toast toast;
    protected final int type;
    protected int iconRes;

    protected ToastCompat(Context context, String message, int duration, int type) {
        this.toast = Toast.makeText(context.getApplicationContext(), message, duration);
        this.type = type;
    }

    public static IToast make(Context context, String message, int duration, int type) {
        return new ToastCompat(context, message, duration, type);
    }

    @Override
    public IToast setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    @Override
    public void show() {
        toast.show();
    }
}
