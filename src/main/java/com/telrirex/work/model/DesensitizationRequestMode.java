/*
 * Request pairing a vehicle VIN with a serial number for desensitization.
 */
package com.telrirex.work.model;

public class DesensitizationRequestMode {
    public String vin;// 车架号
    public String lossSeqNo;// 流水号
}
