package com.dorbedor.app.model.response;

/**
 * 文本转声音
 */
public class WordToVoiceResponseModel {
	// 错误码
	public int errorcode;
	// 错误信息
	public String errormsg;
	//任务id，唯一标识该次请求
	public String session_id;
	//音频数据串
	public String voice;
}
