/*
 * Holds a province, city and district choice as three AreaModel.AreaListEntity values and
 * implements Serializable. Each getter creates and stores an empty entity the first time it finds
 * its field null, so a getter never returns null. A setter given null clears the field, and the
 * next get then creates a fresh empty entity.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

/**
 * Describe:省市区地址选择Model
 */

public class AddressModel implements Serializable {
    private AreaModel.AreaListEntity proModel;//省
    private AreaModel.AreaListEntity cityModel;//市
    private AreaModel.AreaListEntity countyModel;//区

    /**
     * The created entity is stored, so later calls return that same instance and changes made
     * through it persist.
     */
    public AreaModel.AreaListEntity getProModel() {
        if (null == proModel) {
            proModel = new AreaModel.AreaListEntity();
        }
        return proModel;
    }

    public void setProModel(AreaModel.AreaListEntity proModel) {
        this.proModel = proModel;
    }

    public AreaModel.AreaListEntity getCityModel() {
        if (null == cityModel) {
            cityModel = new AreaModel.AreaListEntity();
        }
        return cityModel;
    }

    public void setCityModel(AreaModel.AreaListEntity cityModel) {
        this.cityModel = cityModel;
    }

    public AreaModel.AreaListEntity getCountyModel() {
        if (null == countyModel) {
            countyModel = new AreaModel.AreaListEntity();
        }
        return countyModel;
    }

    public void setCountyModel(AreaModel.AreaListEntity countyModel) {
        this.countyModel = countyModel;
    }

    /**
     * Reads the fields directly rather than through the getters, so unset parts print as null and
     * no empty entity is created.
     */
    @Override
    public String toString() {
        return "AddressModel{" +
                "proModel=" + proModel +
                ", cityModel=" + cityModel +
                ", countyModel=" + countyModel +
                '}';
    }
}
