package com.dorbedor.app.model.request;

/**
 * 获取所有损失明细数据
 */
public class LossDamageRequestModel extends BaseRequestModel {
    // 案件ID
    public String caseNo;
    // 车辆备注，车牌号
    public String carNo;
    // 车辆主驾姓名
    public String driverName;
    // 车辆主驾电话
    public String driverPhone;
    // 联系人姓名
    public String linkMan;
    // 车辆联系人电话
    public String linkTel;
    // 业务单Id
    public String damageId;
    /**
     * A separate field from the inherited userId, which is preset from AppConfig.oldUserId.
     */
    public String buyerUserId;
    public String orderType;
}
