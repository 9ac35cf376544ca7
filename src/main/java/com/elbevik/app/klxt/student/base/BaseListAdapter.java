/*
 * Reuses row views across positions. getView inflates a row only when there is no recycled row or
 * the recycled row was built from another layout, then calls onInitView to fill it. The row's
 * keyed tag stores its layout id, while its plain tag holds the view cache that get fills, so the
 * two never collide.
 */
package com.elbevik.app.klxt.student.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items: subclasses name each row's layout (getContentView) and fill
 * it (onInitView), looking its views up with get, which remembers them on the row.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> dataList;

    public BaseListAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public abstract int getContentView(int position);

    public abstract void onInitView(View view, int position);

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
        int layout = getContentView(position);
        // The keyed tag holds the layout id as an Integer, so with two layouts a row made for
        // layout A is not reused for a position that asks for layout B.
        if (convertView == null || !Integer.valueOf(layout).equals(convertView.getTag(com.elbevik.app.klxt.student.R.id.common_list_item_layout))) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            convertView.setTag(com.elbevik.app.klxt.student.R.id.common_list_item_layout, layout);
        }
        onInitView(convertView, position);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V get(View view, int id) {
        // Requires the row's plain tag to be free for this cache, since anything else stored there
        // fails the cast.
        SparseArray<View> views = (SparseArray<View>) view.getTag();
        if (views == null) {
            views = new SparseArray<>();
            view.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            // A child that isn't found is cached as null, so it is looked up again on the next
            // call.
            child = view.findViewById(id);
            views.put(id, child);
        }
        return (V) child;
    }

    public void setData(List<T> dataList) {
        // Holds the given list itself with no copy, and null shows an empty list.
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
