package com.dorbedor.app.model.response;

import com.dorbedor.app.model.GroupStatModel;

import java.util.List;

/**
 *  司机 加入 或者退出 服务 Model QueryJoinStateResponseModel
*/
public class QueryJoinStateResponseModel {

	/**
	 * Shares isRecordTrack and the int paging fields with MyCarTaskReponseModel.
	 */
	public String isRecordTrack;// 是否记录行驶轨迹
	public String stat;// 加入服务商状态
	public List<GroupStatModel> list;
	public int pageSize;

	public String code;
	public String message;
	public int startRowCount;
	public int pageNo;
}
