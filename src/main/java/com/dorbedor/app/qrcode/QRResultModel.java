/*
 * Serializable holder for the fields parsed from a scanned code, passed to the result screen as an
 * intent extra.
 */
package com.dorbedor.app.qrcode;

import java.io.Serializable;

public class QRResultModel implements Serializable {


    public String loginQRCode;
    public String lastIp;

}
