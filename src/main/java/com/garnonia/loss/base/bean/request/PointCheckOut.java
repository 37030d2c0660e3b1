/*
 * Request body for a check that sends the insurer code, model code, query type, loss sequence
 * number and part type. It also carries two lists of FitsAndManpowerDetailDTO: the items already
 * selected and the items being added.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PointCheckOut {
    /**
     * No method in this class passes it to PatchProxy; the getters and setters run directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String insuranceCompanyNo; // 保司代码
    private String modelCode; // 车型代码
    private String queryType; // 查询类别代码
    private String lossSeqNo; // 损失流水号
    private String fitType; // 配件类型
    /**
     * Both lists are stored by reference as given, so later changes the caller makes to a list
     * show up here; every getter in this class returns null for anything unset.
     */
    private List<FitsAndManpowerDetailDTO> selectedDcLossDetailList;
    private List<FitsAndManpowerDetailDTO> addDcLossDetailList;

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public String getFitType() {
        return fitType;
    }

    public void setFitType(String fitType) {
        this.fitType = fitType;
    }

    public List<FitsAndManpowerDetailDTO> getSelectedDcLossDetailList() {
        return selectedDcLossDetailList;
    }

    public void setSelectedDcLossDetailList(List<FitsAndManpowerDetailDTO> selectedDcLossDetailList) {
        this.selectedDcLossDetailList = selectedDcLossDetailList;
    }

    public List<FitsAndManpowerDetailDTO> getAddDcLossDetailList() {
        return addDcLossDetailList;
    }

    public void setAddDcLossDetailList(List<FitsAndManpowerDetailDTO> addDcLossDetailList) {
        this.addDcLossDetailList = addDcLossDetailList;
    }
}
