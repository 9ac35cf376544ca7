/*
 * Wraps Glide loads behind fixed or caller-supplied request options. Every load method first
 * checks that the context is not a finishing or destroyed Activity and that the caller is on the
 * main thread; if either check fails, the load is skipped silently with no callback. The
 * fixed-option methods turn off animation, raise priority, and in two cases decode to RGB_565.
 */
package app.glide.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.elbevik.app.library.support.R;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import app.ui.util.StringUtils;


/**
 * 图片加载工具类，主要针对Glide的封装
 */
public class GlideImageLoader {
    
    // ==================== 公共方法 ====================
    
    /**
     * 检查Context对应的Activity是否正在结束或已销毁
     */
    public static boolean isContextDestroyed(Context context) {
        // Only an Activity can count as destroyed; an Application or other non-Activity context
        // always passes, so its loads are never skipped here.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
    
    // ==================== 基础方法 ====================
    
    /**
     * 加载本地图片资源
     */
    public static void loadResource(Context context, int resourceId, ImageView imageView) {
        // PREFER_RGB_565 asks for 2 bytes per pixel instead of 4, so a 100 by 100 image takes
        // about 20,000 bytes instead of 40,000, with no alpha channel.
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .priority(Priority.HIGH)
                .format(DecodeFormat.PREFER_RGB_565);

        // Glide.with on a destroyed Activity throws, so this check has to run before with is
        // called.
        if (!isContextDestroyed(context) && Util.isOnMainThread()) {
            Glide.with(context).load(resourceId).apply(requestOptions).into(imageView);
        }
    }
    
    /**
     * 加载网络图片资源，使用默认的占位图和错误图
     */
    public static void loadPlaceholder(Context context, String url, ImageView imageView) {
        // The same drawable stands in both while loading and after a failed load.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.imgscan_pictures_no)
                .error(R.drawable.imgscan_pictures_no)
                .dontAnimate()
                .priority(Priority.HIGH)
                .format(DecodeFormat.PREFER_RGB_565);

        if (!isContextDestroyed(context) && Util.isOnMainThread()) {
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        }
    }
    
    /**
     * 加载网络图片资源，指定占位图和错误图
     */
    public static void loadWithSize(Context context, String url, ImageView imageView, int placeholder, int error) {
        // No size is set here, and unlike loadPlaceholder the format option is not applied.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .dontAnimate()
                .priority(Priority.HIGH);

        if (!isContextDestroyed(context) && Util.isOnMainThread()) {
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        }
    }
    
    /**
     * 加载图片，使用自定义的请求选项
     */
    public static void loadWithOptions(Context context, String url, ImageView imageView, RequestOptions requestOptions) {
        // The caller's options are applied as given, so nothing here sets animation, priority or
        // format.
        if (!isContextDestroyed(context) && Util.isOnMainThread()) {
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        }
    }
    
    /**
     * 加载图片并设置请求监听
     */
    public static void loadWithListener(Context context, String url, ImageView imageView, RequestOptions requestOptions, RequestListener requestListener) {
        if (!isContextDestroyed(context) && Util.isOnMainThread()) {
            Glide.with(context).load(url).apply(requestOptions).listener(requestListener).into(imageView);
        }
    }
    
    /**
     * 加载带缩略图的图片
     */
    public static void loadWithThumbnail(
            Context context,
            String url,
            String thumbnailUrl,
            RequestOptions requestOptions,
            Target target,
            RequestListener requestListener) {

        // An empty thumbnailUrl leaves thumbnailLoader null, and it is passed to thumbnail as it is.
        RequestBuilder thumbnailLoader = null;
        // The thumbnail request is only built here, without the main-thread check; it starts only
        // as part of the main request below, so it never runs on its own.
        if (!StringUtils.isEmpty(thumbnailUrl) && !isContextDestroyed(context)) {
            // This request is built only when the context is still alive.
            thumbnailLoader = Glide.with(context).load(thumbnailUrl);
        }

        // Both the main and the thumbnail images go to the caller's target, and requestListener is
        // attached to the main request only.
        if (!isContextDestroyed(context) && Util.isOnMainThread()) {
            Glide.with(context).load(url)
                    .apply(requestOptions)
                    .listener(requestListener)
                    .thumbnail(thumbnailLoader)
                    .into(target);
        }
    }
    
    /**
     * 加载图片为Bitmap
     */
    public static void loadAsBitmap(Context context, String url, RequestOptions requestOptions, Target target, RequestListener requestListener) {
        if (!isContextDestroyed(context) && Util.isOnMainThread()) {
            // asBitmap comes before load so the decoded result is a Bitmap, which the target and
            // the listener receive.
            Glide.with(context).asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .listener(requestListener)
                    .into(target);
        }
    }
    
    /**
     * 加载图片为File
     */
    public static void downloadFile(Context context, String url, Target<File> target) {
        if (!isContextDestroyed(context) && Util.isOnMainThread()) {
            // downloadOnly skips decoding and hands the target the cached source File; no options
            // or listener are applied.
            Glide.with(context).downloadOnly()
                    .load(url)
                    .into(target);
        }
    }
    
    /**
     * 加载GIF图片
     */
    public static void loadAsGif(Context context, String url, ImageView imageView, RequestOptions requestOptions) {
        if (!isContextDestroyed(context) && Util.isOnMainThread()) {
            // asGif decodes to an animated GIF drawable; a source that is not a GIF fails to load.
            Glide.with(context).asGif()
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

}
