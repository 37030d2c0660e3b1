/*
 * Wraps a RequestSearchCarLossDetailQueryDTO under carLossDetailQueryDTO, the field name
 * RequestQueryFitsOuter also uses.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestSearchQueryFitsOuter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestSearchCarLossDetailQueryDTO carLossDetailQueryDTO;

    /**
     * Keeps the passed bean by reference, null included.
     */
    public RequestSearchQueryFitsOuter(RequestSearchCarLossDetailQueryDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    public RequestSearchCarLossDetailQueryDTO getCarLossDetailQueryDTO() {
        return this.carLossDetailQueryDTO;
    }

    public void setCarLossDetailQueryDTO(RequestSearchCarLossDetailQueryDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }
}
