/*
 * Result of an SDK task: user, order and case numbers, status, mobile, and an H5 URL.
 */
package com.telrirex.work.model;

public class SdkTaskResultModel {

    /**
     * orderNo : ONT19110522164202856
     * caseNo : QDD0262ZQ191104019852
     * shortName :
     * orderStatus : 1
     * h5Url :
     */

    public String userId;
    public String orderNo;
    public String userName;
    public String caseNo;
    public String shortName;
    public String orderStatus;
    public String mobile;
    public String h5Url;
}
