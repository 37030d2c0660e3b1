/*
 * Wraps a RequestCarLossDetailQueryManPowerDTO under the field carLossDetailQueryDTO, the field
 * name the fits wrappers also use.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestQueryManPower {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestCarLossDetailQueryManPowerDTO carLossDetailQueryDTO;

    /**
     * Keeps the caller's object, so later changes to it still show here.
     */
    public RequestQueryManPower(RequestCarLossDetailQueryManPowerDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    public RequestCarLossDetailQueryManPowerDTO getCarLossDetailQueryDTO() {
        return this.carLossDetailQueryDTO;
    }

    public void setCarLossDetailQueryDTO(RequestCarLossDetailQueryManPowerDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }
}
