/*
 * Shows a swipeable full-screen preview of a list of images, lets the user tick images up to a
 * maximum count, and returns the ticked list to the caller. The image list, start index, maximum,
 * and original-image flags come from the launching intent; if the intent has no list, the list
 * comes from EventDispatcher under key 99999, and that key is cleared in onDestroy. The pager
 * adapter builds one page per image and calls loadImage, which picks a tiling view for large local
 * files and Glide for everything else. Page changes update currentIndex and call refreshView,
 * which syncs the title and checkboxes; selectedList is shared by the checkbox handler and
 * finishWithResult.
 */
package com.elbevik.app.library.image.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.elbevik.app.library.image.R;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.support.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ui.util.ActivityBarHelper;
import app.ui.util.BitmapFileUtil;
import app.ui.util.DensityUtils;
import app.ui.util.EventDispatcher;

import app.glide.util.GlideImageLoader;
import app.data.ImageOptions;

public class ImageSelectorPreviewAct extends BaseActivity {

    /**
     * Intent keys shared with the caller: the first five name input extras, and IMAGE_RESULT_LIST,
     * IMAGE_ORIGINAL and IMAGE_ACTION_DONE are also read back from the result.
     */
    public final static String IMAGE_PREVIEW_LIST = "image_preview_list";
    public final static String IMAGE_ORIGINAL = "image_original";
    public final static String IMAGE_SHOW_ORIGINAL = "image_show_original";
    public final static String IMAGE_ACTION_DONE = "image_action_done";
    public final static String IMAGE_RESULT_LIST = "image_result_list";
    public final static String MAX_SELECT_COUNT = "max_select_count";
    public final static String CURRENT_INDEX = "current_index";

    public View headLayout;
    public ImageView backView;
    public HackyViewPager viewPager;
    public TextView titleView;
    public TextView okButton;
    public CheckBox selectCheckBox;
    public CheckBox originalCheckBox;
    public PreviewPagerAdapter adapter;
    public LayoutInflater inflater;
    /**
     * Full list shown in the pager; the adapter is built on this same list instance, so its
     * getCount tracks it.
     */
    public ArrayList<Image> imageList = new ArrayList<>();
    /**
     * Images the user has ticked, in tick order; this is the list returned to the caller.
     */
    public ArrayList<Image> selectedList = new ArrayList<>();
    public int currentIndex;
    public int maxSelectCount;
    public int screenWidth;
    public int screenHeight;
    /**
     * Initial zoom for the tiling view, written as a side effect of isLargeImage and read right
     * after in loadImage.
     */
    public float scale = 1.0f;
    public boolean showOriginal;
    public boolean originalChecked;

    @Override
    public int getLayoutResId() {
        return R.layout.act_image_selector_view;
    }

