/*
 * Builds Glide RequestOptions presets for the app's image slots, each from a fresh chain that
 * decodes to RGB_565. Most presets also pass a drawable resource sized for their slot. The two
 * head presets attach a MediaStoreSignature that carries the avatar change time read through
 * AppSpUtil. Because a signature is part of Glide's cache key, storing a new time makes the head
 * image load fresh instead of from the cached copy. Banner posters add RoundedCorners with a
 * radius computed for the given context.
 */
package com.elbevik.app.klxt.student.common.util;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.app.klxt.student.AppContext;
import com.elbevik.app.klxt.student.R;

public class ImageGlideOptionsUtil {

    private ImageGlideOptionsUtil() {
    }

   /**
    * Reads the avatar change time on every call, so a RequestOptions kept from an earlier call
    * still holds the older signature; request a new one after the time changes.
    */
   public static RequestOptions optImageUserHead() {

       RequestOptions opts=   new RequestOptions()

               .u().signature(new MediaStoreSignature("1", AppSpUtil.getAvatarChangeTime(AppContext.context),1))
               .s()
               .h(R.drawable.circle_head_student)
               .f(R.drawable.circle_head_student)
               .diskCacheStrategy(DiskCacheStrategy.a)
               .format(DecodeFormat.PREFER_RGB_565)
               ;
       return opts;

    }

    public static RequestOptions optImageBig() {
        RequestOptions opts = new RequestOptions()
                .u()
                .m()
                .format(DecodeFormat.PREFER_RGB_565)
                .h(R.drawable.klxt_default_default2)
                .f(R.drawable.klxt_default_default2)
                .diskCacheStrategy(DiskCacheStrategy.a)
                ;
        return opts;
    }
    public static RequestOptions optImageBig2() {
        RequestOptions opts = new RequestOptions()
                .u()
                .format(DecodeFormat.PREFER_RGB_565)
                .h(R.drawable.klxt_default_default2)
                .f(R.drawable.klxt_default_default2)
                .diskCacheStrategy(DiskCacheStrategy.a);
        return opts;
   }
    /**
     * Builds the same chain as optImageBig2.
     */
    public static RequestOptions optImageBigUncompressed() {
        RequestOptions opts = new RequestOptions()
                .u()
                .format(DecodeFormat.PREFER_RGB_565)
                .h(R.drawable.klxt_default_default2)
                .f(R.drawable.klxt_default_default2)
                .diskCacheStrategy(DiskCacheStrategy.a);
        return opts;
    }
    public static RequestOptions optImageSmall() {
        RequestOptions opts = new RequestOptions()
                .u()
                .m()
                .format(DecodeFormat.PREFER_RGB_565)
                .h(R.drawable.klxt_default_default1)
                .f(R.drawable.klxt_default_default1)
                .diskCacheStrategy(DiskCacheStrategy.a)
                ;
        return opts;

    }

    /**
     * Passes the larger default drawable only to h(), unlike optImageBig, which passes it to both
     * h() and f().
     */
    public static RequestOptions optImageBigNoLoading2() {
        RequestOptions opts = new RequestOptions()
                .u()
                .m()
                .format(DecodeFormat.PREFER_RGB_565)
                .h(R.drawable.klxt_default_default2)
                .diskCacheStrategy(DiskCacheStrategy.a)
                ;
        return opts;
    }


    /**
     * Uses the same avatar-time signature as optImageUserHead but sets no drawable resources.
     */
    public static RequestOptions optDefaultUserHead() {
        RequestOptions opts = new RequestOptions()
                .s()
                .signature(new MediaStoreSignature("1", AppSpUtil.getAvatarChangeTime(AppContext.context), 1))
                .u()
                .format(DecodeFormat.PREFER_RGB_565);
        return opts;
    }

    public static RequestOptions optGridEditView() {
        RequestOptions opts = new RequestOptions()
                .u()
                .h(R.drawable.klxt_default_default1)
                .f(R.drawable.klxt_default_default1)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.a);
        return opts;
    }

    /**
     * The corner radius comes from CommonUtils.dip2px(context, 10) and is computed on each call
     * for the given context.
     */
    public static RequestOptions optBannerPoster(Context context){
        RequestOptions opts = new RequestOptions()
                .u()
                .b(new RoundedCorners(CommonUtils.dip2px(context,10.0F)))
                .format(DecodeFormat.PREFER_RGB_565)
                .h( R.drawable.klxt_default_default2)
                .f(R.drawable.klxt_default_default2)
                .e(true)
                .diskCacheStrategy(DiskCacheStrategy.a);
        return opts;
    }

}
