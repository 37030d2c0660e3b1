/*
 * One loss item of a case, with names, amounts, vehicle references, contact details and audit
 * fields. Every field is a String, so amounts and counts must be parsed before any arithmetic, and
 * each field is null when it is absent.
 */
package com.dorbedor.app.model.response;

/**
 * 出险损失明细
 */
public class AcLossDamageResponseModel {

    // 损失明细项id
    public String id;
    public String lossitmeName;
    /**
     * lossAmount, price, lossNum and auditPrice are all text, so a total such as price "12.5"
     * times lossNum "2" needs parsing before it can give 25.
     */
    public String lossAmount;
    public String lossType;
    public String clsTyp;
    // 损失备注
    public String losRmk;
    public String losGoods;
    /**
     * losType and lossType are two separate fields; setting one does not set the other.
     */
    public String losType;
    // 单价
    public String price;
    public String companyDamageId;
    public String surveyId;

    public String damageId;

    public String isDefault;
    // 个数
    public String lossNum;
    public String rescueAmt;
    // 评估金额
    public String auditPrice;
    public String lossDegreecode;
    public String isClaim;
    // 计量单位
    public String lossUnit;
    //车型id
    public String carId;
    //品牌id
    public String carMark;
    public String isDispatch;
    //联系人姓名
    public String cttNme;
    //联系人电话
    public String cttTel;
    //案件号
    public String caseNo;
    //创建时间
    public String createdDate;
    //创建者
    public String createdBy;
    //更新时间
    public String updatedDate;
    //更新者
    public String updatedBy;
}
