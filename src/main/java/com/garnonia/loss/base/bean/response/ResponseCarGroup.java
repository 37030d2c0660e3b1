/*
 * Holds a car group's name, code and identifier as a Serializable value; the getters return the
 * fields unchanged, including null.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ResponseCarGroup implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String groupCode;
    private String groupName;
    private String idDcCarGroup;

    /**
     * Argument order is name, code, identifier; all three are strings, so a swapped pair would not
     * be caught by the compiler.
     */
    public ResponseCarGroup(String groupName, String groupCode, String idDcCarGroup) {
        this.groupName = groupName;
        this.groupCode = groupCode;
        this.idDcCarGroup = idDcCarGroup;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIdDcCarGroup() {
        return idDcCarGroup;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIdDcCarGroup(String idDcCarGroup) {
        this.idDcCarGroup = idDcCarGroup;
    }
}
