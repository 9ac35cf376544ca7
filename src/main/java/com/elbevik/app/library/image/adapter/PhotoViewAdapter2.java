/*
 * Pager adapter that shows one zoomable image per page from PhotoViewParams.imagePaths and lets
 * each page be rotated in 90-degree steps. instantiateItem inflates a page, derives an
 * original-size address with buildImageUrl, and calls loadImage, which decodes the image with
 * Glide and shows it either in a PhotoView or, for long images, in a SubsamplingScaleImageView.
 * After display, cacheBigImage records a local path for the original at that position, downloading
 * it on TaskExecutor when it is a URL, and getBigImagePath later reads it under a lock on
 * bigImagePaths. Per-page rotation lives in rotations and is reset in destroyItem, while clicks,
 * long clicks, cover taps and load failures go to OnPhotoViewListener.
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

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.elbevik.app.library.image.R;
import com.elbevik.app.library.image.model.PhotoViewParams;

import java.io.File;
import java.util.List;

import com.github.chrisbanes.photoview.PhotoViewAttacher;

import app.concurrent.TaskExecutor;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import app.ui.util.StringUtils;
import app.ui.util.ClickUtils;

import app.ui.util.BitmapFileUtil;

/**
 * 图片浏览适配器（可编辑）
 */
public class PhotoViewAdapter2 extends PagerAdapter {

    /**
     * Selectors for buildImageUrl: preview and scaled rewrite the size letter before the
     * extension, and original strips the whole size segment.
     */
    public static final int TYPE_PREVIEW = 1;
    public static final int TYPE_SCALED = 2;
    public static final int TYPE_ORIGINAL = 3;

    public Context context;
    /**
     * Receiver of page events; it may be null, and each callback site checks for that before
     * calling it.
     */
    public OnPhotoViewListener listener;
    /**
     * Maps a position to the local path of its original image; cacheBigImage may fill it from a
     * worker thread, so every access locks on this map.
     */
    public SparseArray<String> bigImagePaths;
    public LayoutInflater inflater;
    /**
     * Same list object as params.imagePaths, so changes to one show in the other.
     */
    public List<String> imagePaths;
    public PhotoViewParams params;
    /**
     * Accumulated rotation in degrees for each page position.
     */
    public int[] rotations;

