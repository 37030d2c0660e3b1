/*
 * Shows a full-screen, transparent-backed popup that confirms a one-price amount. Its cancel,
 * confirm and message views are public fields for the caller to wire. setTitle writes the amount
 * into the message text, and showAsDropDown centers the window without taking focus. dismiss and
 * isShowing delegate to the wrapped window.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * 自己封装的popupwindow，带动画，显示一口价价格
 * 
 */
public class OnePricePopup {
	public TextView cancelText;
	public TextView okTextView;
	public LinearLayout matte;
	public TextView contentText;
	public SupportPopupWindow popupWindow;

	@SuppressLint("InflateParams")
	public OnePricePopup(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.onepricepopup, null);
		cancelText = (TextView) view.findViewById(R.id.cancelText);
		okTextView = (TextView) view.findViewById(R.id.okText);
		contentText = (TextView) view.findViewById(R.id.contentText);

		popupWindow = new SupportPopupWindow(view, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, true);
		// Any background drawable, even a transparent one, is what lets an outside touch close the
		// window. The transparent color keeps the layout's own appearance.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Fills the message view with a fixed sentence around num. For num "50" the text reads
	 * 设置一口价价格为50元, and a null num is concatenated as "null".
	 */
	public void setTitle(String num) {
		contentText.setText("设置一口价价格为"+num+"元");
	}

	public void showAsDropDown(View parent) {
		// Unfocusable, so the popup does not take key input such as the back key away from the
		// activity.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);		
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}	
	
	public boolean isShowing(){
		return popupWindow.isShowing();
	}	
	public void setOnDissmissListener(){
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				
			}
		});
	}
}
