/*
 * Declares a single no-argument, void release() method for implementers.
 */
package com.garnonia.loss.base.mvpbase;

public interface Releasable {

	/**
	 * 释放资源
	 */
	void release();
}
