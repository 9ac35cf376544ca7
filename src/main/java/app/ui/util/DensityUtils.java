/*
 * Static helpers around Context and Activity: they convert dp and sp to pixels, read screen,
 * package, version, network, memory and storage figures, and open the dialer, a browser or other
 * apps. No method keeps state. Each reads system services, resources or Build fields when called,
 * so results follow the current configuration. Some methods only forward to another one under a
 * second name.
 */
package app.ui.util;

import android.content.ClipboardManager;
import android.content.ClipData;
import android.view.inputmethod.InputMethodManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

/**
 * 屏幕、应用与网络相关的工具方法
 */
public class DensityUtils {

    /**
     * Delegates to the Resources overload so both forms round the same way.
     */
    public static int dp2px(Context context, float dp) {
        return dp2px(context.getResources(), dp);
    }

    public static int dp2px(Resources resources, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Null when the package info cannot be read.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to 0 when getPackageInfo returned null.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            // An empty string, not null, comes back when the package is not installed.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, so callers need no separate null check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters; the returned info is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        // Null when the package is missing or has no launcher activity; in that case nothing is
        // started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets a context that is not an activity start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Same NEW_TASK flag as in launchApp, so an application context can be passed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The network must be connected, not just connecting.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Shows the activity full screen, without status and navigation bars.
     */
    public static void applyWindowStyle(Activity activity) {
        // FLAG_FULLSCREEN hides the status bar at the window level. The UI flags below also hide
        // the navigation bar, and IMMERSIVE_STICKY lets a swipe show the bars only briefly.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Hides the soft keyboard that the view's window shows.
     */
    public static void hideSoftInput(Context activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The view's window token chooses the window whose keyboard is hidden; flags 0 adds no
            // conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the number, and the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A device id made from the build's hardware fields; the same on every call on one device. */
    public static String getDeviceId() {
        // Each Build field adds one digit, its length mod 10, after the fixed "35". For example,
        // an 8-character BOARD adds 8 and a 12-character BRAND adds 2, so the result is always 9
        // characters.
        return "35" + android.os.Build.BOARD.length() % 10 + android.os.Build.BRAND.length() % 10
                + android.os.Build.DEVICE.length() % 10 + android.os.Build.HARDWARE.length() % 10
                + android.os.Build.MANUFACTURER.length() % 10 + android.os.Build.MODEL.length() % 10
                + android.os.Build.PRODUCT.length() % 10;
    }

    /** Free bytes on the shared (external) storage. */
    public static long getExternalAvailableSize() {
        // getAvailableBytes counts the bytes usable by apps, which can be fewer than the total
        // free bytes.
        return new android.os.StatFs(android.os.Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /** Free bytes on the internal data partition. */
    public static long getInternalAvailableSize() {
        return new android.os.StatFs(android.os.Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /** True while the activity is going away, when nothing new should be shown on it. */
    public static boolean isResumeBlocked(Activity activity) {
        // Same test as isActivityDestroyed: null, finishing or destroyed all count as blocked.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static int sp2px(Context context, float sp) {
        // Math.round rounds to the nearest pixel, and scaledDensity includes the user's font
        // scale: 14 sp at 3.0 gives 42 px.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Puts the text on the clipboard. */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service or null text leaves the clipboard unchanged; "text" is only
        // the clip's label.
        if (clipboard != null && text != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** The height of the system navigation bar, 0 where the system gives none. */
    public static int getNavigationBarHeight(Context context) {
        // Looks up the framework dimen by name at run time; getIdentifier gives 0 when no such
        // resource exists.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static long getTotalRam(Context context) {
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // getMemoryInfo fills the MemoryInfo in place, and totalMem is the device's total RAM in
        // bytes.
        return info.totalMem;
    }

    public static long getAvailableRam(Context context) {
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // availMem is the RAM in bytes that the system reports as available at the time of the
        // call.
        return info.availMem;
    }
}
