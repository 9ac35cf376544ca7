/*
 * Backs the folder list of an image picker: an "all images" row at position 0 is followed by one
 * row per Folder. getItem and getCount shift by one to make room for that row. getView fills that
 * row from the storage root, the total photo count and the first folder's cover, and hands every
 * other row to FolderViewHolder.bind. The selected position decides which row shows its indicator,
 * and each setter calls notifyDataSetChanged to redraw.
 */
package imagepicker.ui;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevik.app.library.image.R;
import com.elbevik.app.library.image.model.Folder;

import java.util.ArrayList;
import java.util.List;

import app.glide.util.GlideImageLoader;
import app.data.ImageOptions;

public class FolderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int coverSize;

    /**
     * Never null: it starts empty, and setFolders either stores the caller's list itself (not a
     * copy) or clears the current one.
     */
    private List<Folder> folders = new ArrayList<>();
    private int selectedPosition = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    @Override
    public Folder getItem(int i) {

        // Position 0 is the all row and has no Folder; position 3 maps to folders.get(2). An
        // out-of-range index is caught and yields null.
        if (i == 0) return null;

        try {
            return folders.get(i - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Sums image counts, skipping folders whose images are null; folders of 3 and 5 images give 8.
     */
    private int getPhotoCount() {
        int photoCount = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder f : folders) {
                if (f.getImages() != null) {
                    photoCount += f.getImages().size();
                }
            }
        }
        return photoCount;
    }

    /**
     * 设置图片文件夹
     *
     * @param folders
     */
    public void setFolders(List<Folder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Always at least 1, so the all row shows even with no folders; two folders give three rows.
     */
    @Override
    public int getCount() {
        // 最初的图片基础上增加1个
        return folders.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_folder, parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        if (holder != null) {
            if (position == 0) {
                holder.name.setText(R.string.folder_all);
                holder.path.setText(Environment.getExternalStorageDirectory().getAbsolutePath());
                holder.size.setText(String.format("%d%s", getPhotoCount(), context.getResources()
                        .getString(R.string.photo_unit)));
                // The all row borrows the first folder's cover; a null folder or cover gives an
                // empty URL, and no size override is applied.
                if (folders.size() > 0) {
                    // 图片加载
                    Folder folder = folders.get(0);
                    String imageURL = folder == null || folder.getCover() == null ? ""
                            : "file://" + folder.getCover().getPath();
                    GlideImageLoader.loadWithOptions(context, imageURL, holder.cover,
                            ImageOptions.defaultOptions());
                }
            } else {
                // getItem may return null here, in which case bind leaves the row's views as they
                // were.
                holder.bind(getItem(position));
            }
            // INVISIBLE rather than GONE keeps the indicator's space, so rows line up whether
            // selected or not.
            if (selectedPosition == position) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    class FolderViewHolder {
        ImageView cover;
        TextView name;
        TextView path;
        TextView size;
        ImageView indicator;

        FolderViewHolder(View rootView) {
            this.cover = rootView.findViewById(R.id.cover);
            this.name = rootView.findViewById(R.id.name);
            this.path = rootView.findViewById(R.id.path);
            this.size = rootView.findViewById(R.id.size);
            this.indicator = rootView.findViewById(R.id.indicator);
            // Storing the holder as the view's tag lets getView reuse it for recycled rows.
            rootView.setTag(this);
        }

        void bind(Folder folder) {
            if (folder == null) {
                return;
            }
            name.setText(folder.getName());

            // A failure reading the path is printed, and the rest of the row still binds.
            try {
                path.setText(folder.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (folder.getImages() != null) {
                size.setText(String.format("%d%s", folder.getImages().size(),
                        context.getResources().getString(R.string.photo_unit)));
            } else {
                // When the image list is null, the count shows as "*" followed by the unit.
                size.setText("*" + context.getResources().getString(R.string.photo_unit));
            }

            if (folder.getCover() != null) {
                String path = "file://" + folder.getCover().getPath();
                GlideImageLoader.loadWithOptions(context, path, cover,
                        ImageOptions.sizedOptions(coverSize, coverSize));
            } else {
                cover.setImageResource(R.drawable.imgscan_pictures_no);
            }
        }
    }
}
