/*
 * An editable three-column image grid shows the picked images plus an add cell while fewer than
 * maxImageSize images are present. The view and its inner adapter share the same imageUrls list
 * instance, so changes from setDataList or removeIndexImage reach the adapter through
 * refreshAdapter's notifyDataSetChanged. Taps are split into add, item and delete callbacks on
 * OnItemViewClickListener; the view removes images only when removeIndexImage is called. When the
 * grid is not scrollable, measuring expands it to show every row.
 */
package com.elbevik.app.klxt.student.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.library.image.model.Image;

import java.util.ArrayList;
import java.util.List;

import app.ui.util.StringUtils;

import app.glide.util.GlideImageLoader;

public class GridImageEditView extends GridView {

    /**
     * Cap on the number of images; at the cap the add cell disappears.
     */
    private              int                   maxImageSize        = 9;
    private              int                   gridSpacing         = 3;
    private final static int                   COLUMN_COUNT        = 3;
    /**
     * Owned by the view and handed to the adapter by reference; it is never replaced, only cleared
     * and refilled.
     */
    private final        List<Image>           imageUrls           = new ArrayList<>();
    private              ImageEditGridAdapter  mAdapter;
    private              OnItemViewClickListener onItemViewClickListener;
    private              String                addBtnText;
    private final        boolean               scrollable;
    private final        int                   paddingLeft;
    private final        int                   paddingRight;

    public GridImageEditView(Context context) {
        this(context, null);
    }

    public GridImageEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The default spacing is 3dp converted to pixels; an XML dimension is already in pixels.
        int defaultSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacing, dm);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonGridImgeEditView);
        gridSpacing = (int) typedArray.getDimension(R.styleable.CommonGridImgeEditView_common_giev_gridSpacing, defaultSpace);
        maxImageSize = typedArray.getInt(R.styleable.CommonGridImgeEditView_common_giev_maxSize, maxImageSize);
        addBtnText = typedArray.getString(R.styleable.CommonGridImgeEditView_common_giev_addBtnText);
        scrollable = typedArray.getBoolean(R.styleable.CommonGridImgeEditView_common_giev_scrollable, false);
        // An empty or missing attribute falls back to the built-in label.
        if (TextUtils.isEmpty(addBtnText)) {
            addBtnText = "添加图片";
        }
        typedArray.recycle();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        init(context);

    }

    private void init( Context context ) {
        setNumColumns(COLUMN_COUNT);
        setHorizontalSpacing(gridSpacing);
        setVerticalSpacing(gridSpacing);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                if (onItemViewClickListener == null) {
                    return;
                }

                // The position equal to the image count is the add cell only while below the cap:
                // with 4 images and a cap of 9, position 4 calls onAddClick and positions 0–3 call
                // onItemClick.
                if (imageUrls.size() < maxImageSize && position == imageUrls.size()) {
                    onItemViewClickListener.onAddClick();
                } else {
                    onItemViewClickListener.onItemClick(position);
                }
            }
        });

        refreshAdapter();
    }

    private void refreshAdapter() {
        // The first call creates and sets the adapter; later calls only notify it, since it
        // already reads the shared list.
        if (mAdapter == null) {
            setAdapter(mAdapter = new ImageEditGridAdapter(getContext(), imageUrls));
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        if (!scrollable) {
            // 不可滚动时展开全部内容高度
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void removeIndexImage( int index ) {
        // The index must be within the image count, or List.remove throws.
        imageUrls.remove(index);
        refreshAdapter();
    }

    public void setAddBtnText( String addBtnText ) {
        // An empty value keeps the previous label; new text appears as cells are next bound.
        if (!StringUtils.isEmpty(addBtnText)) {
            this.addBtnText = addBtnText;
        }
    }

    public void setDataList( List<Image> dataList ) {
        // A null or empty list leaves the current images untouched, so this cannot clear the grid.
        if (dataList != null && dataList.size() > 0) {
            this.imageUrls.clear();
            this.imageUrls.addAll(dataList);
            refreshAdapter();
        }
    }

    public void setGridSpacing( int gridSpacing ) {
        // Spacing is in pixels and is applied at once.
        this.gridSpacing = gridSpacing;
        setHorizontalSpacing(gridSpacing);
        setVerticalSpacing(gridSpacing);
    }

    public void setMaxSize( int maxImageSize ) {
        // No refresh happens here; the add cell and the cell count follow the new cap on the next
        // refresh or redraw.
        this.maxImageSize = maxImageSize;
    }


    public void setOnItemViewClickListener( OnItemViewClickListener onItemViewClickListener ) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    public class ImageEditGridAdapter extends BaseAdapter {
        private final List<Image>     imageUrls;
        private final Context         context;
        private final LayoutInflater mInflater;

        public ImageEditGridAdapter( Context context, List<Image> imageUrls ) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.imageUrls = imageUrls;
        }

        private void onDisplayImage( Context context, final ImageView imageView, String url ) {
            GlideImageLoader.loadPlaceholder(context, url, imageView);
        }

        @Override
        public int getCount() {
            // Below the cap there is one extra cell for the add button: 4 images with a cap of 9
            // give 5 cells, and 9 images give 9.
            return imageUrls.size() < maxImageSize ? imageUrls.size() + 1 : imageUrls.size();
        }

        @Override
        public Object getItem( int position ) {
            return imageUrls.get(position);
        }

        @Override
        public long getItemId( int position ) {
            return position;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent ) {
            ViewHolder viewHolder;

            // Recycled views keep their ViewHolder in the tag, so findViewById runs only for
            // freshly inflated cells.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.common_grid_item_image_edit, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ivPic = convertView.findViewById(R.id.iv_pic);
                viewHolder.ivDelete = convertView.findViewById(R.id.iv_delete);
                viewHolder.tvAdd = convertView.findViewById(R.id.tv_add);
                viewHolder.vAdd = convertView.findViewById(R.id.ll_add);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvAdd.setText(addBtnText);

            // This is the same add-cell test as in the click handler, so the cell drawn as the add
            // cell is the one that triggers onAddClick.
            if (imageUrls.size() < maxImageSize && position == imageUrls.size()) {
                viewHolder.ivPic.setVisibility(View.GONE);
                viewHolder.ivDelete.setVisibility(View.INVISIBLE);
                viewHolder.vAdd.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vAdd.setVisibility(View.GONE);
                viewHolder.ivPic.setVisibility(View.VISIBLE);
                viewHolder.ivDelete.setVisibility(View.VISIBLE);
                Image image = imageUrls.get(position);
                String url = StringUtils.isEmpty(image.getCompressPath()) ? image.getPath() : image.getCompressPath();
                if (!StringUtils.isUrl(url)) {
                    url = "file://" + url;
                }
                onDisplayImage(context, viewHolder.ivPic, url);
            }
            // The listener is set on every bind because recycled views would otherwise keep a
            // previous position.
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // The bounds check keeps the add cell's hidden delete icon from reporting a
                    // position past the images.
                    if (imageUrls.size() > 0 && position < imageUrls.size() && onItemViewClickListener != null) {
                        onItemViewClickListener.onItemDelete(position);
                    }
                }
            });

            return convertView;
        }

        public class ViewHolder {
            public ImageView ivPic;
            public ImageView ivDelete;
            public TextView  tvAdd;
            public View      vAdd;
        }
    }

    public interface OnItemViewClickListener {
        void onItemDelete( int position );

        void onAddClick();

        void onItemClick( int position );
    }

}
