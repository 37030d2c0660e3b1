/*
 * Shows a small centered popup built from the account-freeze layout, with a phone text left public
 * for the caller to fill and an OK text that closes it. The window is built once in the
 * constructor and reused by each show and dismiss call.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class AccountFreezePopup {
	public TextView phoneText, okText;
	Activity mContext;
	private SupportPopupWindow popupWindow;

	public AccountFreezePopup(Activity context) {
		mContext = context;
		/* 整个布局 */
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.account_freeze_popup, null);

		phoneText = (TextView) view.findViewById(R.id.phoneText);
		okText = (TextView) view.findViewById(R.id.okText);

		popupWindow = new SupportPopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		

		/**
		 * 确定按钮
		 */
		okText.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				popupWindow.dismiss();
			}
			
		});

	}

	/**
	 * Despite the name, this places the popup at the center of the window that holds parent, not
	 * under it; both offsets are zero.
	 */
	public void showAsDropDown(View parent) {
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

	}

	public void dismiss() {
		popupWindow.dismiss();
	}


}
