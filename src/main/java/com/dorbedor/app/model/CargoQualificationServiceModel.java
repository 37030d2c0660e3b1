/*
 * Holds a service qualification record: province, city and area, each as a code plus a display
 * description, along with a submit flag, a recommender's name and mobile, and a service id. All of
 * these are strings behind getters.
 */
package com.dorbedor.app.model;

public class CargoQualificationServiceModel {

    private String areaCode;
    private String areaDesc;
    private String cityCode;
    private String cityDesc;
    /**
     * The submit flag is a string rather than a boolean, so a caller tests it by comparing its
     * text, and it is null when unset.
     */
    private String isSubmit;
    private String provCode;
    private String provDesc;
    private String recommendMobile;
    private String recommendName;
    /**
     * This class stores serviceId as a string, while CargoQualificationServicetypeModel keeps it
     * as an Integer. Matching the two needs a conversion.
     */
    private String serviceId;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaDesc() {
        return areaDesc;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityDesc() {
        return cityDesc;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public String getProvCode() {
        return provCode;
    }

    public String getProvDesc() {
        return provDesc;
    }

    public String getRecommendMobile() {
        return recommendMobile;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public String getServiceId() {
        return serviceId;
    }
}
