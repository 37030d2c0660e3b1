/*
 * Builds a full-screen version-update popup and exposes its title, content, confirm and cancel
 * views as public fields, so the caller can fill the text and attach click handlers. The
 * constructor only inflates the layout and wraps it in the window. showAsDropDown sets focus,
 * button visibility and animation, then centers the window over the given parent. dismiss and
 * isShowing delegate to that same window.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * 自己封装的popupwindow，带动画，用于版本更新提示
 * 
 */
public class MyVersionUpdatePopup {
	public TextView tv_title;
	public TextView tv_content;
	public TextView btn_ok;
	public TextView btn_cancel;
	public RelativeLayout matte;
	public SupportPopupWindow popupPrompted;
	public Context context;

	@SuppressLint("InflateParams")
	public MyVersionUpdatePopup(Context context,View parent) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.mypopup_versionupdate, null);
		matte = (RelativeLayout) view.findViewById(R.id.matte);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		btn_ok = (TextView) view.findViewById(R.id.Btn_ok);
		btn_cancel = (TextView) view.findViewById(R.id.Btn_cancel);

		// The window fills the screen in both directions and starts out focusable; each call to
		// showAsDropDown replaces that focus setting.
		popupPrompted = new SupportPopupWindow(view, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, true);

	}

	/**
	 * Passing true hides cancel and leaves the window unfocusable, giving a prompt with only the
	 * confirm action. Passing false keeps both buttons and makes the window focusable. The Boolean
	 * is unboxed, so null throws a NullPointerException.
	 */
	public void showAsDropDown(View parent,Boolean b) {
		popupPrompted.setFocusable(b?false:true); // 取得焦点
		// 注意 要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色 不然是不起作用的
		popupPrompted.setOutsideTouchable(true);
		// Cancel is only ever hidden here, never made visible again. After one call with true, a
		// later call with false still shows no cancel button.
		if (b) {
			btn_cancel.setVisibility(View.GONE);
		}
		popupPrompted.setAnimationStyle(R.style.PopupAnimation);
		popupPrompted.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		popupPrompted.dismiss();
	}
	
	public boolean isShowing(){
		return popupPrompted.isShowing();
	}
}
