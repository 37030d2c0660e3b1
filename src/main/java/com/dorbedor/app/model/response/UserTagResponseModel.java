/*
 * User tag, a label URL and a flag, both held as Strings.
 */
package com.dorbedor.app.model.response;

/**
 * 用户标签
 * 
 * 
 */
public class UserTagResponseModel {

	public String labelUrl;// 标签地址
	public String isFirst;// 是否经验丰富的服务商标识
}
