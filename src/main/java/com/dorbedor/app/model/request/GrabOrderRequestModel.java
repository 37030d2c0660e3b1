/*
 * Setter-only request body for grabbing an order: the caller's address and coordinates with the
 * order and service ids. It is read only by whatever serialises it.
 */
package com.dorbedor.app.model.request;

public class GrabOrderRequestModel {

    private String address;
    /**
     * Coordinates are strings, so any rounding or formatting is done by the caller before setting
     * them.
     */
    private String latitude;
    private String longitude;
    /**
     * Boxed Long, so an unset order id stays null rather than 0.
     */
    private Long orderId;
    private String serviceId;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