    public PhotoViewAdapter2(Context context, PhotoViewParams params) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.params = params;
        this.imagePaths = params.imagePaths;
        // Both per-position stores are sized from the list as it is now, so positions must stay
        // below this initial size, while getCount reads the list live.
        this.rotations = new int[imagePaths.size()];
        this.bigImagePaths = new SparseArray<>(imagePaths.size());
    }

    /**
     * Detaches the page view and zeroes its rotation, so a page that is instantiated again starts
     * unrotated; the cached original path in bigImagePaths is kept.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        rotations[position] = 0;
    }

    /**
     * Records where the original image for a page can be read locally, and only when editing is
     * enabled. A URL is fetched with Glide downloadOnly on TaskExecutor because submit().get()
     * blocks until the file is ready; if the download throws, the trace is printed and nothing is
     * stored. Any other string is taken as a path already on disk and stored at once.
     */
    public final void cacheBigImage(@NonNull Bitmap bitmap, String bigImageUrl, int position) {
        if (params.enableEdit) {
            if (StringUtils.isUrl(bigImageUrl)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        File file = null;
                        try {
                            file = (File) Glide.with(context).downloadOnly().
                                    load(bigImageUrl).submit().get();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (file != null) {
                            synchronized (bigImagePaths) {
                                bigImagePaths.put(position, file.getPath());
                            }
                        }
                    }
                });
            } else {
                synchronized (bigImagePaths) {
                    bigImagePaths.put(position, bigImageUrl);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return params.imagePaths.size();
    }

    /**
     * Drops every cached original path, so getBigImagePath returns null until pages are loaded
     * again.
     */
    public void clearBigImages() {
        synchronized (bigImagePaths) {
            bigImagePaths.clear();
        }
    }

    /**
     * Returning POSITION_NONE makes ViewPager treat every page as gone on notifyDataSetChanged, so
     * all live pages are destroyed and rebuilt, which also resets their rotations.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Decodes imageUrl to a bitmap and shows it in one of the two views while hiding the other.
     * Images that BitmapFileUtil.isLongImage accepts go to the subsampling view at a fit scale,
     * anchored at its top-left with no orientation; all others go to the PhotoView. The bottom
     * controls appear only after a successful load, and the original is cached only at that point.
     */
    public final void loadImage(final ProgressBar progressBar, final RelativeLayout bottomLayout, final String imageUrl,
                           final String bigImageUrl, final PhotoView photoView, final SubsamplingScaleImageView largeImageView,
                           final int position) {

        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        progressBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);

                        if (BitmapFileUtil.isLongImage(resource.getWidth(), resource.getHeight())) {
                            photoView.setVisibility(View.GONE);
                            largeImageView.setVisibility(View.VISIBLE);
                            float scale = BitmapFileUtil.getFitScale(context, resource.getWidth(), resource.getHeight());
                            largeImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(scale, new PointF(0, 0), 0));
                        } else {
                            photoView.setVisibility(View.VISIBLE);
                            largeImageView.setVisibility(View.GONE);
                            // Glide loads the already decoded bitmap into the PhotoView rather
                            // than setting it directly.
                            Glide.with(context).load(resource).into(photoView);
                        }
                        cacheBigImage(resource, bigImageUrl, position);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    // On failure the spinner is hidden but the bottom controls stay hidden, and
                    // the listener receives the address that was requested.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        progressBar.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.onImageLoadFailed(imageUrl);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Builds one page with both image views, a spinner, and the bottom rotate and cover controls;
     * the returned view is the page key that isViewFromObject compares against.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View newView = inflater.inflate(R.layout.pager_item_image_view, container, false);
        final SubsamplingScaleImageView largeImageView = (SubsamplingScaleImageView) newView.findViewById(R.id.large_image);
        final PhotoView photoView = (PhotoView) newView.findViewById(R.id.image);
        final PhotoViewAttacher attacher = photoView.getAttacher();
        final ProgressBar progressBar = (ProgressBar) newView.findViewById(R.id.loading);
        final RelativeLayout bottomLayout = (RelativeLayout) newView.findViewById(R.id.layout_bottom_oper);
        ImageView leftRotate = (ImageView) newView.findViewById(R.id.photosedit_left_rotate);
        ImageView rightRotate = (ImageView) newView.findViewById(R.id.photosedit_right_rotate);
        TextView cover = (TextView) newView.findViewById(R.id.photosedit_cover);

        // Both viewers allow zooming up to 10 times.
        photoView.setMaximumScale(10);
        largeImageView.setMaxScale(10);
        cover.setVisibility(params.isSetCover ? View.VISIBLE : View.GONE);

        // Null entries become an empty string here.
        final String url = (imagePaths.get(position) == null ? "" : imagePaths.get(position));

        if (url == null) {
            return null;
        }

        // Network addresses are mapped to their original-size form, so "a-100_200-p.jpg" becomes
        // "a.jpg", while local paths are used unchanged. The page displays url, but clicks, long
        // clicks and caching use bigImageUrl.
        final String bigImageUrl;
        if (StringUtils.isUrl(url)) {
            bigImageUrl = buildImageUrl(url, TYPE_ORIGINAL);
        } else {
            bigImageUrl = url;
        }

        loadImage(progressBar, bottomLayout, url, bigImageUrl, photoView, largeImageView, position);

        // Long clicks are wired on the subsampling view and, below, on the PhotoView's attacher,
        // so both display modes report the same event; returning true consumes it.
        largeImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onImageLongClick(position, bigImageUrl);
                }
                return true;
            }
        });

        // Plain clicks are registered only on the PhotoView.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(position, bigImageUrl);
                }
            }
        });

        attacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onImageLongClick(position, bigImageUrl);
                }
                return true;
            }
        });

        // Taps that ClickUtils.isFastClick() flags are ignored. Each other tap subtracts 90
        // degrees with no wrap-around, so two left taps from zero give -180, and a right tap after
        // that gives -90.
        leftRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                rotations[position] = rotations[position] - 90;
                applyRotationTo(photoView, largeImageView, rotations[position]);
            }
        });

        rightRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                rotations[position] = rotations[position] + 90;
                applyRotationTo(photoView, largeImageView, rotations[position]);
            }
        });

        // The cover action always reports ACTION_ONE together with the displayed url, not the
        // original-size address.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCoverClick(position, OnPhotoViewListener.ACTION_ONE, url);
                }
            }
        });

        // The attacher is kept as the view's tag, so code holding the page view can reach it.
        newView.setTag(attacher);
        container.addView(newView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return newView;
    }

    /**
     * A page matches its key only when the key is the view returned by instantiateItem.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Returns null for a position whose original has not been recorded, including while its
     * download is still running or when editing is off.
     */
    public String getBigImagePath(int position) {
        synchronized (bigImagePaths) {
            return bigImagePaths.get(position);
        }
    }

    /**
     * Rewrites the size marker in a URL with replaceFirst, so only the first match changes. With
     * "a-100_200-p.jpg", TYPE_PREVIEW leaves it as it is, TYPE_SCALED gives "a-100_200-s.jpg" and
     * TYPE_ORIGINAL gives "a.jpg". Input that StringUtils.isEmpty accepts yields an empty string,
     * and an unknown type returns the URL unchanged.
     */
    public final String buildImageUrl(String url, int type) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        switch (type) {
            case TYPE_PREVIEW:
                url = url.replaceFirst("-[p|s]\\.", "-p.");
                break;
            case TYPE_SCALED:
                url = url.replaceFirst("-[p|s]\\.", "-s.");
                break;
            case TYPE_ORIGINAL:
                url = url.replaceFirst("-\\d+_\\d+-[p|s]", "");
                break;
        }
        return url;
    }

    public void setListener(OnPhotoViewListener listener) {
        this.listener = listener;
    }

    /**
     * Rotates whichever view is visible: PhotoView.setRotationTo turns the image inside the view,
     * while the subsampling view is turned as a whole View. The degree value is absolute, not an
     * increment.
     */
    public final void applyRotationTo(PhotoView photoView, SubsamplingScaleImageView largeImageView, float rotationDegree) {
        if (photoView.getVisibility() == View.VISIBLE) {
            photoView.setRotationTo(rotationDegree);
        } else {
            largeImageView.setRotation(rotationDegree);
        }
    }

    /**
     * Callbacks raised by pages; ACTION_ONE is the only action code this adapter passes.
     */
    public interface OnPhotoViewListener {
        int ACTION_ONE = 1;
        int ACTION_TWO = 2;
        int ACTION_THREE = 3;
        int ACTION_FOUR = 4;

        void onImageClick(int position, String url);

        void onImageLongClick(int position, String url);

        void onImageLoadFailed(String path);

        void onCoverClick(int position, int action, String url);
    }
}
