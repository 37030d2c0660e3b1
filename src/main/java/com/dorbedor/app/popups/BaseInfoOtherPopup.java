/*
 * Shows a small menu popup of express, appeal and leave-message texts directly above a given view,
 * horizontally centered on it. The popup's size is measured once in the constructor and then used
 * by showAsDropDown to compute screen coordinates.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;

public class BaseInfoOtherPopup {

	public Activity context;
	private PopupWindow popupWindow;
	int popupHeight, popupWidth;

	public TextView expressText,leaveMessageText;
	public TextView appealText;

	@SuppressLint("InflateParams")
	public BaseInfoOtherPopup(Activity context) {
		this.context = context;
		/* 整个布局 */
		View photoView = LayoutInflater.from(context).inflate(R.layout.baseinfo_popup, null);

		expressText = (TextView) photoView.findViewById(R.id.expressText);
		appealText = (TextView) photoView.findViewById(R.id.appealText);
		leaveMessageText = (TextView) photoView.findViewById(R.id.leaveMessageText);

		popupWindow = new PopupWindow(photoView,LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT , true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));

		// The view is not laid out yet, so measuring with spec 0 (unspecified) gives its natural
		// size for the positioning math below.
		photoView.measure(0, 0);
		popupHeight = photoView.getMeasuredHeight();
		popupWidth = photoView.getMeasuredWidth();

	}

	/**
	 * Example: parent at screen (100, 800), 200 wide, and popup 300 by 150 give x = 100 + 100 -
	 * 150 = 50 and y = 800 - 150 = 650, so the popup's bottom edge meets parent's top.
	 */
	public void showAsDropDown(View parent) {
		int[] location = new int[2];
		parent.getLocationOnScreen(location);

		//在指定控件上方显示
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}
}
