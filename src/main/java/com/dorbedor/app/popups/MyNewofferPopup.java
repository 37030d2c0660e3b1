/*
 * A full-screen input popup holding an EditText for a bargaining price, plus cancel and OK texts
 * whose click handling the caller supplies. Showing it records the scroll offsets of the
 * ScrollView passed in, and dismiss scrolls that view back to them, so the page behind does not
 * stay where the keyboard pushed it. showAsDropDown has to run before dismiss for the restore to
 * return to a real position.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * 议价输入框
 */
public class MyNewofferPopup {
	public EditText contentText;
	public TextView cancelText;
	public TextView okTextView;
	public SupportPopupWindow popupWindow;
	public LinearLayout matte;
	public ScrollView sv;
	/**
	 * Set by showAsDropDown; both stay 0 until then, so a dismiss before any show scrolls the view
	 * to its top-left corner.
	 */
	int scrollX = 0;
	int scrollY = 0;

	@SuppressLint("InflateParams")
	public MyNewofferPopup(Context context, ScrollView sv) {
		super();
		this.sv = sv;
		View view = LayoutInflater.from(context).inflate(
				R.layout.newoffer_onepricepopup, null);

		cancelText = (TextView) view.findViewById(R.id.cancelText);
		okTextView = (TextView) view.findViewById(R.id.okText);
		contentText = (EditText) view.findViewById(R.id.contentText);

		popupWindow = new SupportPopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// Transparent background, which PopupWindow needs to close on outside touches and the back
		// key.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	// 按照指定的方式显示PopupWindow，并记住滚动位置
	public void showAsDropDown(View v) {
		popupWindow.setFocusable(true);
		// INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the soft keyboard open for contentText and
		// resize the popup instead of covering it.
		popupWindow
				.setInputMethodMode(SupportPopupWindow.INPUT_METHOD_NEEDED);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		scrollX = sv.getScrollX();
		scrollY = sv.getScrollY();
	}

	// 将此弹窗取消显示，并恢复滚动位置
	public void dismiss() {
		popupWindow.dismiss();
		// Only this method restores the scroll; a close by outside touch or back key goes straight
		// through the PopupWindow and leaves the ScrollView where it is.
		sv.scrollTo(scrollX, scrollY);
	}

	// 判断该弹窗是否显示
	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	// 弹窗消失下拉框消失监听
	public void setOnDissmissListener() {
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
}
