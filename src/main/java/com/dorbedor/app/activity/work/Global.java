/*
 * Mutable static strings shared between screens; imageType starts as "sgxc" and the others start
 * empty.
 */
package com.dorbedor.app.activity.work;

public class Global {

	public static String reportNo = "";// 案件编号
	public static String orderNo = "";// 订单号
	public static String orderType = "";// 任务类型
	public static String imageType = "sgxc"; //拍照类型
	public static String video_car_mark = "";

}
