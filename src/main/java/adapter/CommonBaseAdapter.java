/*
 * A list adapter that builds each row from the layout getContentView returns for the row's item
 * type, reusing a recycled row when the list supplies one, and then lets onInitView fill it. The
 * get method finds a row's child views once and caches them by id in a SparseArray kept as the
 * row's tag.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows come from one layout per item type; subclasses fill each row in
 * onInitView and find its views with get, which keeps them in the row's tag.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    public final Context context;
    public final List<T> dataList;

    public CommonBaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns zero rather than throwing.
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    public abstract int getContentView(int itemType);

    public abstract void onInitView(View convertView, int position);

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getContentView(getItemViewType(position)), parent, false);
        }
        // This runs for new and recycled rows alike, so onInitView must set every view it changes,
        // or a recycled row keeps the previous item's values.
        onInitView(convertView, position);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V get(View convertView, int id) {
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
