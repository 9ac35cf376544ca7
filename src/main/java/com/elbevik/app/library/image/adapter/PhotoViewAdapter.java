/*
 * Pager adapter that builds one zoomable page per image string. Each page holds both a `PhotoView`
 * and a `SubsamplingScaleImageView`, and shows one of them depending on the loaded bitmap's size.
 * Glide loads the page's own string as a bitmap. For web URLs, a big-size variant URL is what
 * listeners receive. Rotate buttons keep a per-position angle in `rotations`. When `editable` is
 * set, the path of each page's big image is recorded in `bigImagePaths`. For remote images that
 * path comes from a background Glide download, so every access goes through the adapter's monitor.
 * Clicks, long presses and load errors go to the one `listener`.
 */
package com.elbevik.app.library.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.elbevik.app.library.image.R;

import java.io.File;
import java.util.List;

import com.github.chrisbanes.photoview.PhotoViewAttacher;

import app.concurrent.TaskExecutor;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import app.ui.util.BitmapFileUtil;
import app.ui.util.ClickUtils;
import app.ui.util.StringUtils;

import imageurl.ImageSize;
import imageurl.ImageUrlHelper;

public class PhotoViewAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public boolean editable;
    public List<String> images;
    public OnPhotoViewListener listener;
    /**
     * Rotation in degrees per position, changed in steps of 90 and reset to 0 when a page is
     * destroyed. Its length is fixed at construction, so `images` must not grow afterwards.
     */
    public int[] rotations;
    // key: 图片在所有图片数组里的坐标，value: 大图路径
    public SparseArray<String> bigImagePaths;

    public PhotoViewAdapter(Context context, List<String> images, boolean editable) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.editable = editable;
        this.rotations = new int[images.size()];
        this.bigImagePaths = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // A recreated page gets new, unrotated views, so its stored angle is cleared to match.
        rotations[position] = 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning `POSITION_NONE` makes `notifyDataSetChanged` throw away and rebuild every
        // page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // `instantiateItem` returns the page view itself as the key, so equality with the view is
        // enough.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.pager_item_image_view, container, false);
        final SubsamplingScaleImageView largeImage = view.findViewById(R.id.large_image);
        final PhotoView photoView = view.findViewById(R.id.image);
        final PhotoViewAttacher attacher = photoView.getAttacher();
        final ProgressBar progressBar = view.findViewById(R.id.loading);
        final RelativeLayout bottomOper = view.findViewById(R.id.layout_bottom_oper);
        // The bottom bar stays hidden until the image has loaded (`onResourceReady` shows it).
        bottomOper.setVisibility(View.GONE);
        ImageView leftRotate = view.findViewById(R.id.photosedit_left_rotate);
        ImageView rightRotate = view.findViewById(R.id.photosedit_right_rotate);
        TextView coverView = view.findViewById(R.id.photosedit_cover);

        photoView.setMaximumScale(10);
        largeImage.setMaxScale(10);

        coverView.setVisibility(View.GONE);
        if ((images.get(position) != null ? images.get(position) : "") == null) {
            return null;
        }
        final String thumbUrl = (images.get(position) != null ? images.get(position) : "");
        if (thumbUrl == null) {
            return null;
        }

        final String url;
        // For URLs, `url` is the `ImageSize.BIG` variant; local paths are used as they are.
        // Listeners and `putBigImage` get `url`, while Glide loads `thumbUrl`.
        if (StringUtils.isUrl(thumbUrl)) {
            url = ImageUrlHelper.getSizedUrl(thumbUrl, ImageSize.BIG);
        } else {
            url = thumbUrl;
        }
        loadImage(progressBar, bottomOper, thumbUrl, url, photoView, largeImage, position);
        largeImage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onPhotoLongClick(position, url);
                }
                return true;
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick(position, url);
                }
            }
        });

        // Long presses on the `PhotoView` are handled by its attacher, so the listener is set
        // there rather than on the view.
        attacher.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onPhotoLongClick(position, url);
                }
                return true;
            }

        });

        leftRotate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps for which `ClickUtils.isFastClick` returns true are ignored, so the angle
                // does not change.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The angle accumulates without wrapping: two left taps give -180, and three right
                // taps give 270.
                rotations[position] = rotations[position] - 90;
                applyRotation(photoView, largeImage, rotations[position]);
            }

        });

        rightRotate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                rotations[position] = rotations[position] + 90;
                applyRotation(photoView, largeImage, rotations[position]);
            }

        });
        coverView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCoverClick(position, thumbUrl);
                }
            }

        });
        view.setTag(attacher);
        // The page must be added to the container before it is returned as the item key.
        container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * 加载图片有可能是缩略图，也有可能是大图地址
     */
    public final void loadImage(final ProgressBar progressBar, final RelativeLayout bottomOper, final String thumbUrl, final String url, final PhotoView smallPhotoView, final SubsamplingScaleImageView largePhotoView, final int position) {
        // The spinner stays up until either `onResourceReady` or `onLoadFailed` hides it.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(thumbUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable final Transition<? super Bitmap> transition) {
                progressBar.setVisibility(View.GONE);
                bottomOper.setVisibility(View.VISIBLE);
                // Bitmaps that `isLargeImage` accepts go to the subsampling view. They start at
                // the computed scale, centered on (0,0), with orientation 0. Smaller ones go to
                // the `PhotoView`.
                if (BitmapFileUtil.isLargeImage(resource.getWidth(), resource.getHeight())) {
                    smallPhotoView.setVisibility(View.GONE);
                    largePhotoView.setVisibility(View.VISIBLE);
                    float scale = BitmapFileUtil.getInitialScale(context, resource.getWidth(), resource.getHeight());
                    largePhotoView.setImage(ImageSource.bitmap(resource), new ImageViewState(scale, new PointF(0, 0), 0));
                } else {
                    smallPhotoView.setVisibility(View.VISIBLE);
                    largePhotoView.setVisibility(View.GONE);
                    Glide.with(context).load(resource).into(smallPhotoView);
                }
                // Recorded only after a successful load, and with the big-size `url` rather than
                // `thumbUrl`.
                putBigImage(resource, url, position);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable final Drawable errorDrawable) {
                // On failure the bottom bar stays hidden, and listeners get the string that was
                // loaded, not the big-size `url`.
                super.onLoadFailed(errorDrawable);
                progressBar.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onLoadError(thumbUrl);
                }
            }

        });
    }


    public final void applyRotation(PhotoView smallPhotoView, SubsamplingScaleImageView largePhotoView, float rotate) {
        // Only the visible view is rotated. `PhotoView` rotates its image inside the view, while
        // the large view rotates as a whole view.
        if (smallPhotoView.getVisibility() == View.VISIBLE) {
            smallPhotoView.setRotationTo(rotate);
        } else {
            largePhotoView.setRotation(rotate);
        }
    }

    /**
     * 将大图路径存起来
     */
    public final void putBigImage(@NonNull final Bitmap resource, final String url, final int position) {
        // When not `editable`, nothing is recorded and `getBigImagePath` returns null for every
        // position.
        if (editable) {
            if (StringUtils.isUrl(url)) {
                // 远程地址
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        File file = null;
                        try {
                            // A blocking call is acceptable here because it runs on an executor
                            // thread. It waits for Glide to download `url` to a file. Any
                            // exception is printed and leaves no entry for this position.
                            file = Glide.with(context).downloadOnly().load(url).submit().get();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (file != null) {
                            synchronized (PhotoViewAdapter.this) {
                                bigImagePaths.put(position, file.getPath());
                            }
                        }
                    }
                });
            } else {
                synchronized (this) {
                    bigImagePaths.put(position, url);
                }
            }

        }
    }

    /**
     * 根据position获取已存起来的大图路径，没有时返回null
     */
    public String getBigImagePath(int position) {
        // A remote download may still be running, so an early call can return null even when a
        // path will be stored later.
        synchronized (this) {
            return bigImagePaths.get(position);
        }
    }

    public void setOnPhotoViewListener(OnPhotoViewListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoViewListener {

        /**
         * 单击图片
         */
        void onPhotoClick(int position, String imageUrl);

        /**
         * 长按图片
         */
        void onPhotoLongClick(int position, String imageUrl);

        /**
         * 点击封面
         */
        void onCoverClick(int position, String imageUrl);

        /**
         * 图片加载出错
         */
        void onLoadError(String imagePath);
    }

}
