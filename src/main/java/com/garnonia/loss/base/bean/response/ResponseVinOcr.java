/*
 * Holds the four strings code, msg, vin and carMark with plain accessors. Only toString consults
 * the PatchProxy hook.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResponseVinOcr {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String code;
    private String msg;
    private String vin;
    private String carMark;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarMark() {
        return carMark;
    }

    public void setCarMark(String carMark) {
        this.carMark = carMark;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 160,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each field is printed inside single quotes, and a null field shows as 'null'. For
        // example, code "0" with a null msg prints code='0', msg='null'.
        return "ResponseVinOcr{" + "code='" + code + '\'' + ", msg='" + msg + '\'' + ", vin='" + vin + '\'' + ", carMark='" + carMark + '\'' + '}';
    }
}
