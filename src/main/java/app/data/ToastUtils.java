package app.data;

import android.content.Context;
import android.widget.Toast;

import com.elbevik.app.library.support.widget.toast.StyledToast;

/**
 * 提示工具类
 */
public class ToastUtils {

    public enum ToastType {
        TEXT, SUCCESS, SUCCESS2, WARNING, ERROR, ERROR2
    }

    /**
     * A short toast, or a long one when isLong.
     */
    public static void show(Context context, String message, boolean isLong) {
        StyledToast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, ToastType type, String message) {
        showToast(context, type, message);
    }

    /**
     * Errors show as error toasts, warnings as warning toasts, the rest as plain ones.
     */
    public static void showToast(Context context, ToastType type, String message) {
        int style = StyledToast.TYPE_NORMAL;
        if (type == ToastType.ERROR || type == ToastType.ERROR2) {
            style = StyledToast.TYPE_ERROR;
        } else if (type == ToastType.WARNING) {
            style = StyledToast.TYPE_WARNING;
        }
        StyledToast.makeTypedText(context, message == null ? "" : message, Toast.LENGTH_SHORT, style).show();
    }
}
