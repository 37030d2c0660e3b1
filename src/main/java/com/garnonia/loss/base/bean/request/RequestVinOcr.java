/*
 * Holds the fields of an OCR request for a loss record: file content as a string, company and loss
 * sequence identifiers, an OCR type and an operator value. It has only the implicit no-argument
 * constructor, so every field starts null and is filled through the setters. No getter substitutes
 * a default, so an unset field reads back as null.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestVinOcr {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String fileContent;
    private String insuranceCompanyNo;
    private String lossSeqNo;
    private String ocrType;
    private String operatorUm;

    public String getFileContent() {
        return fileContent;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getOcrType() {
        return ocrType;
    }

    public String getOperatorUm() {
        return operatorUm;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setOcrType(String ocrType) {
        this.ocrType = ocrType;
    }

    public void setOperatorUm(String operatorUm) {
        this.operatorUm = operatorUm;
    }

}
