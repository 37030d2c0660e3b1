package com.dorbedor.app.model.response;

/**
 * Ocr识别 数据 Model
 * 
 * 
 */
public class DriveLicenceResponseModel {

	/**
	 * Each instance holds one recognised name and value pair.
	 */
	public String item;// 识别出来的数据名字

	public String itemString;// 识别出来的数据值
}
