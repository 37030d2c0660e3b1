/*
 * Generic response wrapper whose list carries items of type T, alongside a status code, a message,
 * and fixed extra values such as names, ID card front and back, counts, total money, pin and URL;
 * the counts and money are strings. collectionsList is always typed as CollectCompanyModel,
 * whatever T is.
 */
package com.dorbedor.app.model;

import java.util.List;

public class RespondOldModel<T> {

    private String auditPassCount;
    private String chkStat;
    private String code;
    private List<CollectCompanyModel> collectionsList;
    private String firstname;
    private String idCardBack;
    private String idCardFront;
    private String lastname;
    private List<T> list;
    private String message;
    private String pin;
    private String registCount;
    private String totalMoney;
    private String url;

    public String getAuditPassCount() {
        return auditPassCount;
    }

    public String getChkStat() {
        return chkStat;
    }

    public String getCode() {
        return code;
    }

    public List<CollectCompanyModel> getCollectionsList() {
        return collectionsList;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getLastname() {
        return lastname;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this
     * response; it is null when absent.
     */
    public List<T> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public String getPin() {
        return pin;
    }

    public String getRegistCount() {
        return registCount;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getUrl() {
        return url;
    }
}
