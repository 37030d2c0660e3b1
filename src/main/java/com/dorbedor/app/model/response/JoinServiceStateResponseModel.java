/*
 * Join and audit status for a service provider membership, held in six String fields. Each getter
 * turns null into "", while each setter stores its argument unchanged. The fields are public, so
 * code that reads them directly still sees null where a getter would return "".
 */
package com.dorbedor.app.model.response;

/**
 * 加入服务商状态 Model
 * 
 * 
 */
public class JoinServiceStateResponseModel {

	// 服务商资质审核状态
	public String aptitudeState;
	// 个人会员证件识别图片审核状态
	public String individualState;
	// 是否加入服务商
	public String joinService;
	// 已加入服务商标记
	public String joinedCompanyFlag;

	// 服务商资质审核操作时间
	public String aptitudeDate;
	// 个人会员证件识别图片操作时间
	public String individualDate;

	/**
	 * The empty constructor leaves every field null until a setter or a direct assignment fills
	 * it.
	 */
	public JoinServiceStateResponseModel() {

	}

	/**
	 * 资质审核状态
	 * 
	 */
	public String getAptitudeState() {
		// If aptitudeState is null this returns "", so a caller can call equals on the result
		// without first checking for null.
		return aptitudeState == null ? "" : aptitudeState;
	}

	public void setAptitudeState(String aptitudeState) {
		this.aptitudeState = aptitudeState;
	}

	/**
	 * 证件识别图片审核状态
	 * 
	 */
	public String getIndividualState() {
		return individualState == null ? "" : individualState;
	}

	public void setIndividualState(String individualState) {
		this.individualState = individualState;
	}

	/**
	 * Same null-to-"" rule as the getters above; setJoinService(null) stores null, and this getter
	 * then returns "".
	 */
	public String getJoinService() {
		return joinService == null ? "" : joinService;
	}

	public void setJoinService(String joinService) {
		this.joinService = joinService;
	}

	public String getJoinedCompanyFlag() {
		return joinedCompanyFlag == null ? "" : joinedCompanyFlag;
	}

	public void setJoinedCompanyFlag(String joinedCompanyFlag) {
		this.joinedCompanyFlag = joinedCompanyFlag;
	}

	public String getAptitudeDate() {
		return aptitudeDate == null ? "" : aptitudeDate;
	}

	public void setAptitudeDate(String aptitudeDate) {
		this.aptitudeDate = aptitudeDate;
	}

	public String getIndividualDate() {
		return individualDate == null ? "" : individualDate;
	}

	public void setIndividualDate(String individualDate) {
		this.individualDate = individualDate;
	}

}
