/*
 * Serializable pair of public strings: a login QR code and a last IP.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

public class QRResultModel implements Serializable{
   public String loginQRCode;
   public String lastIp;
}
