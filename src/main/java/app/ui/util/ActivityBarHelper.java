package app.ui.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * 状态栏样式: a white status bar with dark icons. initBarStyle/initBarColor are the same two steps
 * as initStatusBar/initBarMode under the names some screens use.
 */
public class ActivityBarHelper {

    public static void initStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
    }

    public static void initBarMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void initBarStyle(Activity activity) {
        initStatusBar(activity);
    }

    public static void initBarColor(Activity activity) {
        initBarMode(activity);
    }
}
