package com.gartavo.fupin.util;

/**
 * Paging fields of a list query. The first page is 0.
 */
public class Pager {
    protected int page = 0;
    protected int size = 20;

    public void resetPage() {
        page = 0;
    }

    public void nextPage() {
        page++;
    }

    public void prevPage() {
        if (page > 0) {
            page--;
        }
    }

    public boolean isFirstPage() {
        return page == 0;
    }
}
