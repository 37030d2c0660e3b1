/*
 * Holds a current page number and a total page count, exposed only through getters; both are ints
 * and read 0 until populated.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

/**
 * 分页信息
 */
public class Paginator implements Serializable {

    private int page;
    private int totalPages;

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
