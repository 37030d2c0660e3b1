/*
 * Serializable record of one search result for a case or order. It holds case and order numbers,
 * buyer, contact, insurer and support contacts, transport and cargo details, and several status
 * flags. Every field is a String except serviceId, a long. Three getters (doWorkFlag, doWorkDate,
 * sourceCode) return "" for null; every other getter returns the stored value unchanged, null
 * included. toString prints only part of the fields.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

public class SearchResultModel implements Serializable{

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
	/**
	 * Exposes the serialization version constant. Changing that constant breaks reading objects
	 * serialized with the old value.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * The only primitive field, so an unset value reads as 0 rather than null.
	 */
	private long serviceId;
	
	private String dealStat;
	
	private String caseId;
	
	private String caseNo;// 案件号
	
	private String orderNo;
	
	private String buyerUserId;	// 用户ID（个人：身份证，车商：车商ID）
	
	private String buyerUserName;// 联系人姓名
	
	private String buyerMobile;
	
	private String workAddress;
	
	private String carNo;
	
	private String accidentTime;
	
	private String orderType;//订单类型   1 通用类， 2 协助类
	
	private String supportLinktel;//救助联系电话
	
	private String supportLinkman;//救助单位
	private String entrustUserName;//委托方
	
	private String transportType;//传送类型        货品                 
	
	private String transportDesc;//货品型号
	
	private String linkMan;
	private String linkTel;
	
	private String cargoName;//货品名称
	private String ddTaskId;
	
	private String entrustInfo;
	private String entrustTime;
	/**
	 * isAllow, isSimple and isEHelpFlag are Strings, not booleans, and their getters pass null
	 * through, so a check such as "1".equals(flag) is needed rather than unboxing.
	 */
	private String isAllow;
	
	private String roadMap;
	
	private String insurerLinkman;
    private String insurerLinktel;
	private String isSimple;//是不是简单案件

    private String sourceCode; // 来源
	private String surveyContentLabel;
    private String isEHelpFlag;
    private String taskType; // 任务类型

    private String doWorkFlag; // 推迟标记,0正常,1推迟下顺序,2
                               // 加急,3推迟.不下单,4临时加急自选,5固定加急

    private String doWorkDate; // 推迟作业预约时间
    
    
	public String getDoWorkFlag() {
		// An unset flag reads as "", which matches none of the codes listed on the field, so
		// callers can compare against a code without a null check.
		return doWorkFlag == null ? "" : doWorkFlag;
	}

	public void setDoWorkFlag(String doWorkFlag) {
		this.doWorkFlag = doWorkFlag;
	}

	public String getDoWorkDate() {
		// Returns "" when no postponed date was set, so display code sees an empty string rather
		// than null.
		return doWorkDate == null ? "" : doWorkDate;
	}

	public void setDoWorkDate(String doWorkDate) {
		this.doWorkDate = doWorkDate;
	}

	/**
	 * Unlike the doWork and sourceCode getters, this returns null as is when the task type is
	 * unset.
	 */
	public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getIsEHelpFlag() {
        return isEHelpFlag;
    }

    public void setIsEHelpFlag(String isEHelpFlag) {
        this.isEHelpFlag = isEHelpFlag;
    }

    public String getSurveyContentLabel() {
		return surveyContentLabel;
	}



	public void setSurveyContentLabel(String surveyContentLabel) {
		this.surveyContentLabel = surveyContentLabel;
	}



	public String getSourceCode() {
        // Returns "" for null, so a caller can compare the source against a code without a null
        // check.
        return sourceCode==null?"":sourceCode;
    }



    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }



    public String getDdTaskId() {
		return ddTaskId;
	}



	public void setDdTaskId(String ddTaskId) {
		this.ddTaskId = ddTaskId;
	}



	public String getCargoName() {
		return cargoName;
	}



	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}



	public String getLinkMan() {
		return linkMan;
	}



	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}



	public String getLinkTel() {
		return linkTel;
	}



	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}



	public String getEntrustInfo() {
		return entrustInfo;
	}



	public void setEntrustInfo(String entrustInfo) {
		this.entrustInfo = entrustInfo;
	}



	public String getEntrustTime() {
		return entrustTime;
	}



	public void setEntrustTime(String entrustTime) {
		this.entrustTime = entrustTime;
	}



	public String getIsAllow() {
		return isAllow;
	}



	public void setIsAllow(String isAllow) {
		this.isAllow = isAllow;
	}



	public String getRoadMap() {
		return roadMap;
	}



	public void setRoadMap(String roadMap) {
		this.roadMap = roadMap;
	}



	public String getInsurerLinkman() {
		return insurerLinkman;
	}



	public void setInsurerLinkman(String insurerLinkman) {
		this.insurerLinkman = insurerLinkman;
	}



	public String getInsurerLinktel() {
		return insurerLinktel;
	}



	public void setInsurerLinktel(String insurerLinktel) {
		this.insurerLinktel = insurerLinktel;
	}



	public long getServiceId() {
		return serviceId;
	}



	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}



	public String getDealStat() {
		return dealStat;
	}



	public void setDealStat(String dealStat) {
		this.dealStat = dealStat;
	}



	public String getCaseId() {
		return caseId;
	}



	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}



	public String getCaseNo() {
		return caseNo;
	}



	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}



	public String getBuyerUserName() {
		return buyerUserName;
	}



	public void setBuyerUserName(String buyerUserName) {
		this.buyerUserName = buyerUserName;
	}



	public String getBuyerMobile() {
		return buyerMobile;
	}



	public void setBuyerMobile(String buyerMobile) {
		this.buyerMobile = buyerMobile;
	}



	public String getWorkAddress() {
		return workAddress;
	}



	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}



	public String getCarNo() {
		return carNo;
	}



	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}



	public String getAccidentTime() {
		return accidentTime;
	}



	public void setAccidentTime(String accidentTime) {
		this.accidentTime = accidentTime;
	}



	public String getSupportLinktel() {
		return supportLinktel;
	}



	public void setSupportLinktel(String supportLinktel) {
		this.supportLinktel = supportLinktel;
	}



	public String getSupportLinkman() {
		return supportLinkman;
	}



	public void setSupportLinkman(String supportLinkman) {
		this.supportLinkman = supportLinkman;
	}



	public String getEntrustUserName() {
		return entrustUserName;
	}



	public void setEntrustUserName(String entrustUserName) {
		this.entrustUserName = entrustUserName;
	}



	public String getTransportType() {
		return transportType;
	}



	public void setTransportType(String transportType) {
		this.transportType = transportType;
	}



	public String getOrderNo() {
		return orderNo;
	}



	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}



	public String getBuyerUserId() {
		return buyerUserId;
	}



	public void setBuyerUserId(String buyerUserId) {
		this.buyerUserId = buyerUserId;
	}



	public String getTransportDesc() {
		return transportDesc;
	}



	public void setTransportDesc(String transportDesc) {
		this.transportDesc = transportDesc;
	}



	public String getOrderType() {
		return orderType;
	}



	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	

	public String getIsSimple() {
		return isSimple;
	}



	public void setIsSimple(String isSimple) {
		this.isSimple = isSimple;
	}



	@Override
	public String toString() {
		// Prints serviceId through transportDesc plus isSimple. The contact, cargo, entrust,
		// insurer, source, survey, task-type and doWork fields are not printed.
		return "SearchResultModel{" +
				"serviceId=" + serviceId +
				", dealStat='" + dealStat + '\'' +
				", caseId='" + caseId + '\'' +
				", caseNo='" + caseNo + '\'' +
				", orderNo='" + orderNo + '\'' +
				", buyerUserId='" + buyerUserId + '\'' +
				", buyerUserName='" + buyerUserName + '\'' +
				", buyerMobile='" + buyerMobile + '\'' +
				", workAddress='" + workAddress + '\'' +
				", carNo='" + carNo + '\'' +
				", accidentTime='" + accidentTime + '\'' +
				", orderType='" + orderType + '\'' +
				", supportLinktel='" + supportLinktel + '\'' +
				", supportLinkman='" + supportLinkman + '\'' +
				", entrustUserName='" + entrustUserName + '\'' +
				", transportType='" + transportType + '\'' +
				", transportDesc='" + transportDesc + '\'' +
				", isSimple='" + isSimple + '\'' +
				'}';
	}
}
