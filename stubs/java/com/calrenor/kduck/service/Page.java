// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.service;

/**
 * Paging parameters, bound from the request's currentPage and pageSize, and the count of rows found.
 */
public class Page {

    private int currentPage = 1;

    private int pageSize = 20;

    private long count;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Keeps the current page within the pages that the count fills, the first page at least.
     */
    public void calculate(long count) {
        setCount(count);
        long maxPage = (count + pageSize - 1) / pageSize;
        currentPage = (int) Math.max(1, Math.min(currentPage, maxPage));
    }
}
