/*
 * Adds typed results to the raw-text NetCallBack: getType tells the parser which type T to build,
 * onSuccessBack carries the parsed value, and onStart and onFinish bracket the request.
 */
package com.garnonia.loss.base.utils.net.callback;

import com.garnonia.loss.base.utils.net.NetCallBack;

import java.lang.reflect.Type;

/** 当前请求进度的接口 */
public interface ProgressCallBack<T> extends NetCallBack {
	public void onStart();

	@Deprecated
	public void onResponse(int code, String msg, String data);

	public void onResponse(int code, String msg, T data);

	/**
	 * @return 回调数据的类型
	 */
	public Type getType();

	/**
	 * 成功回调
	 */
	public void onSuccessBack(T data);

	/**
	 * 最后回调
	 */
	public void onFinish();
}
