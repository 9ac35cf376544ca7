package app.data;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.ui.util.DensityUtils;
import android.content.Context;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elbevik.app.library.support.R;

/**
 * Glide 图片加载选项
 */
public class ImageOptions {

    /**
     * A grey picture while loading and when the image cannot be loaded.
     */
    public static RequestOptions defaultOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.imgscan_pictures_no)
                .error(R.drawable.imgscan_pictures_no);
    }

    /**
     * Gives up on a slow image after a short time (3 s) instead of waiting.
     */
    public static RequestOptions minTimeoutOptions() {
        return new RequestOptions().timeout(3000);
    }

    /**
     * A round head picture, kept in the disk cache, the default head while loading and when there is none.
     */
    public static RequestOptions circleHeadCacheOptions() {
        return avatarOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /** Shows the image at once, without the cross-fade. */
    public static RequestOptions noFadeOptions() {
        return new RequestOptions().dontAnimate();
    }

    /** The image as it is, with no placeholder. */
    public static RequestOptions plainOptions() {
        return new RequestOptions();
    }

    /** A round head picture, the default head while loading and when there is none. */
    public static RequestOptions avatarOptions() {
        return new RequestOptions().circleCrop()
                .placeholder(R.drawable.common_circle_head_student)
                .error(R.drawable.common_circle_head_student);
    }

    /** A large picture with a large grey placeholder. */
    public static RequestOptions bigPlaceholderOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.common_ic_placeholder_big)
                .error(R.drawable.common_ic_placeholder_big);
    }

    /** A picture cropped to fill, with corners rounded by 10dp. */
    public static RequestOptions roundedOptions(Context context) {
        return roundedOptionsWithRadius(context, 10);
    }

    public static RequestOptions roundedOptionsWithRadius(Context context, int radiusDp) {
        return bigPlaceholderOptions().transform(new CenterCrop(),
                new RoundedCorners(Math.max(1, DensityUtils.dp2px(context, radiusDp))));
    }

    /** A picture cropped to fill, with its bottom corners rounded by 20dp. */
    public static RequestOptions bottomRoundedOptions(Context context) {
        float radius = DensityUtils.dp2px(context, 20);
        return bigPlaceholderOptions().transform(new CenterCrop(), new GranularRoundedCorners(0, 0, radius, radius));
    }

    /** A light grey colour while loading and when the image cannot be loaded. */
    public static RequestOptions placeholderColorOptions() {
        return new RequestOptions().placeholder(R.color.image_placeholder_color).error(R.color.image_placeholder_color);
    }

    /** The default placeholder, with the image decoded at the given size. */
    public static RequestOptions withSize(int width, int height) {
        return defaultOptions().override(width, height);
    }

    /** A centre-cropped image decoded at the given size (folder covers). */
    public static RequestOptions sizedOptions(int width, int height) {
        return defaultOptions().override(width, height).centerCrop();
    }

    /** An animated GIF, kept in the disk cache as decoded frames. */
    public static RequestOptions gifOptions() {
        return defaultOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    /** A banner page: cropped to fill, with corners rounded by 10dp. */
    public static RequestOptions bannerOptions(Context context) {
        return roundedOptions(context);
    }
}
