/*
 * Wraps a RequestSearchCarLossDetailQueryManPowerDTO under carLossDetailQueryDTO, the same field
 * name as RequestQueryManPower.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestSearchQueryManPower {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestSearchCarLossDetailQueryManPowerDTO carLossDetailQueryDTO;

    /**
     * Stores the caller's bean without copying or checking it.
     */
    public RequestSearchQueryManPower(RequestSearchCarLossDetailQueryManPowerDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    public RequestSearchCarLossDetailQueryManPowerDTO getCarLossDetailQueryDTO() {
        return this.carLossDetailQueryDTO;
    }

    public void setCarLossDetailQueryDTO(RequestSearchCarLossDetailQueryManPowerDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }
}
