package app.glide.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import v2.l_2;

public class GlideCacheUtils {

    /**
     * 清除磁盘缓存
     * @param context 上下文Context
     * @return 是否操作成功
     */
    public static boolean clearDiskCache(Context context){
        try {
            // On the main thread the clear starts on a new thread, and true is returned before it
            // finishes. Errors on that thread are not caught here.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //在主线程调用时改到子线程中执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        com.bumptech.glide.c_2.e(context).b();
                    }
                }).start();
            } else {
                com.bumptech.glide.c_2.e(context).b();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 清除缓存图片
     * @param context 上下文Context
     * @return 是否操作成功
     */
    public static boolean clearMemoryCache(Context context) {
        try {
            // Off the main thread nothing is cleared and false is returned.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //只能在主线程中执行
                com.bumptech.glide.c_2.e(context).c();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 处理Activity的图片请求（仅在主线程且Activity未结束时）
     * @param activity Activity
     */
    public static void clearActivityMemory(final Activity activity) {
        try {
            // A null or finishing activity is skipped, and any exception is only printed.
            if (l_2.u() && !(activity == null || activity.isFinishing())) {
                com.bumptech.glide.c_2.C(activity).S();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
