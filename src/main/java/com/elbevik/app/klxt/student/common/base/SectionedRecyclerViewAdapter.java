/*
 * Flattens sections into one RecyclerView list: each section becomes a header, its items and, when
 * hasFooter says so, a footer. rebuildSections counts the positions and fills four parallel arrays
 * of that size. For each position they hold its section, its index within the section and whether
 * it is a header or footer. The observer registered in the constructor rebuilds these tables on
 * every data notification, and attaching to a RecyclerView rebuilds them too. The view type,
 * create and bind methods read the tables to route each position.
 */
package com.elbevik.app.klxt.student.common.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * section适配器：每个section由头部、若干条目和可选的尾部组成
 */
@Deprecated
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ignores the ranges it receives: any change, however small, rebuilds the whole table.
     */
    public class DataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            SectionedRecyclerViewAdapter.onDataChanged(
                    SectionedRecyclerViewAdapter.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            SectionedRecyclerViewAdapter.onDataChanged(
                    SectionedRecyclerViewAdapter.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            SectionedRecyclerViewAdapter.onDataChanged(
                    SectionedRecyclerViewAdapter.this);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            SectionedRecyclerViewAdapter.onDataChanged(
                    SectionedRecyclerViewAdapter.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            SectionedRecyclerViewAdapter.onDataChanged(
                    SectionedRecyclerViewAdapter.this);
        }
    }

    /**
     * Defaults for the view type methods. A subclass returning other header or footer types must
     * also override isHeaderViewType or isFooterViewType. Otherwise onCreateViewHolder sends those
     * types to onCreateItemViewHolder.
     */
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;
    public static final int TYPE_ITEM = -3;

    public static void onDataChanged(SectionedRecyclerViewAdapter adapter) {
        adapter.rebuildSections();
    }

    public abstract int getSectionCount();

    public abstract int getItemCountInSection(int sectionIndex);

    public abstract boolean hasFooter(int sectionIndex);

    public int getHeaderViewType(int sectionIndex){
        return TYPE_HEADER;
    }

    public int getFooterViewType(int sectionIndex){ return TYPE_FOOTER; }

    public int getItemViewTypeInSection(int sectionIndex, int itemIndex){ return TYPE_ITEM; }

    public abstract H onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract F onCreateFooterViewHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public boolean isHeaderViewType(int viewType){
        return (viewType == TYPE_HEADER);
    }

    public boolean isFooterViewType(int viewType){ return (viewType == TYPE_FOOTER); }

    public abstract void onBindHeaderViewHolder(H holder, int sectionIndex);

    public abstract void onBindFooterViewHolder(F holder, int sectionIndex);

    public abstract void onBindItemViewHolder(VH holder, int sectionIndex, int itemIndex
    );

    /**
     * Indexed by adapter position and null until the first rebuild. itemCount stays 0 until then,
     * so the list reports empty before attachment or any notification.
     */
    public int[] sectionIndices = null;
    public int[] positionsInSection = null;
    public boolean[] headerFlags = null;
    public boolean[] footerFlags = null;
    public int itemCount = 0;

    public boolean isHeaderPosition(int position) {
        if (this.headerFlags == null) {
            rebuildSections();
        }
        return this.headerFlags[position];
    }

    public boolean isFooterPosition(int position) {
        if (this.footerFlags == null) {
            rebuildSections();
        }
        return this.footerFlags[position];
    }

    public final void allocateArrays(int size) {
        this.sectionIndices = new int[size];
        this.positionsInSection = new int[size];
        this.headerFlags = new boolean[size];
        this.footerFlags = new boolean[size];
    }

    public final void setItemInfo(int position, boolean isHeader, boolean isFooter, int sectionIndex, int itemIndex) {
        this.headerFlags[position] = isHeader;
        this.footerFlags[position] = isFooter;
        this.sectionIndices[position] = sectionIndex;
        this.positionsInSection[position] = itemIndex;
    }

    /**
     * Example: two sections with 2 and 1 items, with a footer only on section 0, give 1 + 2 + 1 +
     * 1 + 1 = 6 positions.
     */
    public final int countItems() {
        int count = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            count++; // add 1 for header
            count += getItemCountInSection(i);
            if ( hasFooter(i) ){
                count++;
            }
        }
        return count;
    }

    public final void indexSections() {
        // For that example: position 0 is the header of section 0, 1 and 2 are its items, 3 is its
        // footer, 4 is the header of section 1 and 5 is its item. Headers and footers store item
        // index 0. The section counts and footers must match what countItems saw, or the writes no
        // longer fit the arrays.
        int offset = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            setItemInfo(offset, true, false, i, 0); // add header
            ++offset;
            for (int index = 0; index < getItemCountInSection(i); ++index) {
                setItemInfo(offset, false, false, i, index); // add section item
                ++offset;
            }
            if ( hasFooter(i) ){
                setItemInfo(offset, false, true, i, 0); // add footer
                ++offset;
            }
        }
    }

    public final void rebuildSections() {
        // Counting first fixes the array size. Fresh arrays are allocated on each rebuild, and an
        // adapter with no sections gets zero-length arrays.
        this.itemCount = countItems();
        allocateArrays(this.itemCount);
        indexSections();
    }

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new DataObserver());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rebuildSections();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.sectionIndices == null) {
            rebuildSections();
        }
        int sectionIndex = this.sectionIndices[position];
        int index = this.positionsInSection[position];
        if (isHeaderPosition(position)) {
            return getHeaderViewType(sectionIndex);
        } else if (isFooterPosition(position)) {
            return getFooterViewType(sectionIndex);
        } else {
            return getItemViewTypeInSection(sectionIndex, index);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the tables without building them, relying on attachment or getItemViewType having
        // done so. The casts are unchecked, so each holder must be the type its create method
        // returned.
        int sectionIndex = this.sectionIndices[position];
        int itemIndex = this.positionsInSection[position];
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder((H) holder, sectionIndex);
        } else if (isFooterPosition(position)) {
            onBindFooterViewHolder((F) holder, sectionIndex);
        } else {
            onBindItemViewHolder((VH) holder, sectionIndex, itemIndex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderViewType(viewType)) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (isFooterViewType(viewType)) {
            return onCreateFooterViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }
}
