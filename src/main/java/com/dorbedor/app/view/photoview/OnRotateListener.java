package com.dorbedor.app.view.photoview;

/**
 * Receives the angle change between two touch pointers, with a pivot point.
 */
interface OnRotateListener {

	/**
	 * @param degree
	 *            the rotate degree
	 */
	void onRotate(float degree, float px, float py);

}
