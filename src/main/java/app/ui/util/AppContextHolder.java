/*
 * Keeps the app context in a static field set by init and returned by getAppContext.
 */
package app.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * @描述 ${在调用Context上下文时，想要优雅方便获取上下文}
 */
public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public AppContextHolder(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化工具类, 在application中调用初始化
     *
     * @param context 上下文
     */
    public static void init(@NonNull final Context context) {
        // Stores the application context rather than the one passed in, so the static field does
        // not keep an Activity alive.
        AppContextHolder.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getAppContext() {
        // Throws NullPointerException with this message if init was not called first.
        return Objects.requireNonNull(context,"should be initialized in application");
    }
}
