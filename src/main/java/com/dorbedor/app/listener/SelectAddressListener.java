/*
 * Callback receiving a chosen province, a chosen city, and a list of area models.
 */
package com.dorbedor.app.listener;

import com.dorbedor.app.model.AreaModel;

import java.util.List;

public interface SelectAddressListener {
    void setPro(AreaModel pro);
    void setCity(AreaModel city);
    void setAreas(List<AreaModel> listAreas);
}
