/*
 * Request naming an order, case and service provider, plus a type string; userId inherited.
 */
package com.dorbedor.app.model.request;

public class CaseInfosRequestModel extends BaseRequestModel {
	public String orderNo;
	public String caseNo;
	public String serviceId;
	public String type;
}
