/*
 * Centered, full-screen editor for a price range, with start, end and amount fields plus two radio
 * buttons. It shares its layout with ModifyDistancePricePopup and sets its own labels on the first
 * radio button and the unit text. Only cancel is wired here. The inputs, the confirm text and the
 * radio buttons are public fields for the caller to read and hook up. The scroll offset of the
 * given ScrollView is recorded on show and restored by dismiss().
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class ModifyAppendPricePopup {

	public SupportPopupWindow popupWindow;
	public TextView cancelText, okTextView,unitText;
	public LinearLayout matte;
	public ScrollView sv;//中心view
	public EditText startEdit,endEdit,moneyEdit;
	public RadioButton radioBtn,fixationBtn;
	
	/**
	 * Scroll offset of sv saved by showAsDropDown. Both values stay 0 until the first show, so a
	 * dismiss() before any show scrolls sv to its top-left.
	 */
	int scrollX=0;
	int scrollY=0;

	@SuppressLint("InflateParams")
	public ModifyAppendPricePopup(Activity context,ScrollView sv) {
		// sv is not part of the popup's layout; only its scroll position is saved and restored.
		this.sv = sv;//中心view
		View popview = LayoutInflater.from(context).inflate(R.layout.modeifypricepopup, null);
		cancelText = (TextView) popview.findViewById(R.id.cancelText);
		okTextView = (TextView) popview.findViewById(R.id.okText);
		unitText = (TextView) popview.findViewById(R.id.unit);
		startEdit = (EditText) popview.findViewById(R.id.start);
		endEdit = (EditText) popview.findViewById(R.id.end);
		moneyEdit = (EditText) popview.findViewById(R.id.money);
		radioBtn = (RadioButton) popview.findViewById(R.id.radio);
		fixationBtn = (RadioButton) popview.findViewById(R.id.fixation);
		radioBtn.setText("比例");
		unitText.setText("<万元<=");
		cancelText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		popupWindow = new SupportPopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		//获取一个ColorDrawable透明背景
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(dw);
		
	}
	
	/**
	 * Despite the name, the popup is shown centered in parent's window, not below parent.
	 */
	public void showAsDropDown(View parent) {
		popupWindow.setFocusable(true);
     	// Lets the soft keyboard open for the edit fields and resizes the window rather than
     	// letting the keyboard cover it.
     	popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// 显示的位置为:屏幕的宽度的一半-弹出框的宽度的一半
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		//记录中心view的滑动位置
		scrollX = sv.getScrollX();
		scrollY = sv.getScrollY();
	}
	
	/**
	 * Only this path restores the scroll offset. Closing by an outside touch or the back key goes
	 * through the PopupWindow alone and leaves sv where it is.
	 */
	public void dismiss() {
		popupWindow.dismiss();
		
		//恢复中心view的滑动位置
		sv.scrollTo(scrollX, scrollY);
		
    }
	
	public boolean isShowing(){
		return popupWindow.isShowing();
	}
	
	//监听关闭方法
	public void setOnDissmissListener(){
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				
			}
		});
	}

}
