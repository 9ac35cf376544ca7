/*
 * Provides a RecyclerView adapter base that keeps items in a caller-supplied list and binds each
 * row through the abstract bindItem. After each bind it attaches optional click and long-click
 * listeners that receive the row's item. Mutating methods change the list and then call
 * notifyDataSetChanged, so every change rebinds all rows. SparseArrayViewHolder caches
 * findViewById results per id and offers chainable setters, and BaseViewHolder lets subclasses
 * look up their views once in initViews.
 */
package com.elbevik.app.library.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewAdapter.SparseArrayViewHolder> extends
        RecyclerView.Adapter<VH> {
    /**
     * The list passed in is used directly, so outside changes to it show on the next rebind.
     * getItemCount treats null as empty, but clear, add, addAll, remove and getItem need a
     * non-null list.
     */
    public final List<T> items;

    public BaseRecyclerViewAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * A null object, or a null list in addAll, is ignored without notifying.
     */
    public void add(T object) {
        if (object != null) {
            items.add(object);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<T> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Assigned through the typed setters; rows bound before a listener is set get it only when
     * they are bound again.
     */
    public OnItemClickListener itemClickListener;

    public OnItemLongClickListener itemLongClickListener;

    /**
     * Each listener is attached only when registered, and it captures the item bound at this
     * moment. The long-click handler returns true, consuming the event so no click follows it.
     */
    public final void bindClickListeners(VH holder, final T item) {
        if (itemClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, item);
                }
            });
        if (itemLongClickListener != null)
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemLongClickListener.onItemLongClick(view, item);
                    return true;
                }
            });
    }


    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<T> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @NonNull
    public View inflateView(@NonNull ViewGroup parent, @LayoutRes int layout, boolean attachToRoot) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layout, parent, attachToRoot);
    }


    /**
     * viewType is passed as the layout resource, so subclasses that use this must return layout
     * ids as their view types.
     */
    public View createItemView(ViewGroup parent, int viewType){
        return inflateView(parent, viewType, false);
    }

    public abstract void bindItem(VH holder, T item);

    /**
     * Final, so every row runs bindItem first and then bindClickListeners; getItem throws for a
     * position outside the list.
     */
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        T item = getItem(position);
        bindItem(holder, item);
        bindClickListeners(holder, item);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, T data);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View v, T data);
    }
    //内部类
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * initViews runs inside this constructor, before the subclass's own field initializers, so
         * fields it assigns must not also have initializers or those would overwrite them.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
            initViews();
        }
        public abstract void initViews();

        /**
         * Unchecked cast: a wrong T surfaces as ClassCastException at the caller.
         */
        public <T extends View> T findView(int id){
            return (T) itemView.findViewById(id);
        }
    }

    public static class SparseArrayViewHolder extends RecyclerView.ViewHolder {
        public final SparseArray<View> views = new SparseArray<>();

        public SparseArrayViewHolder(View itemView) {
            super(itemView);
        }


        /**
         * 以键值对解决findViewById()多次调用，减少消耗，达到优化效果
         *
         * @param viewId View id
         * @param <T>    View子类
         * @return View子类的父类
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            // An id that is not found stores null, so later calls repeat the lookup and also
            // return null.
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * 设置文字
         *
         * @param viewId TextView控件
         * @param text   设置显示的文字
         */
        public SparseArrayViewHolder setText(int viewId, String text) {
            // setText and setTextColor cast the cached view to TextView, and setImageRes casts it
            // to ImageView; a view of another type throws ClassCastException. Every setter returns
            // this so calls can be chained.
            TextView view = getView(viewId);
            view.setText(text);
            return this;
        }

        public SparseArrayViewHolder setVisible(int viewId, boolean visibility) {
            getView(viewId).setVisibility(visibility ? View.VISIBLE : View.GONE);
            return this;
        }

        public SparseArrayViewHolder setImageRes(int viewId, int resId) {
            ImageView view = getView(viewId);
            view.setImageResource(resId);
            return this;
        }

        public SparseArrayViewHolder setBackgroundRes(int viewId, int resId) {
            getView(viewId).setBackgroundResource(resId);
            return this;
        }

        public SparseArrayViewHolder setOnClick(int viewId, View.OnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
            return this;
        }

        public SparseArrayViewHolder setOnLongClick(int viewId, View.OnLongClickListener listener) {
            getView(viewId).setOnLongClickListener(listener);
            return this;
        }

        public SparseArrayViewHolder setOnTouch(int viewId, View.OnTouchListener listener) {
            getView(viewId).setOnTouchListener(listener);
            return this;
        }

        public SparseArrayViewHolder setTextColor(int viewId, int color) {
            ((TextView) getView(viewId)).setTextColor(color);
            return this;
        }

        public SparseArrayViewHolder setBackgroundColor(int viewId, int color) {
            getView(viewId).setBackgroundColor(color);
            return this;
        }

        public SparseArrayViewHolder setTag(int viewId, Object tag) {
            getView(viewId).setTag(tag);
            return this;
        }
    }
}
