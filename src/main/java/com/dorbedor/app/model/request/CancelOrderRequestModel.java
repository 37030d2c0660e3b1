/*
 * Setter-only request body for cancelling an order: cancel type, order id, reason and service id.
 * It is filled and then read only by whatever serialises it.
 */
package com.dorbedor.app.model.request;

public class CancelOrderRequestModel {

    private String cancelType;
    /**
     * Boxed Long, so an unset order id stays null instead of becoming 0.
     */
    private Long orderId;
    private String reason;
    private String serviceId;

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
