package com.dorbedor.app.model.request;

/**
 * 图片验证 Model
 * 
 * 
 */
public class VerifyImgModel {
	/**
	 * The only field; no userId is attached since this class stands alone.
	 */
	public String type;// 验证码类型

}
