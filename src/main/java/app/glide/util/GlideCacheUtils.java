/*
 * Clears Glide caches and pauses requests while keeping Glide's thread rules; any exception is
 * caught, its stack trace printed, and false returned where a result is given.
 */
package app.glide.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

public class GlideCacheUtils {

    /**
     * 清除磁盘缓存
     * @param context 上下文Context
     * @return 是否操作成功
     */
    public static boolean clearDiskCache(Context context){
        try {
            // Glide clears the disk cache only off the main thread, so a main-thread call moves
            // the work to a new thread and returns true before it finishes; failures there are not
            // caught by this try.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //在主线程调用时改到子线程中执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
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
            // Memory clearing needs the main thread; from any other thread nothing is cleared and
            // false is returned.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //只能在主线程中执行
                Glide.get(context).clearMemory();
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
            // A null or finishing activity is skipped; requests are paused, not cleared, and the
            // caches stay as they are.
            if (Util.isOnMainThread() && !(activity == null || activity.isFinishing())) {
                Glide.with(activity).pauseRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
