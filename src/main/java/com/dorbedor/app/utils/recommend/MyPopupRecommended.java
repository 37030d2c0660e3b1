/*
 * Wraps a full-width PopupWindow, inflated from a layout with two text views, that is anchored to
 * the bottom of the screen. The two views are public so the caller can attach its own click
 * handlers. Callers build it with a Context, call showAsDropDown with any view in the target
 * window, and later call dismiss.
 */
package com.dorbedor.app.utils.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ScreenUtil;

/**
 * 自定义PopupWindow（推荐给好友界面）
 */
public class MyPopupRecommended {
    public Context context;
	public PopupWindow popupWindow;
	public TextView recommendPhone,recommendSms;

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams") 
	public MyPopupRecommended(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.mypopup_recommended, null);
		recommendPhone = (TextView)view.findViewById(R.id.recommendPhone);
		recommendSms = (TextView)view.findViewById(R.id.recommendSms);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		// Overrides the MATCH_PARENT height with the screen height minus the title bar height, so
		// the popup stops below the title bar; for example, a screen of 1920 and a bar of 75 gives
		// 1845.
		popupWindow.setHeight(ScreenUtil.getInstance().getScreenHeight(context)-ScreenUtil.getInstance().getTitleBarHeight(context));
		// Gives the window a background so it reacts to outside touches, and transparency keeps
		// the layout's own look.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * Despite its name, this shows the popup at the bottom of the parent's window, not as a
	 * drop-down under the parent.
	 */
	public void showAsDropDown(View parent) {         
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);  
        // 使其聚集  
		popupWindow.setFocusable(true);  
        // 设置允许在外点击消失  
		popupWindow.setOutsideTouchable(true);
		// Settings made after showAtLocation reach the live window only through the update() call
		// below.
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 刷新状态  
		popupWindow.update();
    }
	
	public void dismiss() {
		popupWindow.dismiss();
	}
}
