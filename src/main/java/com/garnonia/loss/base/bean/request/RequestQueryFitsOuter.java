package com.garnonia.loss.base.bean.request;

import com.hotfix.patch.IncrementalChange;

public class RequestQueryFitsOuter {
    public static IncrementalChange changeQuickRedirect;
    private RequestCarLossDetailQueryDTO carLossDetailQueryDTO;

    /**
     * Nests the query under carLossDetailQueryDTO, the same property name that RequestPartCarry
     * uses; null is stored as is.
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
