/*
 * Carries app name, device id, app version and OS type to the page, with an error code and
 * message.
 */
package com.telrirex.work.jsbean;

public class JSGetDeviceInfoBean {
    public String appName;   //必填，App名称
    public String deviceId;   //必填，Android必填，设备ID
    public String appVersion; //必填，App版本描述
    public String osType;   //必填，操作系统. Android|iOS
    public String code;     //必填.错误码
    public String message;   //必填错误码提示

    /**
     * Arguments map one-to-one onto the fields in declared order.
     */
    public JSGetDeviceInfoBean(String appName, String deviceId, String appVersion, String osType, String code, String message) {
        this.appName = appName;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.osType = osType;
        this.code = code;
        this.message = message;
    }
}
