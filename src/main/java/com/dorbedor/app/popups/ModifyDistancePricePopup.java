/*
 * Same centered, full-screen price editor as ModifyAppendPricePopup, inflated from the same
 * layout. The first radio button gets a different label, and the unit text keeps whatever the
 * layout gives it. Cancel is the only button wired here; the caller reads the public edit fields
 * and radio buttons and attaches the confirm action. The offset of the given ScrollView is saved
 * when the popup is shown and restored through dismiss().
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

public class ModifyDistancePricePopup {

	public SupportPopupWindow popupWindow;
	public TextView cancelText, okTextView,unitText;
	public LinearLayout matte;
	public ScrollView sv;//中心view
	public EditText startEdit,endEdit,moneyEdit;
	public RadioButton radioBtn,fixationBtn;
	
	/**
	 * Saved by showAsDropDown right after showing. Until then both are 0, so an early dismiss()
	 * scrolls sv to the origin.
	 */
	int scrollX=0;
	int scrollY=0;
	
	@SuppressLint("InflateParams")
	public ModifyDistancePricePopup(Activity context,ScrollView sv) {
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
		// The unit text is left untouched here, unlike in the append-price variant.
		radioBtn.setText("单价");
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
	 * Shown centered over parent's window regardless of the method name.
	 */
	public void showAsDropDown(View parent) {
		popupWindow.setFocusable(true);
   	    // Allows the keyboard for the edit fields and resizes the window around it.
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
	 * The offset is restored only when closing through this method; outside touches and the back
	 * key skip the scrollTo.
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
