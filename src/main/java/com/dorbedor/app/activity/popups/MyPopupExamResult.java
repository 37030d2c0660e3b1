/*
 * Builds a full-screen result popup with a score label and five action labels, sized to
 * ScreenUtil's screen height minus its title bar height and shown at the bottom of the anchor's
 * window. No listeners are set here, so every label, the cancel one included, needs one from the
 * caller before it reacts.
 */
package com.dorbedor.app.activity.popups;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ScreenUtil;

public class MyPopupExamResult {
   public Context context;
   public PopupWindow popupWindow;
   //弹窗显示
   public TextView maxScores;//成绩
   public TextView ePrimary,eJunior,eSenior,eAgain,examCancle;
	public MyPopupExamResult(Context context) {
		super();
		this.context = context;
		View view =LayoutInflater.from(context).inflate(R.layout.mypopup_exam_result, null);
		maxScores= (TextView) view.findViewById(R.id.maxScores);
		ePrimary= (TextView) view.findViewById(R.id.e_primary);
		eJunior= (TextView) view.findViewById(R.id.e_junior);
		eSenior= (TextView) view.findViewById(R.id.e_senior);
		eAgain= (TextView) view.findViewById(R.id.e_again);
		examCancle= (TextView) view.findViewById(R.id.exam_cancle);
		
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		int h = ScreenUtil.getInstance().getScreenHeight(context)
				- ScreenUtil.getInstance().getTitleBarHeight(context);
		// Replaces the MATCH_PARENT height passed to the constructor, leaving the title bar's
		// height uncovered.
		popupWindow.setHeight(h);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
	}
	
	public void showAsDropDown(View vue){
		popupWindow.showAtLocation(vue, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The animation style is set after the window is shown; the update() that follows applies
		// it together with the focus and outside-touch flags.
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.update();
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}
	
}
