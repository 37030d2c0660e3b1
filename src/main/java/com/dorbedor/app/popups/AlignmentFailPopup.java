/*
 * Full-screen popup inflated from the one-price layout, whose cancel, OK and content texts are
 * public and get no click handling here, so the caller wires the buttons and sets the text. The
 * window is created once and reused, and isShowing reports whether it is currently displayed.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class AlignmentFailPopup {
	public TextView cancelText, okTextView, contentText;
	public LinearLayout matte;
	public SupportPopupWindow popupWindow;

	@SuppressLint("InflateParams")
	public AlignmentFailPopup(final Context context) {
		/* 整个布局 */
		View view = LayoutInflater.from(context).inflate(
				R.layout.onepricepopup, null);

		cancelText = (TextView) view.findViewById(R.id.cancelText);
		okTextView = (TextView) view.findViewById(R.id.okText);
		contentText = (TextView) view.findViewById(R.id.contentText);

		// MATCH_PARENT in both directions makes the popup fill its window area, and the
		// transparent background keeps the layout's own look.
		popupWindow = new SupportPopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

	}

	public void showAsDropDown(View parent) {
		popupWindow.setFocusable(true);
		// INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the soft keyboard open over the popup and
		// resizes its content rather than covering it.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

	}

	public void dismiss() {
		popupWindow.dismiss();
	}
	public boolean isShowing() {
		return popupWindow.isShowing();
	}
	
	public void setOnDissmissListener() {
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

}
