/*
 * Represents a city by its code and its Chinese display name, is serializable through Java
 * serialization, and keys equality and hashing on cityCode alone, so two instances with the same
 * code match in sets and maps whatever their names.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ResponseCity implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields start non-null, but the setters and the one-argument constructor can still store
     * null.
     */
    private String cityCode = "";
    private String cityChineseName = "";

    public ResponseCity() {

    }

    public ResponseCity(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public boolean equals(Object object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 129,
                new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (object == null) {
            return false;
        }
        // A null cityCode makes the result false for any argument, including another city whose
        // code is also null.
        if (cityCode == null) {
            return false;
        }
        if (object instanceof ResponseCity) {
            return cityCode.equals(((ResponseCity) object).cityCode);
        } else {
            return super.equals(object);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 128,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Hashing the code gives equal codes equal hashes, as equals needs; with a null code the
        // identity hash is used.
        if (cityCode != null) {
            return cityCode.hashCode();
        } else {
            return super.hashCode();
        }
    }

    public String getCityChineseName() {
        return cityChineseName;
    }

    public void setCityChineseName(String cityChineseName) {
        this.cityChineseName = cityChineseName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Printing or concatenating a city yields its display name, not its code.
     */
    @Override
    public String toString() {
        return this.cityChineseName;
    }
}
