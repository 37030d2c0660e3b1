/*
 * Request for recognizing one uploaded image, tied to a case and order; userId inherited.
 */
package com.dorbedor.app.model.request;

/**
 *  行驶证识别Model
*/
public class OcrRequestModel extends BaseRequestModel {
	public String type;
	public String imageName;
	public String imageUrl;
	public String caseNo;
	public String orderNo;
	public String uploadType;
}