    @Override
    public void initEvent() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back still returns RESULT_OK with the current selection, but marks it as not
                // done.
                finishWithResult(false);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards both bounds before finishing, so the caller only gets a done result with
                // 1..maxSelectCount images.
                int selectCount = selectedList.size();
                if (selectCount <= 0) {
                    showToast("请先选择图片");
                    return;
                } else if (selectCount > maxSelectCount) {
                    showToast("最多只能选择" + maxSelectCount + "张图片");
                    return;
                }
                finishWithResult(true);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected---position:" + position);
                currentIndex = position;
                refreshView();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bounds check keeps an empty or short list from throwing when the checkbox is
                // tapped.
                if (currentIndex < imageList.size()) {
                    Image image = imageList.get(currentIndex);
                    if (image != null) {
                        // Toggles membership using the list's equality check; a new tick is
                        // refused once the list already holds maxSelectCount images.
                        if (selectedList.contains(image)) {
                            image.setSelected(false);
                            selectedList.remove(image);
                        } else {
                            if (selectedList.size() < maxSelectCount) {
                                image.setSelected(true);
                                if (!selectedList.contains(image)) {
                                    selectedList.add(image);
                                }
                            } else {
                                showToast("最多只能选择" + maxSelectCount + "张图片");
                            }
                        }
                        // A click has already toggled the checkbox, so this forces it back to the
                        // image's real state, which matters when the limit refused the tick.
                        selectCheckBox.setChecked(image.isSelected());
                    }
                    // For example, with 2 ticked and a maximum of 9 this shows 完成(2/9).
                    okButton.setText("完成(" + selectedList.size() + "/" + maxSelectCount + ")");
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        headLayout = findViewById(R.id.layout_head);
        backView = findViewById(R.id.back_view);
        okButton = findViewById(R.id.btn_ok);
        titleView = findViewById(R.id.head_bar_title_view);
        okButton.setText("完成");

        inflater = LayoutInflater.from(mAppContext);
        viewPager = findViewById(R.id.viewPager);
        selectCheckBox = findViewById(R.id.checkbox_select);
        originalCheckBox = findViewById(R.id.checkbox_original);

        // Unchecked cast: the extra is expected to be an ArrayList of Image; a missing extra gives
        // null and falls back below.
        ArrayList<Image> list = (ArrayList<Image>) getIntent().getSerializableExtra(IMAGE_PREVIEW_LIST);
        currentIndex = getIntent().getIntExtra(CURRENT_INDEX, 0);
        // Maximum defaults to 9 when the caller does not pass it.
        maxSelectCount = getIntent().getIntExtra(MAX_SELECT_COUNT, 9);
        showOriginal = getIntent().getBooleanExtra(IMAGE_SHOW_ORIGINAL, false);
        originalChecked = getIntent().getBooleanExtra(IMAGE_ORIGINAL, false);

        okButton.setVisibility(View.VISIBLE);

        if (list == null || list.size() <= 0) {
            list = EventDispatcher.getInstance().getImages(99999);
        }
        // Initial selection is rebuilt from each image's own selected flag, not passed separately;
        // null entries are kept in imageList but never selected.
        if (list != null && list.size() > 0) {
            imageList.addAll(list);
            for (Image image : list) {
                if (image != null && image.isSelected()) {
                    selectedList.add(image);
                }
            }
        }

        adapter = new PreviewPagerAdapter(imageList);
        viewPager.setAdapter(adapter);
        // Sets the start page from the intent; an index past the end is handled by the bounds
        // checks in refreshView and the select handler.
        viewPager.setCurrentItem(currentIndex);

        refreshView();

        // With nothing preselected the button keeps the plain 完成 label set earlier.
        int selectCount = selectedList.size();
        if (selectCount > 0) {
            okButton.setText("完成(" + selectCount + "/" + maxSelectCount + ")");
        }
        // Screen size is the target size for Glide loads in loadImage.
        Point point = new Point(DensityUtils.getScreenWidth(mAppContext), DensityUtils.getScreenHeight(mAppContext));
        screenWidth = point.x;
        screenHeight = point.y;
    }

