/*
 * Holds a cargo case's details as plain strings: the case number, the entrusting user, an express
 * address, the transport type, and name-and-phone pairs for the insured, insurer, receiver and
 * support contacts. Every field is private and has only a getter, so its value can only be set
 * from inside the class or by reflection. No getter converts or checks its value, and each one
 * returns null while the field is unset.
 */
package com.dorbedor.app.model;

public class CargoCaseInfoModel {

    private String caseNo;
    private String entrustUserName;
    private String expressAddress;
    /**
     * Each contact role is split into a Linkman name field and a matching Linktel phone field,
     * which should be read as a pair.
     */
    private String insuredLinkman;
    private String insuredLinktel;
    private String insurerLinkman;
    private String insurerLinktel;
    private String receiveLinkman;
    private String receiveLinktel;
    private String supportLinkman;
    private String supportLinktel;
    private String transportType;

    public String getCaseNo() {
        return caseNo;
    }

    public String getEntrustUserName() {
        return entrustUserName;
    }

    public String getExpressAddress() {
        return expressAddress;
    }

    public String getInsuredLinkman() {
        return insuredLinkman;
    }

    public String getInsuredLinktel() {
        return insuredLinktel;
    }

    public String getInsurerLinkman() {
        return insurerLinkman;
    }

    public String getInsurerLinktel() {
        return insurerLinktel;
    }

    public String getReceiveLinkman() {
        return receiveLinkman;
    }

    public String getReceiveLinktel() {
        return receiveLinktel;
    }

    public String getSupportLinkman() {
        return supportLinkman;
    }

    public String getSupportLinktel() {
        return supportLinktel;
    }

    public String getTransportType() {
        return transportType;
    }
}
