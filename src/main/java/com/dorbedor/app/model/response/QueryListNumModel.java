/*
 * Pending order count and signature path, plus paging and query fields. It is Serializable, with
 * serialVersionUID fixed at 1L.
 */
package com.dorbedor.app.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取待接数量  +  个人收入 Model
*/
public class QueryListNumModel implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * An int, so a missing count reads as 0.
	 */
	public int orderCount; // 待接数量
	public String signaturePath;// 个人签名图片路径

	public String idsStr;
	public int operator;
	public String queryToTime;
	public List<?> ids;
	public int listSize;
	/**
	 * Held as an int, so it cannot carry a fractional amount.
	 */
	public int alowMoney;
	public int rows;
	public String systemSource;
	public String buyerUserName;
	public List<?> list;
	public int page;
	public String sendTime;
	public String keyWords;
	public String queryFromTime;
}
