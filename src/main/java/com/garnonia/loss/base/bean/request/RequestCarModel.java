/*
 * Wraps a single car group id as a request body; the constructor sets it and the setter can
 * replace it, with no checks.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestCarModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String idDcCarGroup;


    public RequestCarModel(String idDcCarGroup) {
        this.idDcCarGroup = idDcCarGroup;
    }


    public String getIdDcCarGroup() {
        return idDcCarGroup;
    }

    public void setIdDcCarGroup(String idDcCarGroup) {
        this.idDcCarGroup = idDcCarGroup;
    }
}
