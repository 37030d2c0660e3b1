/*
 * Full-screen, centered overlay offering tag, delete and cancel entries. Only cancel and a tap on
 * the matte view close it here; tvTag and tvDelete are public for the caller to attach actions to.
 * Unlike the dimming popups, it leaves the host window's alpha alone.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class MyChangeMsgPopup {
	private SupportPopupWindow popupWindow;
	public TextView tvTag, tvCancel, tvDelete;
	public LinearLayout matte;

	@SuppressLint("InflateParams")
	public MyChangeMsgPopup(Context context) {
		View popview = LayoutInflater.from(context).inflate(R.layout.change_msgstate, null);
		tvTag = (TextView) popview.findViewById(R.id.tag);
		tvCancel = (TextView) popview.findViewById(R.id.cancel);
		tvDelete = (TextView) popview.findViewById(R.id.delete);
		matte = (LinearLayout) popview.findViewById(R.id.matte);
		// MATCH_PARENT in both directions with a transparent background, so the inflated layout
		// alone decides what covers the screen.
		popupWindow = new SupportPopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 获取一个ColorDrawable透明背景
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(dw);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// A tap on the matte view closes the popup the same way cancel does.
		matte.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void showAsDropDown(View parent) {
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// 显示的位置为:屏幕的宽度的一半-弹出框的宽度的一半
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

}
