/*
 * One page of task orders, with paging counters and a code and message status. Here pageNo and
 * pageSize are ints, while the matching request sends them as Strings.
 */
package com.dorbedor.app.model.response;

import com.dorbedor.app.model.MyTaskOrderModel;

import java.util.List;

/**
 *  我的任务   MyCarTaskReponseModel
*/
public class MyCarTaskReponseModel {

	public int pageNo;
	public int listSize;
	public String isRecordTrack;
	public List<MyTaskOrderModel> list;

	public int pageSize;
	public String code;
	public String message;
	public int startRowCount;
}
