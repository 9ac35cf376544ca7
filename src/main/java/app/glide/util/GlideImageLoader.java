package app.glide.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.elbevik.app.library.support.R;

import java.io.File;

import s2.p_2;

import app.ui.util.StringUtils;

import v2.l_2;

/**
 * 图片加载工具类，主要针对Glide的封装
 */
public class GlideImageLoader {
    
    // ==================== 公共方法 ====================
    
    /**
     * 检查Context对应的Activity是否正在结束
     */
    public static boolean isContextDestroyed(Context context) {
        // Only Activity instances are checked, so application contexts and other wrappers always
        // count as alive.
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }
    
    // ==================== 基础方法 ====================
    
    /**
     * 加载本地图片资源
     */
    public static void loadResource(Context context, int resourceId, ImageView imageView) {
        r2.i_2 requestOptions = new r2.i_2()
                .s()
                .D0(com.bumptech.glide.j_2.HIGH)
                .C(y1.b_2.PREFER_RGB_565);

        // When this check fails the load is skipped silently, and no listener or target is called.
        if (!isContextDestroyed(context) && l_2.u()) {
            com.bumptech.glide.c_2.E(context).p(resourceId).a(requestOptions).p1(imageView);
        }
    }
    
    /**
     * 加载网络图片资源，使用默认的占位图和错误图
     */
    public static void loadPlaceholder(Context context, String url, ImageView imageView) {
        r2.i_2 requestOptions = new r2.i_2()
                .B0(R.drawable.imgscan_pictures_no)
                .x(R.drawable.imgscan_pictures_no)
                .s()
                .D0(com.bumptech.glide.j_2.HIGH)
                .C(y1.b_2.PREFER_RGB_565);

        if (!isContextDestroyed(context) && l_2.u()) {
            com.bumptech.glide.c_2.E(context).r(url).a(requestOptions).p1(imageView);
        }
    }
    
    /**
     * 加载网络图片资源，指定占位图和错误图
     */
    public static void loadWithSize(Context context, String url, ImageView imageView, int placeholder, int error) {
        // No size is set here, and unlike loadPlaceholder the .C(...) option is not applied.
        r2.i_2 requestOptions = new r2.i_2()
                .B0(placeholder)
                .x(error)
                .s()
                .D0(com.bumptech.glide.j_2.HIGH);

        if (!isContextDestroyed(context) && l_2.u()) {
            com.bumptech.glide.c_2.E(context).r(url).a(requestOptions).p1(imageView);
        }
    }
    
    /**
     * 加载图片，使用自定义的请求选项
     */
    public static void loadWithOptions(Context context, String url, ImageView imageView, r2.i_2 requestOptions) {
        if (!isContextDestroyed(context) && l_2.u()) {
            com.bumptech.glide.c_2.E(context).r(url).a(requestOptions).p1(imageView);
        }
    }
    
    /**
     * 加载图片并设置请求监听
     */
    public static void loadWithListener(Context context, String url, ImageView imageView, r2.i_2 requestOptions, r2.h_2 requestListener) {
        if (!isContextDestroyed(context) && l_2.u()) {
            com.bumptech.glide.c_2.E(context).r(url).a(requestOptions).r1(requestListener).p1(imageView);
        }
    }
    
    /**
     * 加载带缩略图的图片
     */
    public static void loadWithThumbnail(
            Context context,
            String url,
            String thumbnailUrl,
            r2.i_2 requestOptions,
            p_2 target,
            r2.h_2 requestListener) {

        // An empty thumbnailUrl leaves thumbnailLoader null, and it is passed to I1 as it is.
        com.bumptech.glide.l_2 thumbnailLoader = null;
        if (!StringUtils.isEmpty(thumbnailUrl)) {
            // This request is built before the destroyed check, so it is created even when the
            // main load is skipped.
            thumbnailLoader = com.bumptech.glide.c_2.E(context).r(thumbnailUrl);
        }

        if (!isContextDestroyed(context) && l_2.u()) {
            com.bumptech.glide.c_2.E(context).r(url)
                    .a(requestOptions)
                    .r1(requestListener)
                    .I1(thumbnailLoader)
                    .m1(target);
        }
    }
    
    /**
     * 加载图片为Bitmap
     */
    public static void loadAsBitmap(Context context, String url, r2.i_2 requestOptions, p_2 target, r2.h_2 requestListener) {
        if (!isContextDestroyed(context) && l_2.u()) {
            com.bumptech.glide.c_2.E(context).v()
                    .r(url)
                    .a(requestOptions)
                    .r1(requestListener)
                    .m1(target);
        }
    }
    
    /**
     * 加载图片为File
     */
    public static void downloadFile(Context context, String url, p_2<File> target) {
        // No request options or listener are applied to this download.
        if (!isContextDestroyed(context) && l_2.u()) {
            com.bumptech.glide.c_2.E(context).x()
                    .r(url)
                    .m1(target);
        }
    }
    
    /**
     * 加载GIF图片
     */
    public static void loadAsGif(Context context, String url, ImageView imageView, r2.i_2 requestOptions) {
        if (!isContextDestroyed(context) && l_2.u()) {
            com.bumptech.glide.c_2.E(context).y()
                    .r(url)
                    .a(requestOptions)
                    .p1(imageView);
        }
    }

}