    @Override
    public void onBackPressed() {
        // Result is set before the default back handling so the caller still receives the
        // selection.
        finishWithResult(false);
        super.onBackPressed();
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ImageSelectorPreviewAct.this);
        // A stored theme id of 0 or less means none, and the default theme stays.
        int themeId = prefs.getInt("theme.style", 0);
        if (themeId > 0) {
            // The theme must be set before super.onCreate so the views are inflated with it.
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);
        ActivityBarHelper.initStatusBar(this);
    }

    @Override
    public void onDestroy() {
        // Releases the fallback list stored under the same key read in initView.
        EventDispatcher.getInstance().clear(99999);
        super.onDestroy();
    }

    /**
     * The result code is RESULT_OK in both cases; callers tell confirm from back by the
     * IMAGE_ACTION_DONE flag.
     */
    public final void finishWithResult(boolean isDone) {
        Intent intent = new Intent();
        intent.putExtra(IMAGE_RESULT_LIST, selectedList);
        // Reports the checkbox's current state rather than the originalChecked field.
        intent.putExtra(IMAGE_ORIGINAL, originalCheckBox.isChecked());
        intent.putExtra(IMAGE_ACTION_DONE, isDone);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void loadImage(final ProgressBar progressBar, final String clickPath, final PhotoView photoView, final SubsamplingScaleImageView largePhotoView, final TextView errorView) {
        progressBar.setVisibility(View.VISIBLE);
        // Only local paths are measured; the && short-circuit means remote URLs never call
        // isLargeImage, so scale is left as it was for them.
        if (clickPath.startsWith("file://") && isLargeImage(clickPath)) {
            largePhotoView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            // Tiling view decodes the file in parts, starting at the computed scale with the
            // top-left corner as the center point.
            largePhotoView.setImage(ImageSource.uri(clickPath), new ImageViewState(scale, new PointF(0, 0), 0));
            progressBar.setVisibility(View.GONE);
        } else {
            largePhotoView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            // Smaller or remote images go through Glide, sized to the screen.
            GlideImageLoader.loadWithListener(mAppContext, clickPath, photoView, ImageOptions.withSize(screenWidth, screenHeight), new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    showToast("图片加载失败,请稍后再试");
                    errorView.setVisibility(View.VISIBLE);
                    // Returning false lets Glide go on with its normal failure handling; the error
                    // view stays visible as a tap target to retry.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    // Returning false lets Glide put the loaded image into the PhotoView itself.
                    return false;
                }
            });
        }
    }

    /**
     * 判断本地图片是否为大图，并计算其缩放比例
     */
    public final boolean isLargeImage(String path) {
        // inJustDecodeBounds reads only the width and height into options without allocating pixel
        // memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path.replace("file://", ""), options);
        scale = BitmapFileUtil.getInitialScale(mAppContext, options.outWidth, options.outHeight);
        return BitmapFileUtil.isLargeImage(options.outWidth, options.outHeight);
    }

    public final void refreshView() {
        // For example, index 2 of 5 images gives 图片预览3/5; with an empty list or an index out of
        // range the count part is left off.
        String title = "图片预览" + (currentIndex + 1);
        boolean isSelected = false;
        if (imageList.size() > 0 && currentIndex < imageList.size()) {
            title += "/" + imageList.size();
            Image image = imageList.get(currentIndex);
            isSelected = image != null && image.isSelected();
        }
        titleView.setText(title);
        selectCheckBox.setChecked(isSelected);

        // INVISIBLE rather than GONE keeps the layout space when the original option is hidden.
        originalCheckBox.setVisibility(showOriginal ? View.VISIBLE : View.INVISIBLE);
        originalCheckBox.setChecked(originalChecked);
        // A new listener replaces the old one on each call; it only mirrors the box into
        // originalChecked.
        originalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                originalChecked = isChecked;
            }
        });
    }

    public class PreviewPagerAdapter extends PagerAdapter {
        public List<Image> images;

        public PreviewPagerAdapter(List<Image> paths) {
            this.images = paths;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the inflated views themselves, so removing the view is all the cleanup
            // needed.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Each page inflates both a PhotoView and a tiling view; loadImage shows one and hides
            // the other.
            final View view = inflater.inflate(R.layout.pager_item_image_selector_review, container, false);
            final SubsamplingScaleImageView largePhotoView = view.findViewById(R.id.large_photo_view);
            final PhotoView photoView = view.findViewById(R.id.image);
            photoView.setMaximumScale(10);
            final ProgressBar progressBar = view.findViewById(R.id.loading);
            final TextView errorView = view.findViewById(R.id.textview);
            Image image = imageList.get(position);
            // A null entry gets a blank page that is never added to the container.
            if (image == null) {
                return view;
            }
            String path = image.getPath();
            // 非网络地址按本地文件处理
            if (!path.startsWith("http://") && !path.startsWith("https://")) {
                path = "file://" + path;
            }
            final String clickPath = path;
            loadImage(progressBar, clickPath, photoView, largePhotoView, errorView);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the error text retries the same load with the same views.
                    loadImage(progressBar, clickPath, photoView, largePhotoView, errorView);
                }
            });

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Matches pages by identity, since instantiateItem returns the view itself as the key.
            return view.equals(obj);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged rebuilds all pages instead of
            // reusing them.
            return POSITION_NONE;
        }
    }
}
