/*
 * Read-only audit record holding opinion, result and time as strings; with no setters, its fields
 * are filled only by reflection.
 */
package com.dorbedor.app.model;

public class AuditOptionModel {

    private String auditOpinion;
    private String auditResult;
    private String auditTime;

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public String getAuditResult() {
        return auditResult;
    }

    public String getAuditTime() {
        return auditTime;
    }
}
