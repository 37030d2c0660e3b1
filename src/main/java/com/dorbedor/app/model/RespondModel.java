/*
 * Adds a Paginator to RespondSimpleModel so paged responses carry page data beside the parent's
 * fields, and marks the result Serializable.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

public class RespondModel<T> extends RespondSimpleModel<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    Paginator paginator;

    public Paginator getPaginator() {
        return paginator;
    }

    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
    }

}
