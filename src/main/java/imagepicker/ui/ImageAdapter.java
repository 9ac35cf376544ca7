/*
 * Backs an image grid for a picker, optionally with a camera cell at position 0 that shifts every
 * image position by one. Camera cells are inflated fresh on each getView, and image cells are
 * recycled through ImageViewHolder; the two view types keep their recycled views apart. Selection
 * lives on the Image objects themselves. updateImage copies a state onto matching images and
 * markSelected sets matches to selected, both matching by path or original path. Clicks on the
 * camera cell, an image or its checkmark go to the OnImageItemListener.
 */
package imagepicker.ui;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elbevik.app.library.image.R;
import com.elbevik.app.library.image.model.Image;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DecodeFormat;

import app.glide.util.GlideImageLoader;

public class ImageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private boolean showCamera;
    private boolean showSelectIndicator = true;
    private boolean editable;
    /**
     * Square cell side: screen width divided by column, e.g. 1080 / 3 = 360 px. It is fixed at
     * construction, and a column of 0 throws ArithmeticException.
     */
    private final int itemWidth;

    private ArrayList<Image> images = new ArrayList<>();

    /**
     * View type ids must lie in 0..getViewTypeCount()-1, as Android adapters require.
     */
    private static final int CAMERA_TYPE = 0;
    private static final int IMAGE_TYPE = 1;

    /**
     * 图片选择监听
     */
    private OnImageItemListener listener;

    public ImageAdapter(Context context, boolean showCamera, int column) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        wm.getDefaultDisplay().getSize(screenSize);
        this.itemWidth = screenSize.x / column;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    @Override
    public Image getItem(int i) {

        // With the camera, position 0 has no Image and position 4 maps to images.get(3); without
        // it, positions map directly. Out-of-range positions throw.
        if (showCamera) {
            if (i == 0) {
                return null;
            }
            return images.get(i - 1);
        } else {
            return images.get(i);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void addImage(Image image) {
        // Inserting at index 0 puts the new image first, just after the camera cell when it is
        // shown.
        images.add(0, image);
        notifyDataSetChanged();
    }

    /**
     * 设置图片文件
     *
     * @param images
     */
    public void setImages(ArrayList<Image> images, int offset) {
        // An offset of 0 replaces the list; any other offset appends, so calls with offsets 0 then
        // 50 leave both batches in order.
        if (offset == 0) {
            this.images.clear();
        }
        if (images != null && images.size() > 0) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the given image's selected state onto every image matching by path or original path.
     * A lookup that throws, for instance on a null path, is logged and that image skipped. It also
     * turns editable on.
     */
    public void updateImage(Image image) {
        for (Image i : images) {
            if (i != null) {
                try {
                    if (i.getPath().equals(image.getPath()) || image.getOriginalPath().equals(i.getOriginalPath())) {
                        i.setSelected(image.isSelected());
                    }
                } catch (Exception e) {
                    Log.d("", Log.getStackTraceString(e));
                }
            }
        }
        setEditable(true);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 最初的图片基础上增加1个
        return showCamera ? images.size() + 1 : images.size();
    }

    /**
     * Two types let the list keep camera and image views in separate recycle pools, so convertView
     * for an image cell is always an image layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        if (showCamera && position == 0) {
            return CAMERA_TYPE;
        }
        return IMAGE_TYPE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (isShowCamera() && position == 0) {

            // convertView is ignored here; the camera cell is built anew and sized 5 px under the
            // cell width, e.g. 355 px when itemWidth is 360.
            View cameraLayout = inflater.inflate(R.layout.list_item_camera, parent, false);
            cameraLayout.setLayoutParams(new AbsListView.LayoutParams(itemWidth - 5, itemWidth - 5));
            cameraLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onCameraClick(position);
                }
            });
            return cameraLayout;
        }

        ImageViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_image, parent, false);
            holder = new ImageViewHolder(convertView);

        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        if (holder != null) {
            holder.bind(context, position, getItem(position), showSelectIndicator, editable, itemWidth, listener);
        }

        return convertView;
    }

    /**
     * Only ever sets selected to true, never clears it, and compares every pair of images, so n
     * images against m selections take n × m checks.
     */
    public void markSelected(ArrayList<Image> image) {
        if (image != null && images != null && images.size() > 0) {
            for (Image i : images) {
                for (Image j : image) {
                    if (i != null && j != null && (i.getPath().equals(j.getPath()) || i.getOriginalPath().equals(j.getOriginalPath()))) {
                        i.setSelected(true);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    static class ImageViewHolder {
        ImageView image;
        ImageView checkmark;
        View mask;
        View checkmarkLayout;

        /**
         * RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, halving bitmap memory;
         * override decodes to the cell size.
         */
        RequestOptions buildRequestOptions(int width, int height) {
            return new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.imgscan_pictures_no)
                    .error(R.drawable.imgscan_pictures_no)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .override(width, height)
                    .format(DecodeFormat.PREFER_RGB_565);
        }

        ImageViewHolder(View rootView) {
            this.image = rootView.findViewById(R.id.image);
            this.checkmark = rootView.findViewById(R.id.checkmark);
            this.mask = rootView.findViewById(R.id.mask);
            this.checkmarkLayout = rootView.findViewById(R.id.ly_checkmark);

            rootView.setTag(this);
        }

        void bind(Context context, final int position, final Image image, boolean shouldShowSelectIndicater, boolean editable, int itemWidth, final OnImageItemListener listener) {
            // Null means no image for this position, as getItem returns for the camera slot, and
            // binding stops here.
            if (image == null) {
                return;
            }
            if (shouldShowSelectIndicater) {
                checkmark.setVisibility(View.VISIBLE);

                if (image.isSelected()) {
                    checkmark.setImageResource(R.drawable.btn_pic_sel);
                    mask.setVisibility(View.VISIBLE);
                } else {
                    checkmark.setImageResource(R.drawable.btn_pic_def);
                    mask.setVisibility(View.GONE);
                }

            } else {
                // With the indicator off, the mask's visibility is left as it was.
                checkmark.setVisibility(View.GONE);
            }
            File imgFile = new File(image.getPath());

            if (imgFile.exists()) {
                // 图片加载
                String path = imgFile.getPath().startsWith("http://") ? imgFile.getPath() : "file://" + imgFile.getPath();

                GlideImageLoader.loadWithOptions(context, path, this.image,
                        buildRequestOptions(itemWidth, itemWidth));
            } else {
                this.image.setImageResource(R.drawable.imgscan_pictures_no);
            }

            // Listeners are set on every bind, so a recycled view reports its current position and
            // image, not those of an earlier bind.
            checkmarkLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onCheckmarkClick(position, image);
                }
            });

            this.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onImageClick(position, image);
                }
            });
        }
    }

    /**
     * 更改选状态
     *
     * @param select
     */
    public void setShowSelectIndicator(boolean select) {
        // No notifyDataSetChanged here; the change shows on the next getView.
        showSelectIndicator = select;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * 更改选图片时的监听
     *
     * @param onImageItemListner
     */
    public void setOnImageItemListener(OnImageItemListener onImageItemListner) {
        listener = onImageItemListner;
    }

    /**
     * 设置显示照相机
     *
     * @param show
     */
    public void setShowCamera(boolean show) {
        // The same value is a no-op; otherwise every position shifts by one, so the grid is
        // redrawn.
        if (showCamera == show) {
            return;
        }
        showCamera = show;
        notifyDataSetChanged();
    }

    /**
     * 选定图片的接口
     */
    public interface OnImageItemListener {
        /**
         * 处理拍摄照片的触发
         *
         * @param position
         */
        void onCameraClick(int position);

        /**
         * 处理触发图像选择或图像选择
         *
         * @param position
         * @param item
         */
        void onImageClick(int position, Image item);

        /**
         * 处理勾选复选框的选择/取消选择的风景
         *
         * @param position
         * @param item
         */
        void onCheckmarkClick(int position, Image item);
    }
}
