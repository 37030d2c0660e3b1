/*
 * Pairs a service detail text with a boxed Integer id. Unboxing that id while it is null throws
 * NullPointerException.
 */
package com.dorbedor.app.model;

public class CargoQualificationServicetypeModel {

    private String serviceDetail;
    private Integer serviceId;

    public String getServiceDetail() {
        return serviceDetail;
    }

    public Integer getServiceId() {
        return serviceId;
    }
}
