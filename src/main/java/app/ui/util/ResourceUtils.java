/*
 * Thin wrappers over Android resource, color, HTML and view-background calls, each forwarding to
 * one platform or AndroidX method.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 资源工具类
 */
public class ResourceUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Accepts forms such as "#RRGGBB" or "#AARRGGBB", and text that Color can't read makes it
     * throw IllegalArgumentException.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static Spanned fromHtml(String html) {
        // The two-argument form exists only from API 24, and FROM_HTML_MODE_LEGACY gives the same
        // output as the one-argument form used on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static void setViewBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * Same call under a second name, which only forwards to setViewBackground.
     */
    public static void setBackground(View view, Drawable background) {
        setViewBackground(view, background);
    }

    /**
     * Text from resources with its escaped line breaks ("\\n") turned into real ones; null gives "".
     */
    public static String formatText(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }
}
