/*
 * Pairs a service id with its display name; both are read-only strings.
 */
package com.dorbedor.app.model;

public class ServiceTypeModel {

    private String serviceId;
    private String serviceName;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }
}
