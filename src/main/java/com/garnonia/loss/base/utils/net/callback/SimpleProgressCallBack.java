/*
 * Gives every ProgressCallBack and NetCallBack hook an empty body, so a subclass overrides only
 * what it needs, and derives getType from the subclass's type argument.
 */
package com.garnonia.loss.base.utils.net.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleProgressCallBack<T> implements ProgressCallBack<T> {
	public static final String TAG = "SimpleProgressCallBack";

	/**
	 * Reads the first type argument of the runtime class's direct superclass, so the subclass must
	 * directly extend a parameterized type such as SimpleProgressCallBack<User>; otherwise the
	 * cast fails with ClassCastException.
	 */
	public Type getType() {
		return ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
	}

	@Override
	public void onResponse(int code, String msg, String data) {
	}

	@Override
	public void onResponse(int code, String msg, T data) {

	}

	@Override
	public void onResponse(String response) {
	}

	@Override
	public void onSuccessBack(T data) {
	}

	/**
	 * An extra overload not declared by ProgressCallBack, so nothing in these interfaces invokes
	 * it.
	 */
	public void onFailure(int code, String msg, T data) {
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(IOException e) {
	}

}
