/*
 * Wraps one PointCheckOut under the materialAndManpowerCheck field, adding a single level of
 * nesting around it.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestPointCheckOut {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PointCheckOut materialAndManpowerCheck;

    /**
     * Keeps the passed reference with no null check or copy.
     */
    public RequestPointCheckOut(PointCheckOut materialAndManpowerCheck) {
        this.materialAndManpowerCheck = materialAndManpowerCheck;
    }

    public PointCheckOut getMaterialAndManpowerCheck() {
        return this.materialAndManpowerCheck;
    }

    public void setMaterialAndManpowerCheck(PointCheckOut materialAndManpowerCheck) {
        this.materialAndManpowerCheck = materialAndManpowerCheck;
    }
}
