/*
 * Collects four strings through setters only: user id, status, last IP and the login QR code. With
 * no getters, the values can be read back only reflectively, for example by a serializer.
 */
package com.dorbedor.app.model;

public class QRAuthRequestModel {

    private String lastIp;
    private String loginQRCode;
    private String status;
    private String userId;

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public void setLoginQRCode(String loginQRCode) {
        this.loginQRCode = loginQRCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
