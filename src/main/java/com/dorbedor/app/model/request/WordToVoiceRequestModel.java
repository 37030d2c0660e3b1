package com.dorbedor.app.model.request;

/**
 * 文本转声音
 */
public class WordToVoiceRequestModel {
	
	// 待合成的文本
	public String text;
	// 合成音频格式
	public int modelType;
	// 语速
	public int speed;
}
