/*
 * Wraps a RequestCarLossDetailQueryDTO under the field carLossDetailQueryDTO, the same field name
 * the other wrapper classes use.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestQueryFitsOuter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestCarLossDetailQueryDTO carLossDetailQueryDTO;

    /**
     * Stores the given reference as is; null is accepted.
     */
    public RequestQueryFitsOuter(RequestCarLossDetailQueryDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    public RequestCarLossDetailQueryDTO getCarLossDetailQueryDTO() {
        return this.carLossDetailQueryDTO;
    }

    public void setCarLossDetailQueryDTO(RequestCarLossDetailQueryDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }
}
