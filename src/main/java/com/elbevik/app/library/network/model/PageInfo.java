/*
 * Wraps one page of a paged result: that page's items, the current page number, the total page
 * count and the total item count. hasNextPage compares the stored current page with the total page
 * count.
 */
package com.elbevik.app.library.network.model;

import java.io.Serializable;
import java.util.List;

public class PageInfo<T> implements Serializable {
    private int CurrentPage;
    private List<T> List;
    private int TotalPage;
    private int TotalItemCount;

    public int getCurrentPage() {
        // A 0, as from an unset field, is turned into 1 and stored, so pages count from 1.
        // hasNextPage sees the 1 only after this getter has run.
        CurrentPage = CurrentPage == 0 ? 1 : CurrentPage;
        return CurrentPage;
    }

    public java.util.List<T> getList() {
        return List;
    }

    public int getTotalItemCount() {
        return TotalItemCount;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public boolean hasNextPage() {
        // Reads the field directly. Example: CurrentPage 2, TotalPage 3 gives true; CurrentPage 3,
        // TotalPage 3 gives false; TotalPage 0 always gives false.
        if (TotalPage > 0 && CurrentPage < TotalPage) {
            return true;
        }
        return false;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }

    public void setList(java.util.List<T> list) {
        List = list;
    }

    public void setTotalItemCount(int totalItemCount) {
        TotalItemCount = totalItemCount;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }
}
