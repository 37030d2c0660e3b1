/*
 * Shows an exam result as a full-screen popup of text views for the top score, three level
 * choices, a retry choice and a cancel choice. The constructor only inflates the layout, looks up
 * those views and builds a transparent-background window; the caller fills in the text and
 * attaches click handlers through the public fields, then shows and closes the popup through the
 * two wrapper methods.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class MyPopupExamResult {
	public TextView maxScores;
	public TextView ePrimary;
	public TextView eJunior;
	public TextView eSenior;
	public TextView eAgain;
	public TextView examCancle;

	public SupportPopupWindow popupWindow;
	public Context context;

	@SuppressLint("InflateParams")
	public MyPopupExamResult(Context context) {
		super();
		this.context = context;

		// 加载布局文件
		View view = LayoutInflater.from(context).inflate(R.layout.mypopup_exam_result, null);
		
		// 初始化控件
		maxScores = (TextView) view.findViewById(R.id.maxScores);
		ePrimary = (TextView) view.findViewById(R.id.e_primary);
		eJunior = (TextView) view.findViewById(R.id.e_junior);
		eSenior = (TextView) view.findViewById(R.id.e_senior);
		eAgain = (TextView) view.findViewById(R.id.e_again);
		// No listener is set on examCancle here, so it closes nothing unless the caller adds one;
		// outside touches and the back key still close the popup.
		examCancle = (TextView) view.findViewById(R.id.exam_cancle);
		
		popupWindow = new SupportPopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0)); 
	}

	// 按照指定的方式显示PopupWindow
	public void showAsDropDown(View v) {
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// Centered on screen; the anchor view only provides the window token.
		popupWindow.showAtLocation(v,Gravity.CENTER,0,0);
	}

	// 将此弹窗取消显示
	public void dismiss() {
		popupWindow.dismiss();
	}

}
