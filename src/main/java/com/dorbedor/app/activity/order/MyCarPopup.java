/*
 * Keeps a single shared MyCarTaskPopup in a static field, and constructing an instance creates
 * that popup with the given context only if none exists yet.
 */
package com.dorbedor.app.activity.order;

import android.content.Context;

import com.dorbedor.app.activity.popups.MyCarTaskPopup;

public class MyCarPopup {
	Context context;
	public static MyCarTaskPopup myCarTaskPopup = null;

	public MyCarPopup(Context context) {
		this.context = context;
		getIntance();
	}

	private MyCarTaskPopup getIntance() {
		if (myCarTaskPopup == null) {
			myCarTaskPopup = new MyCarTaskPopup(context);
		}
		return myCarTaskPopup;
	}

}
